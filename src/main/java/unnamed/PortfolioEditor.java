/*
 * A singleton that mirrors the stored portfolios and their lots in memory and shows the Android
 * dialogs that edit them. load must run first: it opens PortfolioDatabase, seeds a portfolio when
 * none exists, fills portfolios and groups, and sets the context the other dialogs use. Portfolio
 * edits in editPortfolios work on copies until Save, which calls setPortfolios and then
 * refreshView. Lot edits pass from editStock to showLotDialog to showStockDialog, and the listener
 * classes built there call back into this instance. Changes reach the list through
 * dataChangeListener with PRICE_PORTFOLIO_EDIT.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.ui.util.DragSort.DragSortListView;

/**
 * Keeps the price portfolios and their lots (stored in PortfolioDatabase) and shows the dialogs
 * that edit them. Portfolios are keyed by name; each portfolio's lots are grouped by stock key
 * (TickQuote.toKey, the Stock key) and then by the lot's time.
 */
public class PortfolioEditor {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static PortfolioEditor instance;

    /**
     * Null until the first load; load opens it only once, so later calls to load only replace
     * context.
     */
    PortfolioDatabase portfolioStore;
    /**
     * May be null; each notification checks it first.
     */
    DataListener2 dataChangeListener;
    PortfolioChangeListener portfolioListener;

    /**
     * Turns lot times into day strings. showStockDialog appends "T00:00:00" to build selectedDate,
     * and getLotText uses it for labels.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * The start-of-day string of the lot in the lot dialog, in the form yyyy-MM-dd then
     * "T00:00:00". showStockDialog resets it each time it opens, and LotDateChangeListener is
     * given this instance.
     */
    String selectedDate;
    /**
     * 'B' goes with a ticked buy box; showStockDialog resets both together so they start in step.
     */
    char sortOrder = 'B';

    private Context context;
    /**
     * Portfolio code to Symbol, in stored order. The linked order is the order getPortfolioNames
     * and the manage dialog show. load and setPortfolios replace the whole map.
     */
    private LinkedHashMap<String, Symbol> portfolios = new LinkedHashMap<String, Symbol>();
    /**
     * Portfolio key, then stock key, then lot time, to the lot. getGroup and findStockItem create
     * the inner maps on demand, and removeEntry drops a stock key once its last lot is gone.
     */
    private final HashMap<String, LinkedHashMap<String, LinkedHashMap<Long, TickQuote>>> groups = new HashMap<String, LinkedHashMap<String, LinkedHashMap<Long, TickQuote>>>();
    /**
     * Portfolios flung out of the manage dialog. A new list is made each time the dialog opens,
     * and it is emptied after setPortfolios deletes their lots.
     */
    private ArrayList<Symbol> removedPortfolios = new ArrayList<Symbol>();
    /**
     * The open lot dialog, kept so dismissEditor can close it; only showStockDialog assigns it.
     */
    private AlertDialog editorDialog;

    private PortfolioEditor() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized PortfolioEditor getInstance() {
        if (instance == null) {
            instance = new PortfolioEditor();
        }
        return instance;
    }

    /**
     * Opens the store on first use (with one non-removable portfolio when it holds none) and
     * keeps the context the dialogs are shown in.
     */
    public void load(Context context) {
        this.context = context;
        if (portfolioStore == null) {
            portfolioStore = new PortfolioDatabase(context.getApplicationContext());
            // A new store gets one portfolio, named from resources, with the current time in
            // millis as its id and the third flag false, so the list is never empty.
            if (portfolioStore.getPortfolioCount() == 0) {
                portfolioStore.addPortfolio(new Symbol(System.currentTimeMillis(), context.getString(R.string.default_portfolio_name), false));
            }
            // Keyed by code, so when two stored portfolios share a name only the later one stays.
            portfolios = new LinkedHashMap<String, Symbol>();
            for (Symbol portfolio : portfolioStore.getPortfolios()) {
                portfolios.put(portfolio.code, portfolio);
            }
            loadStocks();
        }
    }

    public void setListeners(DataListener2 dataChangeListener, PortfolioChangeListener portfolioListener) {
        this.dataChangeListener = dataChangeListener;
        this.portfolioListener = portfolioListener;
    }

    private void loadStocks() {
        groups.clear();
        for (TickQuote stock : portfolioStore.getAllStocks()) {
            // stock.type is used as the portfolio key, so each stored lot lands in the group of
            // the portfolio it names.
            LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> group = getGroup(stock.type);
            if (!group.containsKey(stock.toKey())) {
                group.put(stock.toKey(), new LinkedHashMap<Long, TickQuote>());
            }
            // A stock's lots are told apart by date; a second stored lot with the same time
            // replaces the first in memory.
            group.get(stock.toKey()).put(stock.date, stock);
        }
    }

    /**
     * The feed's stock for a stock key (symbol~exchange~type), or null.
     */
    public Stock getStock(String stockKey) {
        return CodeTable.getInstance().find(stockKey);
    }

    /**
     * Holds the stock's prices on the feed while a portfolio list shows it.
     */
    public void subscribe(String stockKey) {
        // Tagged "PORTFOLIO" with 0; unsubscribe releases with the same tag and number, so each
        // subscribe pairs with one unsubscribe.
        CodeTable.getInstance().getStock(stockKey, "PORTFOLIO", 0);
    }

    public void unsubscribe(String stockKey) {
        CodeTable.getInstance().releaseStock(stockKey, "PORTFOLIO", 0);
    }

    public ArrayList<String> getPortfolioNames() {
        // A copy, so callers can change it without touching portfolios.
        return new ArrayList<String>(portfolios.keySet());
    }

    public Symbol getPortfolio(String key) {
        return portfolios.get(key);
    }

    /**
     * The lots of one portfolio by stock key and time; an empty group for a portfolio without
     * lots.
     */
    public LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> getGroup(String key) {
        // Stores the new empty group before returning it, so lots later put into the returned map
        // are part of groups.
        if (!groups.containsKey(key)) {
            groups.put(key, new LinkedHashMap<String, LinkedHashMap<Long, TickQuote>>());
        }
        return groups.get(key);
    }

    /**
     * Saves the edited portfolios in their new order (the table is rewritten) and removes the lots
     * of the portfolios removed in the editor.
     */
    void setPortfolios(LinkedHashMap<String, Symbol> portfolioMap) {
        // Clearing and then re-adding writes the rows in portfolioMap's iteration order, which is
        // how a drag reorder gets stored.
        portfolioStore.clearPortfolios();
        for (Symbol portfolio : portfolioMap.values()) {
            portfolioStore.addPortfolio(portfolio);
        }
        // Lots are deleted by portfolio id. A renamed portfolio keeps its id from the copy, and so
        // its lots, while a removed one loses them.
        for (Symbol portfolio : removedPortfolios) {
            portfolioStore.removeStocks(portfolio.id);
        }
        removedPortfolios.clear();
        // The given map is kept as is, not copied. groups keeps its old contents until refreshView
        // reloads them.
        portfolios = portfolioMap;
    }

    /**
     * Reloads the lots under the saved portfolio names and tells the list.
     */
    void refreshView() {
        // Rebuilds groups from the store so they match what was just saved.
        loadStocks();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(DataListenerType.PRICE_PORTFOLIO_EDIT);
        }
    }

    /**
     * A new lot of the stock in the portfolio, placed in its group at the given time; null when
     * the portfolio is not known.
     */
    TickQuote findStockItem(String portfolioKey, String stockKey, long time) {
        // The portfolio must be known and the stock key must not be blank; otherwise the caller
        // gets null.
        if (getPortfolio(portfolioKey) == null || !InputValidator.isNotBlank(stockKey)) {
            return null;
        }
        LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> group = getGroup(portfolioKey);
        if (!group.containsKey(stockKey)) {
            group.put(stockKey, new LinkedHashMap<Long, TickQuote>());
        }
        TickQuote stockItem = new TickQuote();
        // The new lot is empty but already in the group, and it is not yet in the store. An
        // existing lot of this stock at the same time is replaced.
        group.get(stockKey).put(time, stockItem);
        return stockItem;
    }

    void reportMissingStock(String exchange) {
        Logger.log("PORTFOLIO stock of " + exchange + " not added: no such portfolio", Logger.LogType.Error);
        // Uses the context from load.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.portfolio_stock_not_added))
                .setPositiveButton(android.R.string.ok, new MissingStockAlertOkListener(this))
                .show();
    }

    void dismissEditor() {
        // Cleared after dismissing, so a second call does nothing.
        if (editorDialog != null) {
            editorDialog.dismiss();
            editorDialog = null;
        }
    }

    /**
     * Removes one lot, from the group and the store.
     */
    public void removeEntry(String groupKey, String itemKey, Long time) {
        LinkedHashMap<Long, TickQuote> lots = getGroup(groupKey).get(itemKey);
        // An unknown stock or time returns early and leaves the store untouched.
        if (lots == null || !lots.containsKey(time)) {
            return;
        }
        TickQuote stock = lots.remove(time);
        // A stock left with no lots is dropped from the portfolio's group so the list stops
        // showing it.
        if (lots.isEmpty()) {
            getGroup(groupKey).remove(itemKey);
        }
        // The store row is found by portfolio id, symbol and time, so groupKey must still name a
        // known portfolio here.
        portfolioStore.removeStockAtTime(getPortfolio(groupKey).id, stock.symbol, time);
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(DataListenerType.PRICE_PORTFOLIO_EDIT);
        }
    }

    /**
     * The manage dialog: a drag-sort list of the portfolios (drag to reorder, fling to remove,
     * long press to rename) with Save, Add and Cancel. Nothing is stored before Save.
     */
    public void editPortfolios(Context context) {
        // Each Symbol is copied, so dragging, renaming and removing change only these copies until
        // Save.
        LinkedList<Symbol> portfolioList = new LinkedList<Symbol>();
        for (Symbol portfolio : portfolios.values()) {
            portfolioList.add(new Symbol(portfolio.id, portfolio.code, portfolio.active));
        }
        // A new list each time. RemovePortfolioListener gets this same reference, so flung
        // portfolios land where setPortfolios reads them.
        removedPortfolios = new ArrayList<Symbol>();
        PortfolioListAdapter adapter = new PortfolioListAdapter(context, portfolioList);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_portfolio_list, null, false);
        DragSortListView listView = (DragSortListView) view.findViewById(R.id.portfolio_list);
        listView.setAdapter(adapter);
        // The adapter is also the drop listener, so a drag reorders its own list.
        listView.setDropListener(adapter);
        listView.setRemoveListener(new RemovePortfolioListener(this, portfolioList, removedPortfolios, adapter, context));
        listView.setOnItemLongClickListener(new RenamePortfolioLongClickListener(this, portfolioList, context, adapter));

        // The builder's listeners only make the three buttons appear; the handlers that count are
        // bound after show.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.manage_portfolios)
                .setView(view)
                .setPositiveButton(R.string.portfolio_save, new SavePortfoliosPlaceholderListener(this))
                .setNeutralButton(R.string.portfolio_add, new AddPortfolioPlaceholderListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelPortfoliosPlaceholderListener(this))
                .create();
        // AlertDialog creates its buttons during show, so getButton would return null before this
        // call.
        dialog.show();
        // Rebound after show so Add keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SavePortfoliosClickListener(this, adapter, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new AddPortfolioClickListener(this, context, portfolioList, adapter));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CancelPortfoliosClickListener(this, dialog));
    }

    void showMessageDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new MessageDialogOkListener(this))
                .show();
    }

    /**
     * The name dialog: mode 0 adds a portfolio, mode 1 renames the one at position.
     */
    void showPortfolioDialog(Context context, LinkedList portfolioList, PortfolioListAdapter adapter, int mode, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_portfolio_name, null, false);
        EditText nameInput = (EditText) view.findViewById(R.id.edt_portfolio_name);
        // Mode 1 fills in the current name; any other mode starts with an empty field and ignores
        // position.
        if (mode == 1) {
            nameInput.setText(((Symbol) portfolioList.get(position)).code);
        }
        new AlertDialog.Builder(context)
                .setTitle(mode == 1 ? R.string.rename_portfolio : R.string.new_portfolio)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new ConfirmPortfolioNameListener(this, nameInput, portfolioList, context, mode, position, adapter))
                .setNegativeButton(android.R.string.cancel, new CancelPortfolioNameListener(this))
                .show();
    }

    /**
     * Opens the lot dialog to add a lot of the stock to the portfolio.
     */
    public void addStock(Context context, String portfolioKey, String stockKey) {
        // A null lot with PRICE_PORTFOLIO_ADD gives empty fields and the add title in
        // showStockDialog; no adapter is passed.
        showStockDialog(context, portfolioKey, null, stockKey, DataListenerType.PRICE_PORTFOLIO_ADD, null);
    }

    /**
     * The lot dialog: price, quantity, date and buy/sell. With a lot it edits that lot's price and
     * quantity.
     */
    void showStockDialog(Context context, String portfolioKey, TickQuote portfolioStock, String stockKey, DataListenerType listenerType, PortfolioItemAdapter adapter) {
        Stock stock = getStock(stockKey);
        // A key the feed does not know still opens the dialog, with a Stock built from the key.
        if (stock == null) {
            stock = new Stock(stockKey);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_portfolio_stock, null, false);
        ((TextView) view.findViewById(R.id.txt_stock)).setText(TildeFieldParser.getFirstField(stockKey));
        EditText changeInput = (EditText) view.findViewById(R.id.edt_price);
        EditText volumeInput = (EditText) view.findViewById(R.id.edt_quantity);
        CalendarView calendar = (CalendarView) view.findViewById(R.id.calendar);
        CheckBox buyCheck = (CheckBox) view.findViewById(R.id.chk_buy);

        // The defaults are today at midnight and buy. These fields are shared, so each opening
        // clears what the last dialog left.
        selectedDate = dateFormat.format(new Date()) + "T00:00:00";
        sortOrder = 'B';
        buyCheck.setChecked(true);
        // Editing fills in price and quantity and moves the calendar and selectedDate to the lot's
        // day; the buy box stays ticked whatever the lot was.
        if (portfolioStock != null) {
            changeInput.setText(String.valueOf(portfolioStock.change));
            volumeInput.setText(String.valueOf(portfolioStock.volume));
            calendar.setDate(portfolioStock.date);
            selectedDate = dateFormat.format(new Date(portfolioStock.date)) + "T00:00:00";
        }
        // Both listeners receive this instance, which holds selectedDate and sortOrder.
        calendar.setOnDateChangeListener(new LotDateChangeListener(this));
        buyCheck.setOnCheckedChangeListener(new LotBuySellCheckListener(this));

        // Kept in editorDialog for dismissEditor; the title reads add only for
        // PRICE_PORTFOLIO_ADD.
        editorDialog = new AlertDialog.Builder(context)
                .setTitle(listenerType == DataListenerType.PRICE_PORTFOLIO_ADD ? R.string.add_lot : R.string.edit_lot)
                .setView(view)
                .setPositiveButton(R.string.portfolio_save, new SaveLotListener(this, changeInput, volumeInput, listenerType, portfolioKey, stockKey, stock, portfolioStock, adapter))
                .setNegativeButton(android.R.string.cancel, new CancelLotEditorListener(this))
                .show();
    }

    /**
     * Lists the lots of the stock in the portfolio; picking one opens the lot's dialog.
     */
    public void editStock(String portfolioKey, String stockKey, TickQuote item, DataListenerType listenerType, PortfolioItemAdapter adapter) {
        LinkedHashMap<Long, TickQuote> lots = getGroup(portfolioKey).get(stockKey);
        // When the portfolio holds no lots of this stock, no dialog is shown.
        if (lots == null) {
            return;
        }
        // A snapshot in the group's insertion order. The labels and PickLotListener share it, so
        // row i names lotList.get(i).
        ArrayList<TickQuote> lotList = new ArrayList<TickQuote>(lots.values());
        String[] labels = new String[lotList.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getLotText(lotList.get(i));
        }
        // Uses the context from load, not a parameter; item supplies only the title.
        new AlertDialog.Builder(context)
                .setTitle(item.symbol)
                .setItems(labels, new PickLotListener(this, stockKey, context, portfolioKey, lotList, adapter, listenerType))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * One lot with Edit, Remove and Cancel.
     */
    void showLotDialog(Context context, TickQuote portfolioStock, DialogInterface.OnClickListener editListener) {
        new AlertDialog.Builder(context)
                .setTitle(portfolioStock.symbol)
                .setMessage(getLotText(portfolioStock))
                .setPositiveButton(R.string.portfolio_edit, editListener)
                .setNegativeButton(R.string.portfolio_remove, new RemoveLotListener(this, portfolioStock))
                .setNeutralButton(android.R.string.cancel, new CloseLotDialogListener(this))
                .show();
    }

    /**
     * Date, quantity and price of a lot, e.g. "2024-05-02  100 @ 12.5".
     */
    String getLotText(TickQuote portfolioStock) {
        // volume is shown as the quantity and change as the price.
        return dateFormat.format(new Date(portfolioStock.date)) + "  " + portfolioStock.volume + " @ " + portfolioStock.change;
    }
}
