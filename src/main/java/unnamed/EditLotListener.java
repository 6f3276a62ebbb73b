/*
 * Dialog button handler that reopens the editor's stock dialog for one stock, using the context,
 * keys, listener type and adapter held by a PickLotListener.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Reopens the stock dialog for this stock.
 */
class EditLotListener implements DialogInterface.OnClickListener {
    /**
     * Supplies every argument except the stock; its fields are read at click time, not at
     * construction.
     */
    final PickLotListener pickLotListener;
    final TickQuote portfolioStock;

    EditLotListener(PickLotListener pickLotListener, TickQuote portfolioStock) {
        this.pickLotListener = pickLotListener;
        this.portfolioStock = portfolioStock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the enclosing listener's captured values on unchanged, with this stock added.
        this.pickLotListener.editor.showStockDialog(this.pickLotListener.context, this.pickLotListener.portfolioKey, portfolioStock, this.pickLotListener.stockKey, this.pickLotListener.listenerType, this.pickLotListener.adapter);
    }
}
