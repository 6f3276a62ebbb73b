package unnamed;

import android.content.DialogInterface;

class RightsFragment$10 implements DialogInterface.OnClickListener {
	final RightsFragment this$0;

	RightsFragment$10(RightsFragment rightsfragment) {
		super();
		this.this$0 = rightsfragment;
	}

	/**
	 * Marks the rights as confirmed and closes the dialog, whichever button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		this$0.setConfirmed(true);
		dialoginterface.dismiss();
	}
}
