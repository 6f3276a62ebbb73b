/*
 * Singleton that holds the app's watchlists in a map keyed by name, in display order, along with
 * the static selectedStocks list derived from them. At construction it loads pinned user lists and
 * stored server lists. Server replies are merged on the main thread, and the pinned lists are
 * saved after edits. While a list's id is in polledId, that list is tied to live prices through
 * WatchlistManager. The dialog methods hand copies to listener classes, which write back through
 * setWatchlists, refreshViews and the page listeners.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.shared.util.Watchlist;
import net.pelnotix.android.shared.util.WatchlistPortfolio;
import net.pelnotix.android.ui.util.DragSort.DragSortListView;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Keeps the watchlists by name: the user's own (pinned, kept in PreferenceStore's per-user
 * watchlist file) and the server's (unpinned, kept in its full-market file). The stocks of the
 * visible lists make the ticker's list. The dialogs that change the lists are opened here.
 */
public class StockListManager {

    /**
     * getInstance creates it lazily without locking, so the first call must come from a single
     * thread.
     */
    private static StockListManager instance;

    /**
     * Stocks of every visible watchlist, in list order; the ticker shows these.
     */
    static LinkedList<Stock> selectedStocks = new LinkedList<Stock>();
    /**
     * Static, so one registration is shared by every instance; addListener overwrites it, and no
     * list of listeners is kept.
     */
    static PageLifecycleListener sharedPageListener;
    /**
     * Set by setPageListener; like the static one it may be null, and every caller checks it.
     */
    PageLifecycleListener pageListener;

    /**
     * Insertion order is both display order and save order. Names are unique because they are the
     * keys, and setWatchlists replaces the whole map object.
     */
    private LinkedHashMap<String, Watchlist> watchlists = new LinkedHashMap<String, Watchlist>();
    /**
     * Id of the watchlist the watchlist page subscribed, 0 when none.
     */
    private long polledId = 0;
    /**
     * Set while fresh server lists are on their way; they are then stored as the full-market
     * lists.
     */
    private boolean loaded = false;

    /**
     * Loads from the files right away; without an app context, load returns at once and the
     * manager starts empty.
     */
    protected StockListManager() {
        load(AppResources2.getInstance().getAppContext());
    }

    public static StockListManager getInstance() {
        if (instance == null) {
            instance = new StockListManager();
        }
        return instance;
    }

    // ---- Lists ----

    public LinkedHashMap<String, Watchlist> getWatchlistMap() {
        return watchlists;
    }

    public Watchlist getWatchlist(String name) {
        return watchlists.get(name);
    }

    /**
     * Returns a new list, so callers can change it without touching the map.
     */
    public LinkedList<String> getWatchlistNames() {
        return new LinkedList<String>(watchlists.keySet());
    }

    /**
     * Linear search by id that returns null when no list matches; if two lists share an id, the
     * first in map order wins.
     */
    public String getWatchlistName(long id) {
        for (Watchlist wl : watchlists.values()) {
            if (wl.id == id) {
                return wl.name;
            }
        }
        return null;
    }

    /**
     * The static list itself, not a copy; every rebuild clears and refills it in place.
     */
    public LinkedList<Stock> getStocks() {
        return selectedStocks;
    }

    /**
     * Stores the caller's map as given; rebuilding selectedStocks and saving are left to the
     * caller, as the Save listeners do.
     */
    public void setWatchlists(LinkedHashMap<String, Watchlist> watchlists) {
        this.watchlists = watchlists;
    }

    /**
     * Only removes the list from the map; rebuilding, notifying and saving are done by
     * onWatchlistDeleted.
     */
    public void deleteWatchlist(String name) {
        Watchlist wl = watchlists.remove(name);
        // The page cannot stop a list it no longer finds by name.
        if (wl != null && wl.id == polledId) {
            // Releases every stock held for the polled list, then clears polledId; deleting a
            // polled list of 3 stocks calls removeStock 3 times.
            for (Stock stock : wl) {
                WatchlistManager.getInstance().removeStock(stock.toKey());
            }
            polledId = 0;
        }
    }

    /**
     * Rebuilds from the whole map, calls onRefresh on both pages, then saves with the app context,
     * since no context is passed in.
     */
    public void onWatchlistDeleted(String name) {
        rebuildSelectedStocks();
        if (pageListener != null) {
            pageListener.onRefresh();
        }
        if (sharedPageListener != null) {
            sharedPageListener.onRefresh();
        }
        save(AppResources2.getInstance().getAppContext());
    }

    /**
     * Adds the stock to the named watchlist, unless it is there already, and shows it.
     */
    public void addStock(Context context, String name, Stock stock) {
        // Returns early for an unknown list, a null stock or a stock that contains already finds,
        // so adding the same stock twice changes nothing.
        Watchlist wl = getWatchlist(name);
        if (wl == null || stock == null || wl.contains(stock)) {
            return;
        }
        wl.add(stock);
        // Only the polled list gets the new stock held on the feed; other lists are not
        // subscribed.
        if (wl.id == polledId) {
            WatchlistManager.getInstance().addStock(stock.toKey());
        }
        // selectedStocks is rebuilt before the pages get onShow, so they see the new stock;
        // refreshViews saves in between.
        rebuildSelectedStocks();
        refreshViews(context);
        if (pageListener != null) {
            pageListener.onShow();
        }
        if (sharedPageListener != null) {
            sharedPageListener.onShow();
        }
    }

    /**
     * Tells both pages to show the lists again.
     */
    public void refresh(Context context) {
        // Only recomputes selectedStocks and notifies the pages; nothing is written to the files.
        rebuildSelectedStocks();
        if (pageListener != null) {
            pageListener.onRefresh();
        }
        if (sharedPageListener != null) {
            sharedPageListener.onRefresh();
        }
    }

    /**
     * Stores the lists after a change.
     */
    public void refreshViews(Context context) {
        // save is the only effect, and it writes pinned lists only, so server lists are not stored
        // by this call.
        save(context);
    }

    public void setPageListener(PageLifecycleListener listener) {
        this.pageListener = listener;
    }

    /**
     * Overwrites the static shared listener, so a second call replaces the first.
     */
    public void addListener(PageLifecycleListener listener) {
        sharedPageListener = listener;
    }

    /**
     * Sets up the next setServerLists run to store the server lists; that run then resets the flag
     * to false.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Server lists, shown unpinned; a user list of the same name is kept.
     */
    public void setStocks(LinkedHashMap<String, CollectionBase<Stock>> stocks) {
        // A LinkedHashMap keeps the server's order for lists that are new to the map.
        setServerLists(stocks);
    }

    /**
     * A Hashtable has no defined iteration order, so lists that are new to the map land in it in
     * no fixed order through this path.
     */
    public void setStockMap(Hashtable<String, CollectionBase<Stock>> stocks) {
        setServerLists(stocks);
    }

    private void setServerLists(final Map<String, CollectionBase<Stock>> stocks) {
        // Replies arrive on the connection's thread; the lists are read on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Merges entry by entry: a pinned user list with the same name is skipped, and any
                // other list is replaced by a new Watchlist that keeps the old id and visible
                // flag.
                for (Map.Entry<String, CollectionBase<Stock>> entry : stocks.entrySet()) {
                    Watchlist existing = watchlists.get(entry.getKey());
                    if (existing != null && existing.pinned) {
                        continue;
                    }
                    // A put on an existing key keeps that key's map position, so replaced server
                    // lists stay in place and new ones go to the end.
                    Watchlist wl = new Watchlist(entry.getKey());
                    wl.addAll(entry.getValue());
                    if (existing != null) {
                        wl.id = existing.id;
                        wl.visible = existing.visible;
                    }
                    watchlists.put(wl.name, wl);
                    // Applies only when the replaced list is the polled one; its id carries over,
                    // so polledId still matches, and subscribing the new list also swaps in the
                    // symbol master's objects.
                    if (existing != null && polledId != 0 && existing.id == polledId) {
                        // released first: the holds share one owner, so a stock on both lists
                        // would lose its subscription when released after the new hold
                        for (Stock stock : existing) {
                            WatchlistManager.getInstance().removeStock(stock.toKey());
                        }
                        subscribeWatchlist(wl.name);
                    }
                }
                // Only unpinned lists are stored, after the merge, so the file holds the merged
                // server lists.
                if (loaded) {
                    ArrayList<WatchlistPortfolio> serverLists = new ArrayList<WatchlistPortfolio>();
                    for (Watchlist wl : watchlists.values()) {
                        if (!wl.pinned) {
                            serverLists.add(toPortfolio(wl));
                        }
                    }
                    PreferenceStore.getInstance().saveFullMarketWatchLists(AppResources2.getInstance().getAppContext(), serverLists);
                    loaded = false;
                }
                // Runs after every merge, so the ticker and both pages show the new lists.
                rebuildSelectedStocks();
                if (pageListener != null) {
                    pageListener.onRefresh();
                }
                if (sharedPageListener != null) {
                    sharedPageListener.onRefresh();
                }
            }
        });
    }

    // ---- Live prices ----

    /**
     * Holds each stock of the list on the feed; the list then shows the symbol master's objects,
     * which the quotes update.
     */
    public void subscribeWatchlist(String name) {
        Watchlist wl = getWatchlist(name);
        if (wl != null) {
            for (int i = 0; i < wl.size(); i++) {
                // The loop uses indices because set replaces elements while walking the list;
                // where addStock returns null, the stored stock stays in that slot.
                Stock stock = WatchlistManager.getInstance().addStock(wl.get(i).toKey());
                if (stock != null) {
                    wl.set(i, stock);
                }
            }
        }
    }

    public void unsubscribeWatchlist(String name) {
        Watchlist wl = getWatchlist(name);
        if (wl != null) {
            for (Stock stock : wl) {
                // Releases each stock of the list; polledId is reset separately, by
                // stopWatchlistPolling.
                WatchlistManager.getInstance().removeStock(stock.toKey());
            }
        }
    }

    public void startWatchlistPolling(String name) {
        Watchlist wl = getWatchlist(name);
        // An unknown name sets 0, which means no list is polled.
        polledId = wl == null ? 0 : wl.id;
    }

    public void stopWatchlistPolling(String name) {
        // Clears polledId whatever name is given.
        polledId = 0;
    }

    // ---- Files ----

    private void load(Context context) {
        // A null context leaves the map empty and selectedStocks untouched.
        if (context == null) {
            return;
        }
        ArrayList<WatchlistPortfolio> own = PreferenceStore.getInstance().loadWatchLists(context);
        // Only a null result counts as a first start; an empty list gives no user lists and no
        // default list.
        if (own != null) {
            for (WatchlistPortfolio portfolio : own) {
                watchlists.put(portfolio.name, toWatchlist(portfolio, true));
            }
        } else {
            // First start: the default list from the settings, its stock keys split on ";"
            Watchlist wl = new Watchlist(AppResources2.getInstance().getDefaultWatchlistName(context));
            wl.pinned = true;
            // For example, a value of A;B;C gives three stocks in that order, each loaded through
            // CodeTable.
            for (String key : AppResources2.getInstance().getDefaultWatchlist(context).split(";")) {
                wl.add(CodeTable.getInstance().loadStock(key, true));
            }
            watchlists.put(wl.name, wl);
        }

        ArrayList<WatchlistPortfolio> server = PreferenceStore.getInstance().loadFullMarketWatchLists(context);
        if (server != null) {
            for (WatchlistPortfolio portfolio : server) {
                // A stored server list named like a user list is skipped, so the user list takes
                // precedence.
                if (!watchlists.containsKey(portfolio.name)) {
                    watchlists.put(portfolio.name, toWatchlist(portfolio, false));
                }
            }
        }
        rebuildSelectedStocks();
    }

    private void save(Context context) {
        if (context == null) {
            return;
        }
        ArrayList<WatchlistPortfolio> own = new ArrayList<WatchlistPortfolio>();
        for (Watchlist wl : watchlists.values()) {
            // sortOrder is rewritten as the position among pinned lists: pinned A, server S and
            // pinned B give A 0 and B 1, while S keeps its own.
            if (wl.pinned) {
                wl.sortOrder = own.size();
                own.add(toPortfolio(wl));
            }
        }
        PreferenceStore.getInstance().saveWatchLists(context, own);
    }

    /**
     * pinned is not read from the stored data; it depends on which file the list came from.
     */
    private Watchlist toWatchlist(WatchlistPortfolio portfolio, boolean pinned) {
        Watchlist wl = new Watchlist(portfolio.name);
        wl.pinned = pinned;
        wl.sortOrder = portfolio.sortOrder;
        wl.createdTime = portfolio.createdTime;
        wl.modifiedTime = portfolio.updatedTime;
        wl.visible = portfolio.visible;
        wl.lastAccessTime = portfolio.lastOpenedTime;
        // Stored stocks are copies; the symbol master's own objects get the prices.
        for (Stock stored : portfolio.getStocks()) {
            wl.add(CodeTable.getInstance().add(stored));
        }
        return wl;
    }

    private WatchlistPortfolio toPortfolio(Watchlist wl) {
        WatchlistPortfolio portfolio = new WatchlistPortfolio();
        portfolio.name = wl.name;
        portfolio.setStocks(wl);
        portfolio.sortOrder = wl.sortOrder;
        portfolio.createdTime = wl.createdTime;
        portfolio.updatedTime = wl.modifiedTime;
        portfolio.visible = wl.visible;
        portfolio.lastOpenedTime = wl.lastAccessTime;
        return portfolio;
    }

    /**
     * Visible lists in map order; a stock that is on two visible lists appears twice.
     */
    private void rebuildSelectedStocks() {
        selectedStocks.clear();
        for (Watchlist wl : watchlists.values()) {
            if (wl.visible) {
                selectedStocks.addAll(wl);
            }
        }
    }

    /**
     * Copies for a dialog to change; they keep each list's id and are taken in on Save.
     */
    private LinkedList<Watchlist> copyWatchlists() {
        LinkedList<Watchlist> copies = new LinkedList<Watchlist>();
        for (Watchlist wl : watchlists.values()) {
            // Save installs these copies themselves, so after Save the map holds the dialog's
            // objects.
            copies.add((Watchlist) wl.clone());
        }
        return copies;
    }

    // ---- Dialogs ----

    void showWarningDialog(Context context, String message, String title) {
        // The builder's positive button dismisses the warning after WarningOkListener runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new WarningOkListener(this))
                .show();
    }

    /**
     * The watchlists dialog: add (name dialog), rename (long press), delete, reorder by drag,
     * show in the ticker (check box), Save.
     */
    public void createWatchlist(Context context) {
        // Every edit in this dialog lands on these copies; the manager's map changes only when
        // SaveWatchlistsClickListener installs them.
        LinkedList<Watchlist> list = copyWatchlists();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_watchlists, null);
        DragSortListView listView = (DragSortListView) view.findViewById(R.id.list_watchlists);
        WatchlistAdapter adapter = new WatchlistAdapter(context, list, new ManagedWatchlistCheckListener(this, list));
        listView.setAdapter(adapter);
        listView.setDropListener(new WatchlistDropListener(this, adapter, list));
        listView.setRemoveListener(new WatchlistRemoveListener(this, context, list, adapter));
        listView.setOnItemLongClickListener(new RenameWatchlistLongClickListener(this, context, list, adapter));

        // The three builder listeners only make the buttons exist, because getButton returns null
        // before the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.wl_manage_title)
                .setView(view)
                .setPositiveButton(R.string.wl_save, new WatchlistsSavePlaceholderListener(this))
                .setNegativeButton(android.R.string.cancel, new WatchlistsCancelPlaceholderListener(this))
                .setNeutralButton(R.string.wl_add, new WatchlistsAddPlaceholderListener(this))
                .create();
        dialog.show();
        // Rebound after show so that Add keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveWatchlistsClickListener(this, adapter, dialog, context));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CancelWatchlistsClickListener(this, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new AddWatchlistClickListener(this, list, context, adapter));
    }

    /**
     * The name dialog: mode 1 renames the list at index, mode 0 adds a list.
     */
    void createWatchlistAt(Context context, LinkedList watchlists, WatchlistAdapter adapter, int mode, int index) {
        // The root of the layout must be the EditText itself, since it is cast directly.
        EditText nameInput = (EditText) LayoutInflater.from(context).inflate(R.layout.dialog_watchlist_name, null);
        if (mode == 1) {
            // Rename prefills the current name; in mode 1, index must be a valid position in
            // watchlists.
            nameInput.setText(((Watchlist) watchlists.get(index)).name);
        }
        new AlertDialog.Builder(context)
                .setTitle(mode == 1 ? R.string.wl_rename_title : R.string.wl_new_title)
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, new SaveWatchlistNameListener(this, nameInput, watchlists, context, mode, index, adapter))
                .setNegativeButton(android.R.string.cancel, new CancelWatchlistNameListener(this, context, nameInput))
                .show();
    }

    void removeWatchlistAt(Context context, int position, LinkedList watchlists, WatchlistAdapter adapter) {
        // OK and Cancel both get the same builder listener; the confirmation's real work is in the
        // show listener, which receives the dialog, list, position and adapter once the dialog is
        // showing.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(((Watchlist) watchlists.get(position)).name)
                .setMessage(AppResources2.getInstance().getConfirmWatchlistDeletion(context))
                .setPositiveButton(android.R.string.ok, new ConfirmDeletionPlaceholderListener(this))
                .setNegativeButton(android.R.string.cancel, new ConfirmDeletionPlaceholderListener(this))
                .create();
        dialog.setOnShowListener(new ConfirmWatchlistDeletionShowListener(this, dialog, watchlists, position, adapter, context));
        dialog.show();
    }

    /**
     * The symbols of one watchlist: reorder by drag, remove with confirmation, Save.
     */
    public void editWatchlist(Context context, String name) {
        // An unknown name returns without opening a dialog.
        Watchlist wl = getWatchlist(name);
        if (wl == null) {
            return;
        }
        // Copies the stock references, so reordering and removing act on this list until Save
        // writes it back into the watchlist.
        LinkedList<Stock> stocks = new LinkedList<Stock>(wl);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_watchlist_edit, null);
        DragSortListView listView = (DragSortListView) view.findViewById(R.id.list_stocks);
        StockAdapter adapter = new StockAdapter(context, stocks);
        listView.setAdapter(adapter);
        listView.setDropListener(new WatchlistStockDropListener(this, adapter, stocks));
        listView.setRemoveListener(new WatchlistStockRemoveListener(this, context, stocks, adapter, name));

        new AlertDialog.Builder(context)
                .setTitle(name)
                .setView(view)
                .setPositiveButton(R.string.wl_save, new SaveWatchlistStocksListener(this, name, stocks, context))
                .setNegativeButton(android.R.string.cancel, new CancelWatchlistStocksListener(this))
                .show();
    }

    /**
     * Same pattern as removeWatchlistAt: the builder buttons only exist, and the show listener
     * gets the list, position, key and adapter.
     */
    void removeStockFromWatchlistAt(Context context, int position, LinkedList stocks, StockAdapter adapter, String key) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(((Stock) stocks.get(position)).displayName)
                .setMessage(AppResources2.getInstance().getConfirmSymbolDeletion(context))
                .setPositiveButton(android.R.string.ok, new ConfirmDeletionPlaceholderListener(this))
                .setNegativeButton(android.R.string.cancel, new ConfirmDeletionPlaceholderListener(this))
                .create();
        dialog.setOnShowListener(new ConfirmStockDeletionShowListener(this, dialog, stocks, position, key, adapter));
        dialog.show();
    }

    /**
     * Ticker settings: which watchlists it shows and its speed.
     */
    public void openTickerSettings(Context context, TickerFragment tickerFragment) {
        LinkedList<Watchlist> list = copyWatchlists();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ticker_settings, null);
        ListView listView = (ListView) view.findViewById(R.id.list_watchlists);
        WatchlistAdapter adapter = new WatchlistAdapter(context, list, new TickerWatchlistCheckListener(this, list));
        listView.setAdapter(adapter);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_ticker_speed);
        // The seek bar starts at the stored speed; the preview listener reacts while dragging, and
        // only Save stores the value.
        seekBar.setProgress(PreferenceStore.getInstance().getTickerSpeed(context));
        seekBar.setOnSeekBarChangeListener(new TickerSpeedPreviewListener(this, tickerFragment, context));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.ticker_settings_title)
                .setView(view)
                .setPositiveButton(R.string.wl_save, new TickerSettingsSavePlaceholderListener(this))
                .setNegativeButton(android.R.string.cancel, new TickerSettingsCancelPlaceholderListener(this))
                .create();
        dialog.show();
        // The same rebinding as in createWatchlist, for a dialog without a neutral button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveTickerSettingsClickListener(this, adapter, dialog, context, seekBar));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CancelTickerSettingsClickListener(this, tickerFragment, context, dialog));
    }
}
