/*
 * Cancel handler of the alert setup dialog; it runs both for the cancel button and for any other
 * cancel of the dialog, such as a back press.
 */
package unnamed;

import android.content.DialogInterface;

class AlertDialogCancelListener implements DialogInterface.OnCancelListener {

    final AlertSetup outer;

    AlertDialogCancelListener(final AlertSetup alertSetup) {
        super();
        this.outer = alertSetup;
    }

    /**
     * Cancelling the dialog detaches the listener from the shared SymbolSearch instance.
     */
    public void onCancel(final DialogInterface dialogInterface) {
        // AlertSetup.show registered the setup as the primary listener; clearing it here stops
        // search results from reaching the closed dialog.
        SymbolSearch.getInstance().setPrimaryListener(null);
    }
}
