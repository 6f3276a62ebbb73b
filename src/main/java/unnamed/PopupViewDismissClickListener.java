/*
 * Lets a click on any view close one particular AlertDialog, which is fixed when the listener is
 * built, along with the PopupViewFragment it belongs to.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class PopupViewDismissClickListener implements View.OnClickListener {

	private final PopupViewFragment fragment;
	final AlertDialog dialog;

	PopupViewDismissClickListener(PopupViewFragment fragment, AlertDialog dialog) {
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
