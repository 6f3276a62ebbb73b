/*
 * Dialog button listener that saves an alert through AlertSetup.saveAlert. It passes the position
 * fixed at construction, the setup's selectedItem and the entered value, along with both spinner
 * positions.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

class NewAlertSaveListener implements DialogInterface.OnClickListener {

    final AlertSetup outer;
    final int position;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    NewAlertSaveListener(final AlertSetup alertSetup, final int position, final Spinner first, final Spinner second) {
        super();
        this.outer = alertSetup;
        this.position = position;
        this.firstSpinner = first;
        this.secondSpinner = second;
    }

    /**
     * Saves with a null alert, unlike EditedAlertSaveListener, which passes an existing one. The spinner
     * positions and value are read at click time.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The spinner arguments are selection indexes, not the selected values.
        this.outer.saveAlert(this.position, null, this.outer.selectedItem, this.firstSpinner.getSelectedItemPosition(), this.secondSpinner.getSelectedItemPosition(), this.outer.getAlertValue());
    }
}
