package unnamed;

import android.content.DialogInterface;

class RejectedRightReplyListener implements DialogInterface.OnClickListener {
	final RightsFragment this$0;

	RejectedRightReplyListener(RightsFragment rightsfragment) {
		super();
		this.this$0 = rightsfragment;
	}

	/**
	 * Marks the rights as confirmed and closes the dialog, whatever button index arrives.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		this$0.setConfirmed(true);
		dialoginterface.dismiss();
	}
}
