package unnamed;

import android.content.DialogInterface;

class InfoDialog$5 implements DialogInterface.OnClickListener {

    final InfoDialog outer;

    InfoDialog$5(final InfoDialog infoDialog) {
        super();
        this.outer = infoDialog;
    }

    /**
     * Does no work on click; any closing is left to the dialog.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
