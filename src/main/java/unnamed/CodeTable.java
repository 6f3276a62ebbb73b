/*
 * Process-wide master of Stock objects keyed by each stock's toKey string, with a side map of
 * instrument types and an owner set per key. Every read and write of the three Hashtables happens
 * inside a method synchronized on the single instance. getStock, releaseStock, subscribe and
 * unsubscribe all go through hold and release, which send the feed request only when a key's owner
 * set goes from empty to non-empty, and the removal only when it becomes empty, making those calls
 * after leaving the lock.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The symbol master: one Stock per key "SYMBOL~EXCHANGE~TYPE", filled from the full-market and
 * search replies and by subscriptions. Quote frames update these objects in place. A key is
 * subscribed on the feed while at least one owner holds it.
 */
public class CodeTable {
    private static CodeTable instance;
    private final Hashtable<String, Stock> stocks = new Hashtable<String, Stock>();
    private final Hashtable<String, Integer> types = new Hashtable<String, Integer>();
    /**
     * Owners are a Set, so the same owner string held twice counts once: holding "WL~3" twice and
     * releasing it once empties the set and unsubscribes the key.
     */
    private final Hashtable<String, Set<String>> owners = new Hashtable<String, Set<String>>();

    public static synchronized CodeTable getInstance() {
        if (instance == null) {
            instance = new CodeTable();
        }
        return instance;
    }

    /**
     * Keeps the first Stock seen under a key and returns the kept one.
     */
    public synchronized Stock add(Stock stock) {
        String key = stock.toKey();
        Stock kept = stocks.get(key);
        if (kept == null) {
            stocks.put(key, stock);
            kept = stock;
        } else if (kept.description == null && stock.description != null) {
            // One built from its key alone (a subscription before the master's lines came; the key
            // may give it a display name, never a name) takes the names and settings those lines
            // bring.
            kept.indexName = stock.indexName;
            kept.description = stock.description;
            kept.baseName = stock.baseName;
            kept.shortName = stock.shortName;
            kept.region = stock.region;
            kept.displayName = stock.displayName;
            kept.sourceId = stock.sourceId;
            kept.feedCode = stock.feedCode;
            kept.currencyCode = stock.currencyCode;
            kept.tickSize = stock.tickSize;
        }
        // The type entry is written on every add, even when the incoming stock was not kept, so
        // the latest marketType wins for the pair while the kept Stock keeps its own fields.
        types.put(stock.exchange + "~" + stock.symbol, (int) stock.marketType);
        return kept;
    }

    /**
     * Every stock of the exchange in the master, by symbol.
     */
    public synchronized CollectionBase<Stock> getExchangeStocks(String exchange) {
        CollectionBase<Stock> list = new CollectionBase<Stock>();
        for (Stock stock : stocks.values()) {
            if (stock.symbol.equals(exchange)) {
                list.add(stock);
            }
        }
        Collections.sort(list, new Comparator<Stock>() {
            @Override
            public int compare(Stock a, Stock b) {
                return a.exchange.compareTo(b.exchange);
            }
        });
        return list;
    }

    public synchronized Stock find(String key) {
        // The blank check also keeps a null key away from Hashtable.get, which throws on null.
        return InputValidator.isNotBlank(key) ? stocks.get(key) : null;
    }

    /**
     * A missing key gives null, or, with buildIfMissing, a new Stock read from the key and kept.
     */
    public synchronized Stock loadStock(String key, boolean buildIfMissing) {
        Stock stock = find(key);
        // A Stock is built only when the key's second tilde field is not blank; otherwise a
        // missing key still returns null.
        if (stock == null && buildIfMissing && InputValidator.isNotBlank(TildeFieldParser.getSecondField(key))) {
            stock = add(new Stock(key));
        }
        return stock;
    }

    /**
     * The instrument type of "SYMBOL~EXCHANGE" in the master, -1 when unknown.
     */
    public synchronized Integer lookup(String symbolAndExchange) {
        Integer type = types.get(symbolAndExchange);
        return type != null ? type : Integer.valueOf(-1);
    }

    public Stock refreshStock(Stock stock) {
        return stock == null ? null : add(stock);
    }

    public synchronized Stock resolve(Stock item) {
        if (item == null) {
            return null;
        }
        Stock kept = stocks.get(item.toKey());
        // An item with no kept twin is returned as given and is not added to the master.
        return kept != null ? kept : item;
    }

    /**
     * Subscribes the key for the owner scope~listCode and returns its Stock.
     */
    public Stock getStock(String key, String scope, int listCode) {
        Stock stock = loadStock(key, true);
        // The owner string joins scope and listCode with a tilde, so scope "WL" with listCode 3
        // holds the key as "WL~3".
        hold(key, scope + "~" + listCode);
        return stock;
    }

    /**
     * Drops the owner's hold; the feed is unsubscribed when no owner is left.
     */
    public Stock releaseStock(String key, String scope, int listCode) {
        release(key, scope + "~" + listCode);
        // Releasing never removes the Stock from the master, so the returned object stays findable
        // after the feed is dropped.
        return find(key);
    }

    public void subscribe(List<Stock> list) {
        for (Stock stock : list) {
            add(stock);
            // Every entry is held by the one "TICKER" owner, so a stock in two ticker lists is
            // released by unsubscribing either list, though other owners still keep it subscribed.
            hold(stock.toKey(), "TICKER");
        }
    }

    public void unsubscribe(List<Stock> list) {
        for (Stock stock : list) {
            release(stock.toKey(), "TICKER");
        }
    }

    private void hold(String key, String owner) {
        boolean first;
        synchronized (this) {
            Set<String> set = owners.get(key);
            if (set == null) {
                set = new HashSet<String>();
                owners.put(key, set);
            }
            first = set.isEmpty();
            set.add(owner);
        }
        if (first) {
            RequestDispatcher2.getInstance().requestSymbolData(RequestType.STOCK, key);
        }
    }

    private void release(String key, String owner) {
        boolean last;
        synchronized (this) {
            Set<String> set = owners.get(key);
            // remove returns false for an owner that never held the key, so a stray release never
            // unsubscribes; an emptied set stays in the map, and the next hold sees it empty and
            // requests again.
            last = set != null && set.remove(owner) && set.isEmpty();
        }
        if (last) {
            RequestDispatcher2.getInstance().removeSymbolData(RequestType.STOCK, key);
        }
    }
}
