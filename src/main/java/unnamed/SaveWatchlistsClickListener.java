/*
 * Handles the Save button of the manage-watchlists dialog that StockListManager.createWatchlist
 * builds; it is installed after show, so a click does not close the dialog by default. It turns
 * the adapter's working copies into a fresh map keyed by name in row order and rebuilds
 * selectedStocks. It then installs the map, calls onRefresh on both page listeners, dismisses the
 * dialog and saves the pinned lists through refreshViews.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.shared.util.Watchlist;

/**
 * Save action matching the ticker variant, except that no ticker speed is stored.
 */
class SaveWatchlistsClickListener implements View.OnClickListener {

    final StockListManager manager;
    /**
     * Its rows are the working copies from copyWatchlists, along with any list added through the
     * name dialog.
     */
    final WatchlistAdapter adapter;
    final AlertDialog dialog;
    final Context context;

    SaveWatchlistsClickListener (final StockListManager manager, final WatchlistAdapter adapter, final AlertDialog dialog,
            final Context context) {
        this.manager = manager;
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * Row order becomes map order. For example, rows B, A after a drag give a map with B first,
     * and if both are pinned the save gives B sortOrder 0 and A sortOrder 1.
     */
    @Override//from class View.OnClickListener
    public void onClick (final View view) {

        // Clear master list
        StockListManager.selectedStocks.clear();

        // Rebuild watchlist map & local master list
        final LinkedHashMap<String, Watchlist> watchlistDeltaMap = new LinkedHashMap<String, Watchlist>();
        // Name-keyed rebuild: with duplicate names the later list wins at the earlier position;
        // hidden lists stay in the map.
        for (final Watchlist wl : this.adapter.getWatchlists()) {
            watchlistDeltaMap.put(wl.name, wl);
            if (wl.visible) {
                for (final Stock s : wl) {
                    StockListManager.selectedStocks.add(s);
                }
            }
        }
        // Master list is filled before listeners and views are refreshed, so they see the new
        // selection.
        manager.setWatchlists(watchlistDeltaMap);

        // Sync primaryPageListener
        if (manager.pageListener != null) {
            // Both listener fields can be null when no page has registered, so each is checked.
            manager.pageListener.onRefresh();
        }

        // Sync secondaryPageListener
        if (StockListManager.sharedPageListener != null) {
            StockListManager.sharedPageListener.onRefresh();
        }

        // Close dialog
        this.dialog.dismiss();

        // Refresh all views
        manager.refreshViews(this.context);

    }

}
