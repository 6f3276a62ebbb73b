package unnamed;

import android.content.DialogInterface;

class ConfirmDialog$2 implements DialogInterface.OnClickListener {

    final ConfirmDialog outer;

    ConfirmDialog$2(final ConfirmDialog confirmDialog) {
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
