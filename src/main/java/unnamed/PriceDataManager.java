/*
 * A singleton that sends price subscriptions through CodeTable and RequestDispatcher2, builds the
 * global market summary groups from MixDataManager's watch lists, and parses two reply kinds line
 * by line. Both reply handlers use readStock, which loads the line's stock into CodeTable and
 * updates it from the line's record. Heat map stocks are kept in a Hashtable keyed by toKey, and a
 * timestamp records when the latest reply arrived. Summary stocks are not stored here: each one
 * goes to the proxy connection's callback.
 */
package unnamed;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Price subscriptions of the market screens, the global market summary groups gathered by
 * MixDataManager, and the heat map stocks (RT=24 replies).
 */
public class PriceDataManager {
    private static PriceDataManager instance;
    private final Hashtable<String, Stock> heatmapStocks = new Hashtable<String, Stock>();
    private long heatmapTimestamp = 0;

    /**
     * Synchronized lazy creation, so callers racing on the first call still share one instance.
     */
    public static synchronized PriceDataManager getInstance() {
        if (instance == null) {
            instance = new PriceDataManager();
        }
        return instance;
    }

    /**
     * Each hold of a market screen is counted with the feed's requests: a stock stays subscribed
     * until its last holder lets it go.
     */
    public void subscribe(List<Stock> stocks) {
        for (Stock stock : stocks) {
            subscribeStock(stock.exchange, stock.symbol, stock.marketType);
        }
    }

    public void unsubscribe(List<Stock> stocks) {
        for (Stock stock : stocks) {
            RequestDispatcher2.getInstance().removeSymbolData(RequestType.STOCK, stock.toKey());
        }
    }

    /**
     * The key joins the parameters with "~" in parameter order, so ("A", "B", 1) gives "A~B~1".
     * The stock is loaded into CodeTable before the feed request is sent.
     */
    public void subscribeStock(String symbol, String exchange, int type) {
        String key = symbol + "~" + exchange + "~" + type;
        CodeTable.getInstance().loadStock(key, true);
        RequestDispatcher2.getInstance().requestSymbolData(RequestType.STOCK, key);
    }

    public Stock getStock(String key) {
        return CodeTable.getInstance().find(key);
    }

    /**
     * Index groups of the global market summary, in the order of MixDataManager's watch lists.
     */
    public LinkedHashMap<String, CollectionBase<Stock>> getGmsGroups() {
        // The LinkedHashMap keeps the watch-list order. Codes with no grouped stocks are left out,
        // so the result can be empty but is never null.
        LinkedHashMap<String, CollectionBase<Stock>> groups = new LinkedHashMap<String, CollectionBase<Stock>>();
        for (TextRecord2 w : MixDataManager.getInstance().getWatchLists()) {
            CollectionBase<Stock> stocks = MixDataManager.getInstance().getGroupedStocks().get(w.code);
            if (stocks != null) {
                groups.put(w.code, stocks);
            }
        }
        return groups;
    }

    public String getGmsGroupLabel(String code) {
        for (TextRecord2 w : MixDataManager.getInstance().getWatchLists()) {
            // A missing code or a blank label falls through to returning the code itself as its
            // label.
            if (w.code.equals(code) && InputValidator.isNotBlank(w.label)) {
                return w.label;
            }
        }
        return code;
    }

    public Hashtable<String, Stock> getHeatmapStocks() {
        return heatmapStocks;
    }

    /**
     * Time the last heat map reply arrived, 0 before the first.
     */
    public long getHeatmapTimestamp() {
        return heatmapTimestamp;
    }

    /**
     * RT=59 reply: one line per stock in the quote record's form, with header 7 the kind the
     * summary groups it by (8 index, 7 commodity, 10 currency), 8 its currency and 9 its group
     * label.
     */
    public void onGlobalMarketSummary(MixResponseEventArgs args) {
        // The callback is read once per reply. If it is null, every line is still parsed and
        // loaded into CodeTable, but no stock is delivered.
        ApiRequest model = ProxyConnectionManager.getInstance().getCallback();
        for (String line : MixSettings.lines(args)) {
            try {
                // Each line has its own try, so a malformed line is logged and the following lines
                // are still handled.
                Stock stock = readStock(line);
                if (stock == null || model == null) {
                    continue;
                }
                for (String group : line.split(Delimiters.groupDelimiter)) {
                    // The split limit of 2 keeps any later start markers inside the value instead
                    // of splitting on them.
                    String[] parts = group.split(Delimiters.startMarker, 2);
                    if (parts.length < 2) {
                        continue;
                    }
                    // Tag 7 is stored in priceScale only when it is an integer. A non-integer
                    // value leaves whatever the record set.
                    if (parts[0].equals("7") && InputValidator.isInteger(parts[1])) {
                        stock.priceScale = Integer.parseInt(parts[1]);
                    } else if (parts[0].equals("8")) {
                        stock.currencyCode = parts[1];
                    } else if (parts[0].equals("9")) {
                        stock.sectorName = parts[1];
                    }
                }
                model.onStockReceived(stock);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    /**
     * RT=24 reply: one line per stock in the quote record's form; C is the stock's weight in the
     * map.
     */
    public void onHeatMap(MixResponseEventArgs args) {
        // Unlike the summary handler, these lines have no try of their own. Entries are replaced
        // by key, and stocks from earlier replies stay in the table.
        for (String line : MixSettings.lines(args)) {
            Stock stock = readStock(line);
            if (stock != null) {
                heatmapStocks.put(stock.toKey(), stock);
            }
        }
        // The timestamp is set after every line has been handled, even when no line gave a stock.
        heatmapTimestamp = System.currentTimeMillis();
    }

    /**
     * The symbol master's stock for the line's key, updated from the line's record.
     */
    private static Stock readStock(String line) {
        MessageHeader h = new MessageHeader();
        String record = MixSettings.parseLine(line, h);
        // A line with no record or with a blank symbol or exchange is dropped and returns null.
        if (record == null || !InputValidator.isNotBlank(h.symbol) || !InputValidator.isNotBlank(h.exchange)) {
            return null;
        }
        // The key is built from the header in the same symbol~exchange~type form that
        // subscribeStock uses.
        Stock stock = CodeTable.getInstance().loadStock(h.symbol + "~" + h.exchange + "~" + h.type, true);
        stock.loadFromRecord(record, h);
        return stock;
    }
}
