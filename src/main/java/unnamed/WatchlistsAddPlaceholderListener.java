/*
 * Lets a dialog button be given a listener object built around a StockListManager. The manager is
 * stored when the listener is built, but onClick never reads it.
 */
package unnamed;

import android.content.DialogInterface;

class WatchlistsAddPlaceholderListener implements DialogInterface.OnClickListener {

    final StockListManager manager;

    WatchlistsAddPlaceholderListener (final StockListManager manager) {
        this.manager = manager;
    }

    /**
     * Empty handler: a click here changes no watchlist or stock state.
     */
    @Override//from class DialogInterface.OnClickListener
    public void onClick (final DialogInterface dialog, final int which) {

    }

}
