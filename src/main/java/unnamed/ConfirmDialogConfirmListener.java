/*
 * Routes a click to the stored ConfirmDialog's two hooks; which is ignored, and because dismiss
 * does not end the method, both hooks still run on the fragment once dismiss is requested.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogConfirmListener implements DialogInterface.OnClickListener {

    final ConfirmDialog outer;

    ConfirmDialogConfirmListener(final ConfirmDialog confirmDialog) {
        super();
        this.outer = confirmDialog;
    }

    /**
     * Dismisses first, then calls onConfirmed before reload, so reload runs after the confirmed
     * action.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        this.outer.onConfirmed();
        this.outer.reload();
    }
}
