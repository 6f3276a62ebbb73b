/*
 * Caches outstanding orders per category (portfolio ID) and serves filtered views of them to
 * callers. Requests leave through sendOrder, requestOrders and requestAllOrders via the inherited
 * sendRequest. Replies come back through notifyListeners: for result code 101 or 103 it replaces
 * the category's list with TradeRecord objects and passes each order's exchange code to
 * MarketDataCache. findOrder, getOrders and filterOrders read those lists, and filterOrders
 * returns a new list sorted newest settlement first. The orders map doubles as the lock for
 * refilling and filtering.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;

/**
 * Listen to updates from the server for outstanding orders and notify view
 * controllers.
 */
public class OrderManager extends RequestDispatcher
{

    private static OrderManager instance;
    /**
     * Maps a category to its order list. notifyListeners creates each list once and afterwards
     * only clears and refills it, so a list reference obtained through getOrders keeps receiving
     * later updates.
     */
    private Hashtable<String, ArrayList> orders;
    private Comparator<TradeRecord> orderComparator;
    private FragmentListener listener;

    private OrderManager()
    {
        super();
        super.status = 52;
        orders = new Hashtable<String, ArrayList>();
        orders = new Hashtable<String, ArrayList>();
        // Orders newest settlement time first: a record at 5000 sorts before one at 3000, and
        // equal times compare as 0.
        orderComparator =  new Comparator(){
            public int compareTime(TradeRecord o1, TradeRecord o2)
            {
                long settlementTime2 = o2.getSettlementTimeMillis();
                long settlementTime1 = o1.getSettlementTimeMillis();
                return settlementTime2 < settlementTime1 ? -1 : settlementTime2 == settlementTime1 ? 0 : 1;
            }
            public int compare(Object o1, Object o2)
            {
                return compareTime((TradeRecord)o1, (TradeRecord)o2);
            }
        };
    }

    public static OrderManager getInstance()
    {
        if (instance == null)
            instance = new OrderManager();
        return instance;
    }

    /**
     * Calls getOrCreateItem once per order with the order's exchange code and discards the result;
     * only the call's effect inside MarketDataCache matters here.
     */
    private void subscribeAll(ArrayList<TradeRecord> list)
    {
        for (int i = 0; i < list.size(); i++) {
            TradeRecord order = list.get(i);
            MarketDataCache.getInstance().getOrCreateItem(order.getExchangeCode());
        }
    }


    /**
     * Returns null when either argument is null. Otherwise it builds a probe record that carries
     * only refNumber as its order key and looks it up with indexOf, which relies on
     * TradeRecord.equals. The stored instance is returned, or null when indexOf gives -1.
     */
    public TradeRecord findOrder(String portfolioID, String refNumber)
    {
        if (portfolioID == null || refNumber == null)
            return null;
        ArrayList tempItems = orders.get(portfolioID);
        TradeRecord tempOrder = new TradeRecord();
        tempOrder.setOrderKey(refNumber);
        int tempindex = tempItems.indexOf(tempOrder);
        tempOrder = tempindex < 0 ? null : (TradeRecord) tempItems.get(tempindex);
        return tempOrder;
    }

    /**
     * Builds a new result list from the chosen category, keeps records that pass both the type
     * test and the status test, and sorts them newest settlement first. A null category, or a
     * category with no stored list, gives an empty list.
     */
    public ArrayList filterOrders(int typeToFilterOn, String category, int statusToFilterOn, boolean modifyCategoryBase)
    {
        ArrayList list = new ArrayList();
        //loop through all orders and add just the ones that meet the filter criteria
        if (category == null) return list;
        ArrayList items = (ArrayList) new ArrayList();
        // Only the wildcard "*" without modifyCategoryBase merges every category into a temporary
        // list. With modifyCategoryBase set, "*" is looked up as an ordinary key and usually finds
        // nothing.
        if (!modifyCategoryBase && category.equals("*"))
        {
            //pick all orders
            for (Map.Entry entry : orders.entrySet())
                if (orders.get(entry.getKey()) != null)
                    items.addAll(orders.get(entry.getKey()));
        }
        else
            items = orders.get(category);
        if (items == null) return list;
        synchronized (orders)
        {
            for (int i = 0; i < items.size(); i++)
            {
                TradeRecord tempOrder = (TradeRecord) items.get(i);
                boolean match = false;

                // A type filter of 0 accepts every record type. Each branch below accepts a fixed
                // set of type characters, and a filter value with no branch (for example 7, 8 or
                // 13) leaves match false for every record.
                if (typeToFilterOn == 0)
                {
                    // The same status test repeats inside every type branch: 7 keeps lot quantity
                    // 1, 8 keeps lot quantity 2, and 0 keeps any quantity. Any other status value
                    // matches nothing.
                    if (statusToFilterOn == 7)
                    {
                        if (tempOrder.getLotQuantity() == 1)
                            match = true;
                    }
                    else if (statusToFilterOn == 8)
                    {
                        if (tempOrder.getLotQuantity() == 2)
                            match = true;
                    }
                    else if (statusToFilterOn == 0)
                        match = true;
                }
                else if (typeToFilterOn == 1)
                {
                    // Filter 1 accepts twelve type characters, so it overlaps other filters: '1'
                    // is also filter 2, '0' is filter 4, and 'r' is filter 5.
                    if (tempOrder.getType() == '1' || tempOrder.getType() == '0' || tempOrder.getType() == 'T' || tempOrder.getType() == 'O' || tempOrder.getType() == 'M' || tempOrder.getType() == 'A' || tempOrder.getType() == '5' || tempOrder.getType() == 'I' || tempOrder.getType() == 'W' || tempOrder.getType() == 'J' || tempOrder.getType() == 'U' || tempOrder.getType() == 'r')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }

                else if (typeToFilterOn == 2)
                {
                    // Example: with filter 2 and status 7, a record of type '1' with lot quantity
                    // 1 matches, while the same record with lot quantity 2 does not.
                    if (tempOrder.getType() == '1')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 3)
                {
                    if (tempOrder.getType() == '2')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 4)
                {
                    if (tempOrder.getType() == '0')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }

                else if (typeToFilterOn == 5)
                {
                    if (tempOrder.getType() == '4' || tempOrder.getType() == 'V' || tempOrder.getType() == 'r')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 6)
                {
                    if (tempOrder.getType() == '8')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 9)
                {
                    if (tempOrder.getType() == '9')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 10)
                {
                    if (tempOrder.getType() == 'C')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 12)
                {
                    if (tempOrder.getType() == ']')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                else if (typeToFilterOn == 11)
                {
                    if (tempOrder.getType() == '[')
                    {
                        if (statusToFilterOn == 7)
                        {
                            if (tempOrder.getLotQuantity() == 1)
                                match = true;
                        }
                        else if (statusToFilterOn == 8)
                        {
                            if (tempOrder.getLotQuantity() == 2)
                                match = true;
                        }
                        else if (statusToFilterOn == 0)
                            match = true;
                    }
                }
                if (match)
                {
                    // The result holds the stored TradeRecord objects themselves, so for this
                    // brokerage code the rewrite from 'A' to '0' changes the cached record. Later
                    // filters then treat that record as type '0'.
                    if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("SABB") && tempOrder.getType() == 'A') {
                        tempOrder.setType('0');
                    }
                    list.add(tempOrder);
                }
            }
        }

        // The sort happens on the new result list, so the stored category lists keep their
        // received order.
        Collections.sort(list, orderComparator);
        return list;
    }

    public void setListener(FragmentListener l)
    {
        listener = l;
    }

    @Override
    public void notifyListeners(Object argument)
    {
        if (argument instanceof ResponseEnvelope)
        {

            ResponseEnvelope env = (ResponseEnvelope) argument;
            // The category comes from the title of the first entry, and every entry in the reply
            // is stored under that one category. A reply with no entries leaves the stored list
            // untouched.
            if (env.getHeader().getResultCode() == 103 || env.getHeader().getResultCode() == 101)
            { //replace the orders of the received category
                Encodable[] records = env.getItems();
                if (records != null && records.length > 0)
                {
                    OrderMessage3 result = (OrderMessage3) records[0];
                    ArrayList list = result.getEntries();
                    int size = list.size();
                    if (size > 0)
                    {
                        KeyedRecord record = (KeyedRecord) list.get(0);
                        String category = record.getTitle();
                        // The list is created only once per category; after that the same object
                        // is cleared and refilled, which keeps outside references current.
                        if (orders.get(category) == null)
                            orders.put(category, new ArrayList());
                        ArrayList items = (ArrayList) orders.get(category);
                        synchronized (orders)
                        {
                            items.clear();
                            for (int i = 0; i < size; i++)
                            {
                                record = (KeyedRecord) list.get(i);
                                TradeRecord order = new TradeRecord(record);
                                items.add(order);
                            }
                        }
                        synchronized (orders)
                        {
                            // Runs after the refill so that the exchange code of every freshly
                            // stored order reaches MarketDataCache.
                            subscribeAll(items);
                        }


                    }

                }

            }
            // Listeners are notified only for ResponseEnvelope arguments; any other argument is
            // dropped without reaching super.notifyListeners.
            super.notifyListeners(argument);
        }

    }

    /**
     * Sends an order request for an account
     */
    public void sendOrder(String accNo, String symbol, String group, String subGroup, String orderType, String func)
    {
        // Without an account number nothing is sent.
        if (accNo == null)
            return;
        TaggedMessage2 cRecord = new TaggedMessage2();
        cRecord.setAccountId(TradeSession.getInstance2().getClientId());
        cRecord.setClientId(accNo);
        // A null or empty order type or function is sent as the wildcard "*", so the request is
        // never left unfiltered by accident.
        if (orderType != null && !orderType.isEmpty())
        {
            cRecord.setFilterA(orderType);
        }
        else
            cRecord.setFilterA("*");
        if (func != null && !func.isEmpty())
            cRecord.setFilterB(func);
        else
            cRecord.setFilterB("*");
        cRecord.setGroupId(group);
        cRecord.setSubGroupId(subGroup);
        // Side 0 and status 'X' are fixed for every request sent from here; only the account,
        // filters, groups and symbol vary.
        cRecord.setSide(0);
        cRecord.setStatusCode('X');
        cRecord.setSideCode(symbol);
        Encodable[] records = {cRecord};
        SegmentSlice slice = new SegmentSlice(records, 2, 1);
        super.sendRequest(slice);

    }

    /**
     * GetOnOrders for a portfolio ID
     *
     * @param id The portfolio ID
     * @return An array with all the orders, or null if there are none
     */
    public ArrayList getOrders(String id)
    {
        // Gives null both for an unknown ID and for an empty list, so callers must test for null
        // rather than for emptiness.
        ArrayList arr = orders.get(id);
        return (arr == null || arr.isEmpty()) ? null : arr;
    }

    /*
    * Refreshes the orders for a portfolio ID
     */
    public void requestOrders(String category)
    {
        if (category == null)
            return;
        TaggedMessage2 cRecord = new TaggedMessage2();
        cRecord.setAccountId(TradeSession.getInstance2().getClientId());
        cRecord.setClientId(category);
        // The branch is taken from TradeSession's portfolio for this category, so the category
        // must be one TradeSession knows.
        cRecord.setBranch(TradeSession.getInstance2().getPortfolioById(category).getId());
        Encodable[] records = {cRecord};
        SegmentSlice slice = new SegmentSlice(records, 2, 3);
        super.sendRequest(slice);
    }

    /**
     * Updates all orders for all portfolio IDs
     */
    public void requestAllOrders()
    {
        // Sends one request per symbol known to TradeSession; each reply is stored separately when
        // it reaches notifyListeners.
        for (String category : TradeSession.getInstance2().getSymbols())
        {
            requestOrders(category);
        }
    }

    public FragmentListener getListener()
    {
        return listener;
    }

}
