/*
 * Click listener for InfoDialog buttons with an empty onClick; the InfoDialog reference is stored
 * at construction and onClick changes no state.
 */
package unnamed;

import android.content.DialogInterface;

class InfoDialogNoActionListener implements DialogInterface.OnClickListener {

    final InfoDialog outer;

    InfoDialogNoActionListener(final InfoDialog infoDialog) {
        super();
        this.outer = infoDialog;
    }

    /**
     * Does no work on click; any closing is left to the dialog.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
