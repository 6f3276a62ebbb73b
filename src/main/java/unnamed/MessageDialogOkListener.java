/*
 * Dialog button listener built with a PortfolioEditor reference; its onClick body is empty.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; any closing is left to the dialog.
 */
class MessageDialogOkListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;

    MessageDialogOkListener(PortfolioEditor ref) {
        this.editor = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
