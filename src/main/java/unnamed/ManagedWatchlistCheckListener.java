/*
 * Records a watchlist's visibility when its checkbox row is clicked, writing straight into the
 * Watchlist objects of the list shared with StockListManager.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import java.util.LinkedList;

import net.pelnotix.android.shared.util.Watchlist;

class ManagedWatchlistCheckListener implements View.OnClickListener {

    final StockListManager manager;
    final LinkedList watchlists;

    ManagedWatchlistCheckListener (final StockListManager manager, final LinkedList watchlists) {
        this.manager = manager;
        this.watchlists = watchlists;
    }

    /**
     * The list is raw, so each element is cast to Watchlist. A null tag fails when unboxed for
     * get, and LinkedList.get walks the list to reach the index.
     */
    @Override//from class View.OnClickListener
    public void onClick (final View view) {

        // Prepare
        final Integer position = (Integer) view.getTag();
        // The tag must be an Integer row index into watchlists. Only the visible flag changes; the
        // master list is not rebuilt here.
        final CheckBox cb = (CheckBox) view;

        // Update watchlist at position with checkbox state
        ((Watchlist) this.watchlists.get(position))
                .visible = cb.isChecked();

    }

}
