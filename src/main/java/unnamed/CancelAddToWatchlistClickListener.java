/*
 * Cancel button of the add-to-watchlist dialog. It holds the StockListManager and closes only the
 * dialog it was built with.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class CancelAddToWatchlistClickListener implements View.OnClickListener {

    final StockListManager manager;
    final AlertDialog dialog;

    CancelAddToWatchlistClickListener (final StockListManager manager, final AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View view) {
        // Only dismisses; no stock is added and no watchlist changes.
        this.dialog.dismiss();
    }

}
