/*
 * Add button beside the watchlists: below the limit from AppResources2.getMaxWatchlistCount it
 * asks StockListManager to start creating a list in mode 0 at position -1, otherwise it shows the
 * over-limit warning.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.LinkedList;

/**
 * Add button of the watchlist dialog, limited by the configured maximum count.
 */
class AddWatchlistClickListener implements View.OnClickListener {

    final StockListManager manager;
    /**
     * Its size is compared against the limit on every click, so it has to be the live list that
     * additions go into, not a snapshot.
     */
    final LinkedList watchlists;
    final Context context;
    final WatchlistAdapter adapter;

    AddWatchlistClickListener (final StockListManager manager, final LinkedList watchlists, final Context context,
            final WatchlistAdapter adapter) {
        this.manager = manager;
        this.watchlists = watchlists;
        this.context = context;
        this.adapter = adapter;
    }

    @Override//from class View.OnClickListener
    public void onClick (final View view) {

        // Check for watchlist count limit
        if (this.watchlists.size() < AppResources2.getInstance()
                .getMaxWatchlistCount(this.context)) {
            // Mode 0: create a new watchlist
            manager.createWatchlistAt(this.context, this.watchlists, this.adapter, 0, -1);
        } else {
            // At the limit, e.g. 10 lists with a maximum of 10, no name dialog opens; only this
            // warning shows.
            manager.showWarningDialog(this.context
                    , this.context.getString(R.string.max_wl_count_exceed)
                    , this.context.getString(R.string.max_wl_count_exceed_title));
        }

    }

}
