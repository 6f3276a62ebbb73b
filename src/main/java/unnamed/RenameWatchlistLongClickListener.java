/*
 * A long-press handler for the watchlist list. It passes the shared watchlists list, the adapter
 * and the pressed position to StockListManager.createWatchlistAt. Unlike the portfolio rename, no
 * row is checked here, so every row opens the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedList;

/**
 * Long press opens the name dialog in edit mode for the pressed row.
 */
class RenameWatchlistLongClickListener implements AdapterView.OnItemLongClickListener {

    final StockListManager manager;
    final Context context;
    final LinkedList watchlists;
    final WatchlistAdapter adapter;

    RenameWatchlistLongClickListener (final StockListManager manager, final Context context, final LinkedList watchlists,
            final WatchlistAdapter adapter) {
        this.manager = manager;
        this.context = context;
        this.watchlists = watchlists;
        this.adapter = adapter;
    }

    @Override//from class AdapterView.OnItemLongClickListener
    public boolean onItemLongClick (final AdapterView<?> arg0, final View arg1, final int pos, final long id) {
        // Mode 1: edit the watchlist at pos
        manager.createWatchlistAt(this.context, this.watchlists, this.adapter, 1, pos);
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }

}
