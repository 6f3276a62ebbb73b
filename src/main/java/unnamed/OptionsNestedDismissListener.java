/*
 * Click handler built from an OptionsNestedDialogListener: it keeps that object and only closes
 * the dialog when clicked.
 */
package unnamed;

import android.content.DialogInterface;

class OptionsNestedDismissListener implements DialogInterface.OnClickListener {

	private final OptionsNestedDialogListener parent;

	OptionsNestedDismissListener(OptionsNestedDialogListener parent) {
		this.parent = parent;
	}

	/**
	 * Only dismisses the dialog. The stored parent is never read.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
