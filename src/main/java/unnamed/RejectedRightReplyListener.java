/*
 * The OK handler of the reply dialog used when the subscription reply carries no right. It
 * re-enables the rights list and redraws it, without fetching the list again.
 */
package unnamed;

import android.content.DialogInterface;

class RejectedRightReplyListener implements DialogInterface.OnClickListener {
	final RightsFragment fragment;

	RejectedRightReplyListener(RightsFragment rightsfragment) {
		super();
		this.fragment = rightsfragment;
	}

	/**
	 * Marks the rights as confirmed and closes the dialog, whatever button index arrives.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		fragment.setConfirmed(true);
		dialoginterface.dismiss();
	}
}
