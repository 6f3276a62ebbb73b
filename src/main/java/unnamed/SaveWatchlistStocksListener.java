/*
 * Handles the Save button of the edit dialog that StockListManager.editWatchlist opens; stocks is
 * that dialog's reordered and trimmed copy of one watchlist's stocks. It writes the copy back into
 * the live watchlist object and recomputes StockListManager.selectedStocks over all visible lists.
 * It then notifies both page listeners and saves through refreshViews. The dialog closes on its
 * own, since this listener is set through AlertDialog.Builder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.LinkedList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.shared.util.Watchlist;

/**
 * Confirms replacing a named watchlist's contents with the given stocks, then rebuilds the shared
 * selection.
 */
class SaveWatchlistStocksListener implements DialogInterface.OnClickListener {

    final StockListManager manager;
    final String name;
    /**
     * Copy made in editWatchlist; the live watchlist changes only when this handler runs.
     */
    final LinkedList stocks;
    final Context context;

    SaveWatchlistStocksListener (final StockListManager manager, final String name, final LinkedList stocks,
            final Context context) {
        this.manager = manager;
        this.name = name;
        this.stocks = stocks;
        this.context = context;
    }

    /**
     * The named list must still be in the map: getWatchlist returns null for an unknown name, and
     * the clear call would then throw a NullPointerException.
     */
    @Override//from class DialogInterface.OnClickListener
    public void onClick (final DialogInterface dialog, final int which) {

        // Copy stocks to watchlist
        StockListManager.getInstance()
                .getWatchlist(this.name)
                .clear();
        // Clear runs before addAll so the watchlist ends up holding exactly the given stocks, with
        // no leftovers.
        StockListManager.getInstance()
                .getWatchlist(this.name)
                .addAll(this.stocks);

        // Prepare master list
        StockListManager.selectedStocks.clear();
        // Rebuilt from scratch over every watchlist; hidden lists contribute nothing to the master
        // list.
        for (final String key : manager.getWatchlistMap().keySet()) {
            // The keys come from the map in insertion order, so selectedStocks follows watchlist
            // order, and within each list the order saved from the dialog.
            final Watchlist wl = manager.getWatchlist(key);
            if (wl.visible) {
                for (final Stock s : wl) {
                    StockListManager.selectedStocks.add(s);
                }
            }
        }

        // Sync primaryPageListener
        if (manager.pageListener != null) {
            // Listeners get onHide here, whereas the settings save actions call onRefresh.
            manager.pageListener.onHide();
        }

        // Sync secondaryPageListener
        if (StockListManager.sharedPageListener != null) {
            StockListManager.sharedPageListener.onHide();
        }

        // Refresh views
        manager.refreshViews(this.context);

    }

}
