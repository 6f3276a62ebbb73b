/*
 * Button listener that cancels its dialog on any press, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final AlertManager Obj;

	CancelDialogListener(AlertManager alertmanager) {
		Obj = alertmanager;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
