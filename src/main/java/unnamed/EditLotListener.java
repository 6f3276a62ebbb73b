package unnamed;

import android.content.DialogInterface;

/**
 * Reopens the stock dialog for this stock.
 */
class EditLotListener implements DialogInterface.OnClickListener {
    final PickLotListener this$1;
    final TickQuote portfolioStock;

    EditLotListener(PickLotListener this$1, TickQuote portfolioStock) {
        this.this$1 = this$1;
        this.portfolioStock = portfolioStock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the enclosing listener's captured values on unchanged, with this stock added.
        this.this$1.this$0.showStockDialog(this.this$1.val$d, this.this$1.val$e, portfolioStock, this.this$1.val$c, this.this$1.val$i, this.this$1.val$h);
    }
}
