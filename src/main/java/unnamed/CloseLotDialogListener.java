/*
 * Dialog click handler that stores the PortfolioEditor it is given but never reads it, so a click
 * changes no portfolio state.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; any closing is left to the dialog.
 */
class CloseLotDialogListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;

    CloseLotDialogListener(PortfolioEditor ref) {
        this.editor = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
