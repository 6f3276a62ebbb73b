/*
 * Dialog button listener with an empty click handler; a press does nothing beyond the dialog's
 * default handling.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final AlertManager Obj;

	NoOpDialogListener(AlertManager alertmanager) {
		Obj = alertmanager;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
