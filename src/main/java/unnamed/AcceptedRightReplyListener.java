/*
 * A dialog click handler that acts on the RightsFragment passed to it; the rights are read from
 * the fragment at click time, not at construction.
 */
package unnamed;

import android.content.DialogInterface;

class AcceptedRightReplyListener implements DialogInterface.OnClickListener {
	/**
	 * The fragment whose confirmation flag and rights the click uses.
	 */
	final RightsFragment fragment;

	AcceptedRightReplyListener(RightsFragment rightsfragment) {
		super();
		this.fragment = rightsfragment;
	}

	/**
	 * Clears the confirmation and stores the fragment's rights in RightsManager before
	 * refreshRights runs. Then it closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		fragment.setConfirmed(false);
		RightsManager.getInstance().setRights(fragment.rights);
		fragment.refreshRights();
		dialoginterface.dismiss();
	}
}
