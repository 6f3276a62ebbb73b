/*
 * Button listener with an empty click handler; the button just closes the dialog, as alert dialog
 * buttons do.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	private final AlertDialogFactory parent;

	EmptyDialogClickListener(AlertDialogFactory alertDialogFactory) {
		parent = alertDialogFactory;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
