/*
 * Keeps the stocks added to a watchlist. Each stock is fetched from CodeTable under the current
 * scope and released the same way on removal.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

public class WatchlistManager extends BaseManager {

    private static WatchlistManager instance;
    private CollectionBase<Stock> stocks = new CollectionBase<Stock>();
    /**
     * Starts as "GLOBAL" and switches to "PFX" the first time addStock finds that exchange among
     * the sorted items. Nothing in this class switches it back, and the field is static, so one
     * value serves the whole class.
     */
    private static String scope = "GLOBAL";

    protected WatchlistManager () {

    }

    public static WatchlistManager getInstance () {
        if (instance == null) {
            instance = new WatchlistManager();
        }

        return instance;
    }

    public Stock addStock(String symbol) {

        ArrayList<Exchange> items = MarketDataCache.getInstance().getSortedItems();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).exchangeCode.equals("PFX")) {
                WatchlistManager.scope = "PFX";
                break;
            }
        }
        Stock stock = CodeTable.getInstance().getStock(symbol, scope, 14);
        stocks.add(stock);

        return stock;
    }

    public Stock removeStock(String symbol) {

        Stock stock = CodeTable.getInstance().releaseStock(symbol, scope, 14);
        stocks.remove(stock);

        return stock;
    }
}
