/*
 * Dialog button handler for RightsFragment; the confirmed flag is set before the dismiss call, so
 * it is already true by the time the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

class InvalidQuantityOkListener implements DialogInterface.OnClickListener {
	final RightsFragment fragment;

	InvalidQuantityOkListener(RightsFragment rightsfragment) {
		super();
		this.fragment = rightsfragment;
	}

	/**
	 * Marks the rights as confirmed and closes the dialog, whichever button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		fragment.setConfirmed(true);
		dialoginterface.dismiss();
	}
}
