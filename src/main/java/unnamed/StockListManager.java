package unnamed;

import java.util.Hashtable;
import java.util.LinkedHashMap;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The watch lists and their stocks.
 */
public class StockListManager {
    private static StockListManager instance;
    private LinkedHashMap<String, CollectionBase<Stock>> stocks = new LinkedHashMap<String, CollectionBase<Stock>>();
    private Hashtable<String, CollectionBase<Stock>> stockMap = new Hashtable<String, CollectionBase<Stock>>();
    private boolean loaded;

    public static synchronized StockListManager getInstance() {
        if (instance == null) {
            instance = new StockListManager();
        }
        return instance;
    }

    public void setStocks(LinkedHashMap<String, CollectionBase<Stock>> stocks) {
        this.stocks = stocks;
    }

    public void setStockMap(Hashtable<String, CollectionBase<Stock>> stockMap) {
        this.stockMap = stockMap;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
