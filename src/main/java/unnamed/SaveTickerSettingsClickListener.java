/*
 * Handles the ticker settings dialog's Save button, which StockListManager.openTickerSettings
 * installs after the dialog is shown. It turns the adapter's edited watchlist copies into a new
 * name-keyed map in row order and refills the static selectedStocks from the visible ones. It then
 * installs the map in the manager, refreshes both page listeners, dismisses the dialog and saves
 * the pinned lists through refreshViews. The seek bar position is stored as the ticker speed last.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import java.util.LinkedHashMap;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.shared.util.Watchlist;

/**
 * Save action: commits edited watchlists, refreshes both listeners and the views, then stores
 * ticker speed.
 */
class SaveTickerSettingsClickListener implements View.OnClickListener {

    final StockListManager manager;
    /**
     * Adapter over the copies made by copyWatchlists, so check box edits in the dialog reach the
     * manager only when this save runs.
     */
    final WatchlistAdapter adapter;
    final AlertDialog dialog;
    final Context context;
    /**
     * The slider is read only once, at save time; changes made while dragging are handled by the
     * preview listener set in openTickerSettings.
     */
    final SeekBar seekBar;

    SaveTickerSettingsClickListener (final StockListManager manager, final WatchlistAdapter adapter, final AlertDialog dialog,
            final Context context, final SeekBar seekBar) {
        this.manager = manager;
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
        this.seekBar = seekBar;
    }

    /**
     * This handler replaces the button's default one, so the dialog stays open until the explicit
     * dismiss below. All steps run on the UI thread in the order written.
     */
    @Override//from class View.OnClickListener
    public void onClick (final View view) {

        // Clear master list
        StockListManager.selectedStocks.clear();

        // Rebuild watchlist map & local master list
        final LinkedHashMap<String, Watchlist> watchlistDeltaMap = new LinkedHashMap<String, Watchlist>();
        // Keyed by name, so two lists with the same name collapse: the later one wins but keeps
        // the earlier position.
        for (final Watchlist wl : this.adapter.getWatchlists()) {
            watchlistDeltaMap.put(wl.name, wl);
            if (wl.visible) {
                for (final Stock s : wl) {
                    StockListManager.selectedStocks.add(s);
                }
            }
        }
        // The map handed over includes hidden watchlists; only selectedStocks is limited to
        // visible ones.
        manager.setWatchlists(watchlistDeltaMap);

        // Sync primaryPageListener
        if (manager.pageListener != null) {
            // pageListener is an instance field and sharedPageListener is static; either is null
            // while no page has registered, hence each check.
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

        //Save ticker speed
        final PreferenceStore preferenceUtil = PreferenceStore.getInstance();
        // Stores the raw seek bar progress, the same dp value the live preview converted.
        preferenceUtil.saveTickerSpeed(this.context, this.seekBar.getProgress());
    }

}
