/*
 * Passes a drag-sort list's request to remove one stock row on to the StockListManager. It also
 * hands over the context, the backing list, the adapter and the key it was built with.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedList;

import net.pelnotix.android.ui.util.DragSort.DragSortListView;

class WatchlistStockRemoveListener implements DragSortListView.RemoveListener {

    final StockListManager manager;
    final Context context;
    final LinkedList stocks;
    final StockAdapter adapter;
    /**
     * The key is fixed at construction, so each listener instance serves the one list it was
     * created for.
     */
    final String key;

    WatchlistStockRemoveListener (final StockListManager manager, final Context context, final LinkedList stocks,
            final StockAdapter adapter, final String key) {
        this.manager = manager;
        this.context = context;
        this.stocks = stocks;
        this.adapter = adapter;
        this.key = key;
    }

    @Override//from class DragSortListView.RemoveListener
    public void remove(final int which) {
        // Delegates removal of row which; key names the watchlist the list belongs to.
        manager.removeStockFromWatchlistAt(this.context, which, this.stocks, this.adapter, this.key);
    }

}
