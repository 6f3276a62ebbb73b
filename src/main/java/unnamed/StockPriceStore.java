/*
 * Singleton store of top-stock lists kept as exchange, then category, then list, each level
 * created empty on first lookup. subscribe, unsubscribe and subscribeTopStocks only forward
 * requests to RequestDispatcher2. onTopStocks passes each reply line through a new FrameAnalyzer,
 * so results reach the store through that analyzer's callback rather than through this class.
 * setListener registers the store with the dispatcher once, for TOP_STOCKS events.
 * onPriceDataReceived then passes those events on to whichever screen listener is current.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Top-stocks lists (group 64) per exchange and category, the requests that fill them (live
 * "40 SM 268" subscriptions or the RT=5 mix request) and the one screen told of their changes.
 */
public class StockPriceStore implements DataListener {
    /**
     * Built lazily by getInstance, which is synchronized so that two threads cannot each create a
     * store.
     */
    private static StockPriceStore instance;
    /**
     * The outer key is the exchange and the inner key is the category code; the synchronized
     * getters make each get-or-create step atomic.
     */
    private final Hashtable<String, Hashtable<String, CollectionBase<Stock>>> lists = new Hashtable<String, Hashtable<String, CollectionBase<Stock>>>();
    private DataListener2 listener;
    /**
     * Set once and never cleared, so later setListener calls, including with null, neither
     * register again nor unregister.
     */
    private boolean registered = false;

    public static synchronized StockPriceStore getInstance() {
        if (instance == null) {
            instance = new StockPriceStore();
        }
        return instance;
    }

    /**
     * The exchange's lists by category code.
     */
    public synchronized Hashtable<String, CollectionBase<Stock>> getStocks(String exchange) {
        // Example: the first getStocks("X") stores an empty table under "X", and later calls
        // return that same table.
        Hashtable<String, CollectionBase<Stock>> categories = lists.get(exchange);
        if (categories == null) {
            categories = new Hashtable<String, CollectionBase<Stock>>();
            lists.put(exchange, categories);
        }
        return categories;
    }

    /**
     * Created empty on first use.
     */
    public synchronized CollectionBase<Stock> getTopStocks(String exchange, String category) {
        Hashtable<String, CollectionBase<Stock>> categories = getStocks(exchange);
        // Example: getTopStocks("X", "3") goes through getStocks, so both levels exist afterwards,
        // and the list is empty until frames fill it.
        CollectionBase<Stock> list = categories.get(category);
        if (list == null) {
            list = new CollectionBase<Stock>();
            categories.put(category, list);
        }
        return list;
    }

    /**
     * Live top stocks of one category; mode 1 sends the one-off "64" request instead.
     */
    public void subscribe(String exchange, byte type, String subMarket, int mode) {
        // The byte type is sent as its decimal string, for example 3 becomes "3". The count is the
        // app's configured top-stock count, also as a string.
        RequestDispatcher2.getInstance().requestTopStocks(exchange, Byte.toString(type), subMarket,
                Integer.toString(AppResources2.getInstance().getTopStockCount(AppResources2.getInstance().getAppContext())), mode);
    }

    public void unsubscribe(String exchange, byte type, String subMarket, int mode) {
        // Builds the same arguments as subscribe: the type as a decimal string and the configured
        // top-stock count.
        RequestDispatcher2.getInstance().removeTopStocks(exchange, Byte.toString(type), subMarket,
                Integer.toString(AppResources2.getInstance().getTopStockCount(AppResources2.getInstance().getAppContext())), mode);
    }

    /**
     * One RT=5 request for count stocks of each category in types.
     */
    public void subscribeTopStocks(String exchange, int count, String[] types, String subMarket) {
        RequestDispatcher2.getInstance().requestNewsItems(subMarket, exchange, types, count, false, null);
    }

    /**
     * RT=5 reply: one group-64 frame per line, read as the feed's frames are.
     */
    public void onTopStocks(MixResponseEventArgs args) {
        // Each reply gets a new analyzer with its own empty queue. The parsed frames go to the
        // callback taken from ProxyConnectionManager.
        FrameAnalyzer analyzer = new FrameAnalyzer(new LinkedBlockingQueue<String>(), ProxyConnectionManager.getInstance().getCallback());
        for (String line : MixSettings.lines(args)) {
            // Trimming removes leading and trailing whitespace, such as line endings, before the
            // frame is parsed.
            analyzer.parseFrames(line.trim());
        }
    }

    public synchronized void setListener(DataListener2 listener) {
        this.listener = listener;
        // Only the first non-null listener adds the store to the dispatcher. Later calls just
        // replace the listener.
        if (listener != null && !registered) {
            registered = true;
            RequestDispatcher2.getInstance().addDataListener(this, EnumSet.of(DataListenerType.TOP_STOCKS));
        }
    }

    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs e) {
        // The listener is read into a local once, so a concurrent setListener(null) cannot null it
        // between the check and the call.
        DataListener2 l = listener;
        // Null events and events of any other listener type are ignored.
        if (l != null && e != null && e.listenerType == DataListenerType.TOP_STOCKS) {
            l.onDataChanged(DataListenerType.TOP_STOCKS);
        }
    }

    public void requestSymbols(String[] symbols) {
    }

    public void validateAll() {
    }
}
