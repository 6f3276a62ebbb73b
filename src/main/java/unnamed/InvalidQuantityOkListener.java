package unnamed;

import android.content.DialogInterface;

class InvalidQuantityOkListener implements DialogInterface.OnClickListener {
	final RightsFragment this$0;

	InvalidQuantityOkListener(RightsFragment rightsfragment) {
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
