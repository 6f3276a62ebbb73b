/*
 * Dialog button listener kept with its PortfolioEditor. Cancelling, unlike dismissing, also runs
 * any cancel listener the dialog has.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancels the dialog; no other state is touched.
 */
class CancelLotEditorListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;

    CancelLotEditorListener(PortfolioEditor ref) {
        this.editor = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel is the only effect, whichever button was pressed.
        dialog.cancel();
    }
}
