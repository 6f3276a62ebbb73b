/*
 * Click handler for the watchlist check boxes. It finds the clicked box's watchlist by the row
 * position stored in the box's tag, which WatchlistAdapter sets on each bind, and copies the box's
 * checked state into that watchlist's visible flag.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import java.util.LinkedList;

import net.pelnotix.android.shared.util.Watchlist;

class TickerWatchlistCheckListener implements View.OnClickListener {

    final StockListManager manager;
    /**
     * Indexed by row position, so it must be the same list, in the same order, that the rows were
     * built from; a position past its end throws.
     */
    final LinkedList watchlists;

    TickerWatchlistCheckListener (final StockListManager manager, final LinkedList watchlists) {
        this.manager = manager;
        this.watchlists = watchlists;
    }

    @Override//from class View.OnClickListener
    public void onClick (final View view) {

        // Prepare
        final Integer position = (Integer) view.getTag();
        // Needs an Integer row tag; a null tag fails on unboxing. The flag is the only thing
        // updated.
        final CheckBox cb = (CheckBox) view;

        // Update watchlist at position with checkbox state
        ((Watchlist) this.watchlists.get(position))
                .visible = cb.isChecked();

    }

}
