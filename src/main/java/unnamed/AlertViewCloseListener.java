/*
 * Close-button handler of the alert detail dialog built in AlertViewFragment.showAlert. The
 * dialog's other listeners handle edit and delete.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class AlertViewCloseListener implements View.OnClickListener {

	private final AlertViewFragment fragment;
	final AlertDialog dialog;

	AlertViewCloseListener(AlertViewFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog captured at construction, whichever view was clicked.
	 */
	public void onClick(View view) {
		this.dialog.dismiss();
	}

}
