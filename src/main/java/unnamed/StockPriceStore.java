package unnamed;

import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Top-stocks lists (group 64) per exchange and category.
 */
public class StockPriceStore {
    private static StockPriceStore instance;
    private final Hashtable<String, CollectionBase<Stock>> lists = new Hashtable<String, CollectionBase<Stock>>();

    public static synchronized StockPriceStore getInstance() {
        if (instance == null) {
            instance = new StockPriceStore();
        }
        return instance;
    }

    /**
     * Created empty on first use.
     */
    public synchronized CollectionBase<Stock> getPriceList(String exchange, String category) {
        String key = exchange + "~" + category;
        CollectionBase<Stock> list = lists.get(key);
        if (list == null) {
            list = new CollectionBase<Stock>();
            lists.put(key, list);
        }
        return list;
    }

    public void requestSymbols(String[] symbols) {
    }

    public void validateAll() {
    }
}
