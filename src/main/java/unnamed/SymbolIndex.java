/*
 * Builds two lookup maps from a list of OrderMessage4 items whose limit field holds
 * comma-separated symbols. setItems stores the list and starts a background thread. For each item
 * with a limit and an order reference, the thread records the reference under each symbol and
 * stores a per-symbol copy of the item under the reference. The maps are never cleared, so entries
 * from successive setItems calls accumulate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Indexes the items by symbol and by order reference
 */
public class SymbolIndex {

    private ArrayList items;
    private static SymbolIndex instance;
    /**
     * Symbol to the order references listed for it; one list is appended to per symbol.
     */
    private HashMap<String, ArrayList> symbolToKeys;
    /**
     * Order reference to a map from symbol to a copy of the order whose limit is that single
     * symbol.
     */
    private HashMap<String, HashMap<String, OrderMessage4>> keyToIndexes;


    private SymbolIndex() {
        symbolToKeys = new HashMap<>();
        keyToIndexes = new HashMap<>();
    }

    public static SymbolIndex getInstance() {
        if (instance == null)
            instance = new SymbolIndex();
        return instance;
    }

    private void addKey(String symbol, String orderRef) {
        // Appends to the existing list when the symbol is known, so indexing the same reference
        // twice lists it twice.
        ArrayList list = new ArrayList();
        if (symbolToKeys.containsKey(symbol))
            list = symbolToKeys.get(symbol);
        list.add(orderRef);
        symbolToKeys.put(symbol, list);
    }

    private void addIndexEntry(String orderRef, OrderMessage4 order, String symbol) {
        HashMap map = new HashMap();
        if (keyToIndexes.containsKey(orderRef))
            map = keyToIndexes.get(orderRef);
        map.put(symbol, order);
        keyToIndexes.put(orderRef, map);
    }

    private boolean isIndexable(OrderMessage4 order) {
        return order.getLimit() != null && order.getOrderRef() != null;
    }

    /**
     * The copy keeps only the reference, the single symbol as its limit, and the exchange,
     * strategy and route when they are non-null.
     */
    private OrderMessage4 copyWith(String orderRef, OrderMessage4 order, String symbol) {
        OrderMessage4 newOrder = new OrderMessage4();
        newOrder.setOrderRef(orderRef);
        newOrder.setLimit(symbol);
        if (order.getExchange() != null)
            newOrder.setExchange(order.getExchange());
        if (order.getStrategy() != null)
            newOrder.setStrategy(order.getStrategy());
        if (order.getRoute() != null)
            newOrder.setRoute(order.getRoute());

        return newOrder;
    }

    private void buildIndex() {
        // The thread reads the items field when it runs and writes to the plain HashMaps from that
        // background thread, so the index fills some time after setItems returns.
        Thread buildThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    OrderMessage4 order = (OrderMessage4) items.get(i);
                    if (isIndexable(order)) {
                        String[] listOfSymbols;
                        // Example: a limit of "A,B" with reference "R1" yields A to [R1], B to
                        // [R1], and R1 to {A to copy with limit A, B to copy with limit B}. Spaces
                        // are kept, so "A, B" yields the symbol " B".
                        listOfSymbols = order.getLimit().split(",");
                        String orderRef = order.getOrderRef();
                        for (String symbol : listOfSymbols) {
                            addKey(symbol, orderRef);
                            OrderMessage4 or = copyWith(orderRef, order, symbol);
                            addIndexEntry(orderRef, or, symbol);
                        }
                    }
                }
            }
        };
        buildThread.start();
    }

    public void setItems(ArrayList data) {
        items = data;
        buildIndex();
    }


}
