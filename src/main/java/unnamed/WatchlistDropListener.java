/*
 * Moves one watchlist when the drag-sort list reports a drop. It reads the entry through the
 * adapter, then moves it within the linked list it shares with its caller, then asks the adapter
 * to redraw.
 */
package unnamed;

import java.util.LinkedList;

import net.pelnotix.android.shared.util.Watchlist;
import net.pelnotix.android.ui.util.DragSort.DragSortListView;

class WatchlistDropListener implements DragSortListView.DropListener {

    final StockListManager manager;
    final WatchlistAdapter adapter;
    final LinkedList watchlists;

    WatchlistDropListener (final StockListManager manager, final WatchlistAdapter adapter, final LinkedList watchlists) {
        this.manager = manager;
        this.adapter = adapter;
        this.watchlists = watchlists;
    }

    @Override//from class DragSortListView.DropListener
    public void drop(final int from, final int to) {
        // Dropping onto the same slot is a no-op. Otherwise remove then insert: moving 0 to 2 in
        // [A,B,C] gives [B,C,A].
        if (from != to) {
            // The item is read through the adapter before removal, so adapter and list must index
            // the same rows.
            final Watchlist feature = this.adapter.getWatchlist(from);
            // remove(int) here is the index overload because from is a primitive int; a boxed
            // Integer would remove by value instead.
            this.watchlists.remove(from);
            this.watchlists.add(to, feature);
            this.adapter.notifyDataSetChanged();
        }
    }

}
