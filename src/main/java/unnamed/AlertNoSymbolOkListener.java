/*
 * OK button of the no-symbol message that AlertSetup.saveAlert shows; it keeps the AlertSetup it
 * was built with and does nothing with it.
 */
package unnamed;

import android.content.DialogInterface;

class AlertNoSymbolOkListener implements DialogInterface.OnClickListener {

    final AlertSetup outer;

    AlertNoSymbolOkListener(final AlertSetup alertSetup) {
        super();
        this.outer = alertSetup;
    }

    /**
     * Does no work on click; any closing is left to the dialog.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
