/*
 * Dialog button handler that saves an edited alert through AlertSetup.saveAlert, passing the row
 * position, the captured alert, and choices read from two spinners and the setup when the button
 * is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

class EditedAlertSaveListener implements DialogInterface.OnClickListener {

    /**
     * Owns selectedItem and getAlertValue, which are read from it on each click.
     */
    final AlertSetup outer;
    /**
     * Row of the alert being edited, fixed when the dialog is built.
     */
    final int position;
    final AlertMessage alert;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    EditedAlertSaveListener(final AlertSetup alertSetup, final int position, final AlertMessage alertMessage, final Spinner first, final Spinner second) {
        super();
        this.outer = alertSetup;
        this.position = position;
        this.alert = alertMessage;
        this.firstSpinner = first;
        this.secondSpinner = second;
    }

    /**
     * Same save as NewAlertSaveListener, but passes the alert captured at construction. selectedItem, the
     * spinner positions and the alert value are read when clicked, not when built.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.outer.saveAlert(this.position, this.alert, this.outer.selectedItem, this.firstSpinner.getSelectedItemPosition(), this.secondSpinner.getSelectedItemPosition(), this.outer.getAlertValue());
    }
}
