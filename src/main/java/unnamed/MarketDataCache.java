/*
 * Holds in memory the exchanges, stocks and sub-markets the app has seen, each keyed several ways,
 * and forwards market subscribe calls to RequestDispatcher2. Exchanges enter through
 * getOrCreateItem, which feeds both itemsByKey and the items list. The sorted list, the name list
 * and the joined code string are derived from items once and then reused. Stocks are loaded from
 * CodeTable on the first request per group and symbol, and the first stock registered per key
 * becomes that key's entry in stocksByKey. Sub-markets are indexed per key by description and by
 * name in parallel tables, and the first active one becomes the key's default.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.androidtab.core.CollectionBase;

public class MarketDataCache extends BaseManager {

    /**
     * itemsByKey and items gain an entry together in getOrCreateItem, so both hold the same
     * Exchange objects; items keeps the order of first creation.
     */
    private Hashtable<String, Exchange> itemsByKey = new Hashtable<String, Exchange>();
    /**
     * The outer key is a group key and the inner key a symbol; a group's table is created with the
     * first symbol requested for it.
     */
    private Hashtable<String, Hashtable<String, Stock>> stocksByGroup = new Hashtable<String, Hashtable<String, Stock>>();
    private Hashtable<String, Stock> stocksByKey = new Hashtable<String, Stock>();
    private ArrayList<Exchange> items = new ArrayList<Exchange>();
    /**
     * Receives only the first stock loaded for each new group, not later symbols added to an
     * existing group.
     */
    private ArrayList<Stock> stocks = new ArrayList<Stock>();
    /**
     * ordersByCode indexes each sub-market by getDescription and ordersByReference by getName;
     * addOrder fills both under the same key, so one has an inner table exactly when the other
     * does.
     */
    private Hashtable<String, Hashtable<String, Submarket>> ordersByCode = new Hashtable();
    private Hashtable<String, Hashtable<String, Submarket>> ordersByReference = new Hashtable();
    private Hashtable<String, Submarket> defaultOrders = new Hashtable();

    private List<String> subscribedKeys = new ArrayList<String>();

    private static MarketDataCache instance;
    private ArrayList<TextRecord2> alerts = new ArrayList<TextRecord2>();
    /**
     * Separate from the two order indexes: entries here are empty Submarket objects created on
     * demand by getOrCreateOrder.
     */
    private Hashtable<String, Hashtable<String, Submarket>> ordersByAccount = new Hashtable();
    private ArrayList<String> names = new ArrayList<String>();
    private Hashtable<String, Bitmap> bitmapCache = new Hashtable<String, Bitmap>();
    /**
     * Built by getCodesString and reused while it is non-empty, so exchanges added later are not
     * reflected.
     */
    private String joinedCodes = "";
    private boolean loaded = false;

    public static MarketDataCache getInstance() {
        if(instance == null)
            instance = new MarketDataCache();
        return instance;
    }

    /**
     * Bubble sort in place by exchangeCode that returns the same list. A pair where either code is
     * null or empty is skipped, so such items stay put and can stop neighbours from moving past
     * them. Example: codes B, A, C swap on the first pass to A, B, C.
     */
    private CollectionBase<Exchange> sortBySymbol(CollectionBase<Exchange> list)   {

        for(int i=0; i < list.size(); i++)  {

            for(int j=0; j < (list.size()-1-i); j++)  {

                if(!(list.get(j).exchangeCode != null && list.get(j+1).exchangeCode != null))
                    continue;

                if(list.get(j).exchangeCode.isEmpty() || list.get(j+1).exchangeCode.isEmpty())
                    continue;

                if(list.get(j).exchangeCode.compareTo(list.get(j+1).exchangeCode) > 0) {
                    Exchange temp = list.get(j);
                    list.set(j, list.get(j+1));
                    list.set(j+1, temp);
                }
            }
        }
        return list;
    }

    public Exchange getOrCreateItem(String key)   {
        Exchange marketDataItem = null;

        // A blank key returns null without creating anything.
        if(InputValidator.isNotBlank(key))    {
            if (itemsByKey.containsKey(key)) {
                marketDataItem = itemsByKey.get(key);
            }
            else {
                marketDataItem = new Exchange();
                marketDataItem.exchangeCode = key;
                itemsByKey.put(key, marketDataItem);
                items.add(marketDataItem);
            }
        }

        return marketDataItem;
    }

    /**
     * Maps a numeric status to a localized string resource; -1 gives the unknown text, and any id
     * not listed returns an empty string.
     */
    public String getMarketStatusText(Context context, int statusId) {

        switch (statusId) {
            case 1:
                return context.getString(R.string.market_status_pre_open);

            case 2:
                return context.getString(R.string.market_status_open);

            case 3:
                return context.getString(R.string.market_status_close);

            case 4:
                return context.getString(R.string.market_status_pre_close);

            case 31:
                return context.getString(R.string.market_status_trading_fwd);

            case 33:
                return context.getString(R.string.market_status_break);

            case 36:
                return context.getString(R.string.market_status_pre_close_adjustment);

            case 20:
                return context.getString(R.string.market_status_trade_at_last);

            case 21:
                return context.getString(R.string.market_status_call_market);

            case 22:
                return context.getString(R.string.market_status_session_close);

            case 23:
                return context.getString(R.string.market_status_enquity);

            case 24:
                return context.getString(R.string.market_status_order_acceptance);

            case 25:
                return context.getString(R.string.market_status_trading);

            case 26:
                return context.getString(R.string.market_status_pre_auction);

            case 27:
                return context.getString(R.string.market_status_closing_auction);

            case -1:
                return context.getString(R.string.market_status_unknown);

            default:
                return "";
        }
    }

    /**
     * Shows errorMessage when it is not blank, otherwise exchangeCode; either one gets the delay
     * suffix when the exchange is closed.
     */
    public String getItemDisplayName(Context context, Exchange item) {
        if(InputValidator.isNotBlank(item.errorMessage))    {
            if(item.closed)
                return item.errorMessage + context.getString(R.string.delay_d_cap);
            return item.errorMessage;
        }
        else    {
            if(item.closed)
                return item.exchangeCode + context.getString(R.string.delay_d_cap);
            return item.exchangeCode;
        }
    }

    /**
     * Creates the exchange if the key is new. Returns errorMessage as it is, adding the delay
     * suffix only when that message is not blank and the exchange is closed; exchangeCode is not
     * used here.
     */
    public String getDisplayNameByKey(Context context, String key) {
        Exchange item = getOrCreateItem(key);

        String displayName = item.errorMessage;

        if(InputValidator.isNotBlank(item.errorMessage))    {
            displayName = item.errorMessage;

            if (item.closed)
                displayName += context.getString(R.string.delay_d_cap);
        }

        return displayName;
    }

    /**
     * Returns null unless both symbol and group key are non-blank. On a miss the stock is loaded
     * from CodeTable with false as the second argument and stored under the group, so later calls
     * for the same pair reuse it.
     */
    public Stock getStock(String symbol, String key)   {

        if(!(InputValidator.isNotBlank(key) && InputValidator.isNotBlank(symbol)))
            return null;

        if(stocksByGroup.containsKey(key))  {
            if(stocksByGroup.get(key).containsKey(symbol))  {
                return stocksByGroup.get(key).get(symbol);
            }
            else    {
                Stock stockInfo = CodeTable.getInstance().loadStock(symbol, false);
                stocksByGroup.get(key).put(symbol, stockInfo);
                return stockInfo;
            }
        }
        else    {
            Stock stockInfo = CodeTable.getInstance().loadStock(symbol, false);
            Hashtable<String, Stock> table = new Hashtable<String, Stock>();
            table.put(symbol, stockInfo);
            stocksByGroup.put(key, table);
            stocks.add(stockInfo);
            return stockInfo;
        }
    }

    /**
     * Registers the first stock seen for a key in stocksByKey. A later call with the same key and
     * another symbol still returns its own stock but leaves the registered one unchanged.
     */
    public Stock getAndRegisterStock(String symbol, String key, boolean someBool) {
        Stock stockInfo = getStock(symbol, key);

        if(!stocksByKey.containsKey(key))
            stocksByKey.put(key, stockInfo);

        return stockInfo;
    }

    /**
     * Both index tables are created together on the first order for a key, so
     * ordersByReference.get(key) is non-null whenever the first branch runs. An order whose
     * description or name is already present under the key replaces the earlier one in that table.
     */
    public void addOrder(String key, Submarket order)   {
        if(ordersByCode.containsKey(key)) {
            ordersByCode.get(key).put(order.getDescription(), order);
            ordersByReference.get(key).put(order.getName(), order);
        }
        else    {
            Hashtable<String, Submarket> table = new Hashtable<String, Submarket>();
            table.put(order.getDescription(), order);
            ordersByCode.put(key, table);

            Hashtable<String, Submarket> table2 = new Hashtable<String, Submarket>();
            table2.put(order.getName(), order);
            ordersByReference.put(key, table2);
        }

        // The first active order for a key becomes its default; later active orders do not replace
        // it.
        if(order.isActive() && !defaultOrders.containsKey(key))
            defaultOrders.put(key, order);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Creates the outer table and an empty Submarket as needed, so the final lookup always finds
     * an entry.
     */
    public Submarket getOrCreateOrder(String key1, String key2)   {

        if(ordersByAccount.containsKey(key1))   {
            if(!ordersByAccount.get(key1).containsKey(key2))
                ordersByAccount.get(key1).put(key2, new Submarket());
        }
        else    {
            Hashtable<String, Submarket> table = new Hashtable<String, Submarket>();
            table.put(key2, new Submarket());
            ordersByAccount.put(key1, table);
        }
        return ordersByAccount.get(key1).get(key2);
    }

    /**
     * Subscribes the market summary (record 5) of every exchange.
     */
    public void startUpdates() {
        RequestDispatcher2.getInstance().requestAllExchanges();
    }

    public void subscribeMarket(String key) {
        RequestDispatcher2.getInstance().requestExchangeData(RequestType.MARKET, key);
    }

    /**
     * never returns null; a miss (also a stock without a sub-market, key2 null) yields a fresh
     * Submarket that is not stored.
     */
    public Submarket getOrderOrEmpty(String key1, String key2)  {
        // Looks up by getName through ordersByReference, not by description.
        if(key2 != null && ordersByReference.containsKey(key1))   {
            Submarket order = ordersByReference.get(key1).get(key2);
            if(order != null)
                return order;
        }
        return new Submarket();
    }

    public void stopUpdates() {
        RequestDispatcher2.getInstance().removeAllExchanges();
    }

    public void unsubscribeMarket(String key) {
        RequestDispatcher2.getInstance().removeExchangeData(RequestType.MARKET, key);
    }

    /**
     * Looks up by description; key1 must already have been added through addOrder, because the
     * outer get returns null otherwise.
     */
    public Submarket getOrder(String key1, String key2)   {
        return ordersByCode.get(key1).get(key2);
    }

    /**
     * Tries the registered stock for the key first. Otherwise it scans that key's group table and
     * returns the first suspended stock in Hashtable iteration order, which is unspecified, or
     * null when nothing matches.
     */
    public Stock findStock(String symbol)   {

        if(stocksByKey != null && stocksByKey.containsKey(symbol))
            return stocksByKey.get(symbol);
        else if(stocksByGroup.containsKey(symbol))  {
            for(Map.Entry<String, Stock> entry : stocksByGroup.get(symbol).entrySet())   {
                if(entry.getValue() != null && entry.getValue().suspended)
                    return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Returns a new collection of the registered stocks, one per key, in Hashtable order.
     */
    public CollectionBase<Stock> getAllStocks()   {
        CollectionBase<Stock> tempCollection = new CollectionBase<Stock>();
        tempCollection.addAll(stocksByKey.values());
        return tempCollection;
    }

    public String getCodesString() {
        // Rebuilds only while the cached string is empty, which also holds when no non-halted
        // exchange exists. Example: A, a halted B, and C give "A,C," and the trailing comma is cut
        // to leave "A,C".
        if(joinedCodes == null || joinedCodes.length() <= 0) {
            for(Exchange item : items)  {
                if(!item.halted)
                    joinedCodes = joinedCodes + item.exchangeCode + ",";
            }

            if(joinedCodes != null && joinedCodes.length() > 1)
                joinedCodes = joinedCodes.substring(0, joinedCodes.length() - 1);
        }

        return joinedCodes;
    }

    /**
     * Returns a copy of the group's stocks, or null for an unknown group.
     */
    public CollectionBase<Stock> getStocksForGroup(String key) {
        if(stocksByGroup.containsKey(key))  {
            CollectionBase<Stock> tempCollection = new CollectionBase<Stock>();
            tempCollection.addAll(stocksByGroup.get(key).values());
            return tempCollection;
        }
        return null;
    }

    /**
     * the main index (the first registered stock) of each exchange, in getSortedItems order; a
     * new collection each call.
     */
    public CollectionBase<Stock> getMarketStocks() {
        CollectionBase<Stock> marketStocks = new CollectionBase<Stock>();
        for(Exchange item : getSortedItems())  {
            if(stocksByKey.containsKey(item.exchangeCode))
                marketStocks.add(stocksByKey.get(item.exchangeCode));
        }
        return marketStocks;
    }

    public ArrayList<Submarket> getOrdersForKey(String key) {
        // Returns a new list of the key's Submarkets, or an empty list that is not stored when the
        // key is unknown.
        return ordersByAccount.containsKey(key) ? new ArrayList(ordersByAccount.get(key).values()) : new ArrayList<Submarket>();
    }

    private CollectionBase<Exchange> sortedItems;

    /**
     * built once there is one to keep; halted, unopened, SYS and GLOBAL items are left out, and
     * items added later never appear.
     */
    public CollectionBase<Exchange> getSortedItems() {
        if(sortedItems == null || sortedItems.isEmpty()) {

            sortedItems = new CollectionBase<Exchange>();
            for(Exchange item : items)  {
                if(item.halted || item.exchangeCode.equals("SYS") || item.exchangeCode.equals("GLOBAL") || !item.opened)
                    continue;

                sortedItems.add(item);
            }

            // sortBySymbol sorts in place and returns its argument, so sortedItems stays the same
            // object.
            sortedItems = sortBySymbol(sortedItems);
        }
        return sortedItems;
    }

    private ArrayList<String> symbolNameList;

    public ArrayList<String> getSymbolNames()   {
        // Built once from getSortedItems and not refreshed afterwards, even if the sorted list is
        // rebuilt.
        if(symbolNameList == null) {
            symbolNameList = new ArrayList<String>();
            for (Exchange info : getSortedItems()) {
                symbolNameList.add(info.exchangeCode);
            }
        }
        return symbolNameList;
    }

    public Hashtable<String, Submarket> getOrdersByCode(String key) {
        // Returns the live inner table, so changes made by the caller alter the index; returns
        // null for an unknown key.
        return ordersByCode.containsKey(key) ? ordersByCode.get(key) : null;
    }

    public Submarket getDefaultOrder(String key) {
        // Returns null when no active order has been added for the key.
        return defaultOrders.get(key);
    }

    public void addSubscribedKey(String key)    {
        // Duplicates are kept; isSubscribed does a linear contains check.
        subscribedKeys.add(key);
    }

    public boolean isSubscribed(String key)   {
        return subscribedKeys.contains(key);
    }

}
