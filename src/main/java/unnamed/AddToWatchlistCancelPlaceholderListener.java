/*
 * A DialogInterface click listener bound to a StockListManager; its body is empty, so a click
 * causes only the dialog's own default behaviour.
 */
package unnamed;

import android.content.DialogInterface;

class AddToWatchlistCancelPlaceholderListener implements DialogInterface.OnClickListener {

    final StockListManager manager;

    AddToWatchlistCancelPlaceholderListener (final StockListManager manager) {
        this.manager = manager;
    }

    /**
     * Empty handler: a click here changes no watchlist state.
     */
    @Override
    public void onClick (final DialogInterface dialog, final int which) {

    }

}
