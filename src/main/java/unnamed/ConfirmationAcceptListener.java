/*
 * Click handler that sets the stored ConfirmationFragment's flag to true and then closes the
 * dialog; the button index is ignored, so any button confirms.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmationAcceptListener implements DialogInterface.OnClickListener {

	private final ConfirmationFragment fragment;

	ConfirmationAcceptListener(ConfirmationFragment fragment) {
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
