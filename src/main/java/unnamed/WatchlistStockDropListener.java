/*
 * Moves one stock within a watchlist when the drag-sort list reports a drop. It reads the dragged
 * stock through the adapter, moves it within the linked list it shares with its caller, then asks
 * the adapter to redraw.
 */
package unnamed;

import java.util.LinkedList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.util.DragSort.DragSortListView;

class WatchlistStockDropListener implements DragSortListView.DropListener {

    final StockListManager manager;
    final StockAdapter adapter;
    final LinkedList stocks;

    WatchlistStockDropListener (final StockListManager manager, final StockAdapter adapter, final LinkedList stocks) {
        this.manager = manager;
        this.adapter = adapter;
        this.stocks = stocks;
    }

    @Override//from class DragSortListView.DropListener
    public void drop(final int from, final int to) {
        // Same-slot drops are ignored. Moving 2 to 0 in [A,B,C] removes C, then inserts it first:
        // [C,A,B].
        if (from != to) {
            // The stock is read through the adapter before removal, so adapter and list must index
            // alike.
            final Stock feature = this.adapter.getStock(from);
            // Removing first and then inserting at to treats to as an index in the shortened list,
            // which matches the documented example.
            this.stocks.remove(from);
            this.stocks.add(to, feature);
            this.adapter.notifyDataSetChanged();
        }
    }

}
