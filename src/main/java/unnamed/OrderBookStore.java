/*
 * Keeps the user's order books in memory, keyed by volume in insertion order, and mirrors them to
 * PreferenceStore. Each add or remove rewrites the whole stored list. Loading replaces the
 * in-memory contents with the stored list and, for every entry, refreshes its stock and subscribes
 * to depth by price for its label.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.pelnotix.android.shared.util.OrderBookInfo;

public class OrderBookStore {
    private static OrderBookStore instance;
    /**
     * A second book with the same volume replaces the first but keeps the original position, as
     * LinkedHashMap does on re-insertion.
     */
    private LinkedHashMap<Integer, OrderBookInfo> orderBooks = new LinkedHashMap<Integer, OrderBookInfo>();

    public static OrderBookStore getInstance() {
        if(instance == null)
            instance = new OrderBookStore();
        return instance;
    }

    private void persistOrderBooks(Context context) {
        ArrayList<OrderBookInfo> orderBookList = new ArrayList<OrderBookInfo>();

        for(Map.Entry<Integer, OrderBookInfo> entry : orderBooks.entrySet()) {
            orderBookList.add(entry.getValue());
        }

        PreferenceStore.getInstance().saveOrderBook(context, orderBookList);
    }

    public LinkedHashMap<Integer, OrderBookInfo> loadOrderBooks(Context context) {
        ArrayList<OrderBookInfo> orderBookList = PreferenceStore.getInstance().loadOrderBook(context);
        // Cleared before refilling so stale entries do not survive; a null stored list leaves the
        // map empty.
        orderBooks.clear();

        if(orderBookList != null) {
            for (OrderBookInfo info : orderBookList) {
                orderBooks.put(info.getVolume(), info);
                MixDataManager.getInstance().getStockWithRefresh(info.getLabel());
                DepthSubscriptionManager.getInstance().subscribeDepthByPrice(info.getLabel());
            }
        }
        return orderBooks;
    }

    public void removeOrderBook(Context context, Integer volume) {
        orderBooks.remove(volume);
        persistOrderBooks(context);
    }

    public void addOrderBook(Context context, Integer volume, String symbol, String broker) {
        // Only volume and symbol are set on the new entry.
        OrderBookInfo info = new OrderBookInfo();
        info.setVolume(volume);
        info.setLabel(symbol);
        orderBooks.put(volume, info);
        persistOrderBooks(context);
    }

}
