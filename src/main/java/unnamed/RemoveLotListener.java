/*
 * Holds the PortfolioEditor and one TickQuote. On click it passes the quote to the editor's
 * portfolioListener, which must be non-null because it is not checked here.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Removes the stock through the portfolio listener, then cancels the dialog.
 */
class RemoveLotListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;
    final TickQuote portfolioStock;

    RemoveLotListener(PortfolioEditor ref, TickQuote portfolioStock) {
        this.editor = ref;
        this.portfolioStock = portfolioStock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null stock skips the removal, but the dialog is still cancelled.
        if (portfolioStock != null) {
            this.editor.portfolioListener.onStockRemoved(portfolioStock);
        }
        // cancel, unlike dismiss, also runs the dialog's cancel listener before closing it.
        dialog.cancel();
    }
}
