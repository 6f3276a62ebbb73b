/*
 * Cancel button of the alert setup dialog. AlertSetup.show installs AlertDialogCancelListener as
 * the cancel listener, so the button and a back press end the same way.
 */
package unnamed;

import android.content.DialogInterface;

class AlertCancelButtonListener implements DialogInterface.OnClickListener {

    final AlertSetup outer;

    AlertCancelButtonListener(final AlertSetup alertSetup) {
        super();
        this.outer = alertSetup;
    }

    /**
     * Cancels rather than dismisses, so the dialog's OnCancelListener runs.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
    }
}
