/*
 * Confirm handler of the add-to-watchlist dialog: it passes the stock and the recorded watchlist
 * name to StockListManager.addStock, then closes the dialog it was given.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

class AddToWatchlistClickListener implements View.OnClickListener {

    final StockListManager manager;
    final Context context;
    /**
     * Read at click time, not at construction, so later spinner choices count; if nothing was
     * written, it holds whatever the caller first put there, possibly null.
     */
    final String[] selected;
    final Stock stock;
    final AlertDialog dialog;

    AddToWatchlistClickListener (final StockListManager manager, final Context context, final String[] selected,
            final Stock stock, final AlertDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.selected = selected;
        this.stock = stock;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View view) {
        // Adds to the watchlist whose name was last written into selected[0], then closes the
        // dialog.
        manager.addStock(this.context, this.selected[0], this.stock);
        this.dialog.dismiss();
    }

}
