package unnamed;

import android.content.DialogInterface;

class AcceptedRightReplyListener implements DialogInterface.OnClickListener {
	final RightsFragment this$0;

	AcceptedRightReplyListener(RightsFragment rightsfragment) {
		super();
		this.this$0 = rightsfragment;
	}

	/**
	 * Clears the confirmation and stores the fragment's rights in RightsManager before
	 * refreshRights runs. Then it closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		this$0.setConfirmed(false);
		RightsManager.getInstance().setRights(this$0.rights);
		this$0.refreshRights();
		dialoginterface.dismiss();
	}
}
