/*
 * A DialogInterface click listener holding a StockListManager; its handler is empty, so pressing
 * its button leaves only the dialog's own behaviour.
 */
package unnamed;

import android.content.DialogInterface;

class AddToWatchlistOkPlaceholderListener implements DialogInterface.OnClickListener {

    final StockListManager manager;

    AddToWatchlistOkPlaceholderListener (final StockListManager manager) {
        this.manager = manager;
    }

    /**
     * Empty handler: a click here changes no watchlist or stock state.
     */
    @Override//from class DialogInterface.OnClickListener
    public void onClick (final DialogInterface dialog, final int which) {

    }

}
