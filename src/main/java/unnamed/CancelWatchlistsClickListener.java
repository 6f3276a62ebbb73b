/*
 * View click listener that closes the AlertDialog given to its constructor. The StockListManager
 * reference is stored next to it, but the click path touches only the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class CancelWatchlistsClickListener implements View.OnClickListener {

    final StockListManager manager;
    final AlertDialog dialog;

    CancelWatchlistsClickListener (final StockListManager manager, final AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override//from class View.OnClickListener
    public void onClick (final View view) {
        // Only closes the dialog; no watchlist or stock state changes here.
        this.dialog.dismiss();
    }

}
