package unnamed;

import android.app.AlertDialog;
import android.view.View;

class PopupViewFragment$2 implements View.OnClickListener {

	private final PopupViewFragment fragment;
	final AlertDialog dialog;

	PopupViewFragment$2(PopupViewFragment fragment, AlertDialog dialog) {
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
