package unnamed;

import android.content.DialogInterface;

class ConfirmationFragment$2 implements DialogInterface.OnClickListener {

	private final ConfirmationFragment fragment;

	ConfirmationFragment$2(ConfirmationFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The confirmation is applied as true before the dialog is dismissed.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.applyConfirmation(true);
		dialog.dismiss();
	}

}
