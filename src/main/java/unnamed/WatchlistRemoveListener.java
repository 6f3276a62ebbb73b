/*
 * Passes a drag-sort list's request to remove one watchlist row on to the StockListManager. Along
 * with the row, it hands over the context, backing list and adapter it was built with, so the
 * manager can act on the list and the adapter together.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedList;

import net.pelnotix.android.ui.util.DragSort.DragSortListView;

class WatchlistRemoveListener implements DragSortListView.RemoveListener {

    final StockListManager manager;
    final Context context;
    /**
     * This is the same list the adapter shows, and which indexes into it.
     */
    final LinkedList watchlists;
    final WatchlistAdapter adapter;

    WatchlistRemoveListener (final StockListManager manager, final Context context, final LinkedList watchlists,
            final WatchlistAdapter adapter) {
        this.manager = manager;
        this.context = context;
        this.watchlists = watchlists;
        this.adapter = adapter;
    }

    @Override//from class DragSortListView.RemoveListener
    public void remove(final int which) {
        // Delegates removal of row which, together with the backing list and adapter.
        manager.removeWatchlistAt(this.context, which, this.watchlists, this.adapter);
    }

}
