/*
 * Click handler bound to a ConfirmDialog; it stores the fragment but never reads it, and ignores
 * which, so whatever button it serves just closes.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {

    final ConfirmDialog outer;

    ConfirmDialogCancelListener(final ConfirmDialog confirmDialog) {
        super();
        this.outer = confirmDialog;
    }

    /**
     * Closes the dialog without calling onConfirmed or reload.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
