/*
 * Button listener of the portfolio-name dialog. Cancelling, unlike dismissing, also runs the
 * dialog's cancel listener if one is set.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancels the dialog; no other state is touched.
 */
class CancelPortfolioNameListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;

    CancelPortfolioNameListener(PortfolioEditor ref) {
        this.editor = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel is the only effect, whichever button was pressed.
        dialog.cancel();
    }
}
