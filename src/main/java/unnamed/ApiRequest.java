/*
 * Declares the calls the feed side makes into the price stores. Lookups return stocks, exchanges,
 * chart series and collections, and setters store what a reply carried. Callers hold only this
 * interface, so whatever stands behind it must answer every method. These declarations set no rule
 * for a symbol that is missing.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.androidtab.core.ChartCollectionBase;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The price model the feed reads and writes through: frame parsing, the exchange registry and the
 * sockets reach the stores only by these calls. MixDataManager implements it.
 */
public interface ApiRequest {
    Announcement addAnnouncement(String exchange, String symbol, String html, long timestamp, String currencyCode);
    Exchange getExchange(String exchange);
    Stock getStock(String symbol, String currencyCode, boolean subscribe);
    Stock loadStock(String symbol, boolean buildIfMissing);
    /**
     * One of two routes to chart series. This one takes tokens and a period, and
     * getChartSeriesCached takes a single view key.
     */
    ChartCollectionBase<PriceBar> getChartSeries(String tokens, MixHistoryType chartPeriod);
    void addAlert(AlertMessage listener);
    void setLatestNews(String symbol, News news);
    void addOptionChain(String symbol, ProxyConfig mi);
    void addStockSummary(String symbol, Submarket info);
    void setLastOrderBook(String key, OrderBook orderBook);
    void setLastTrade(String symbol, PriceLevel2 level);
    void savePreference(String symbol, String time);
    void saveSymbols(String code, List<String> symbols);
    void setNameList(ArrayList<String> topics);
    void setCacheVersions(Hashtable<String, Integer> symbols);
    /**
     * Takes a LinkedHashMap, so the entry order the caller built is kept. storeStockMap takes a
     * Hashtable, which has no order.
     */
    void storeStockCache(LinkedHashMap<String, CollectionBase<Stock>> stocks);
    void updateScreener(List<HistorySeries> data);
    void onStockReceived(Stock stock);
    void requestSymbols(String[] symbols);
    Stock findStock(String symbol, String marketCategoryGms);
    Stock refreshStock(Stock stock);
    void unregister(String stockKey);
    void removeAnnouncement(String symbol, News news);
    void removeSymbols(String code, List<String> symbols);
    void storeStockMap(Hashtable<String, CollectionBase<Stock>> stocks);
    void setListings(List<LookupEntry> list);
    Submarket getMarketRecord(String currency, String bankId);
    Stock resolveStock(Stock item);
    void resetExchange(String symbol);
    /**
     * Takes the same map type as storeExchangeCache. Which store each one fills is left to the
     * implementation.
     */
    void storeExchangeInfo(Hashtable<String, TextRecord> data);
    void storeNews(List<PriceRecord> bars);
    String getLastSearch();
    Stock getStockWithRefresh(String symbol);
    CollectionBase<Stock> getTopStocks(String code, String language);
    void setKeyedList(Hashtable<String, List<String>> map);
    void setWatchLists(List<TextRecord2> watchLists);
    /**
     * Single-argument overload of getStock. Every implementation must provide both forms.
     */
    Stock getStock(String symbol);
    CollectionBase<Stock> getStockGroup(String symbol, String exchangeSymbol);
    void storeExchangeCache(Hashtable<String, TextRecord> data);
    CollectionBase<News> getAnnouncements(String symbol);
    CollectionBase<News> getNews(String symbol);
    CollectionBase<PriceLevel2> getTrades(String symbol);
    CollectionBase<PriceLevel2> getLevelsByCode(String code);
    InputStream getCertificateStream();
    PriceLevel2 getLastTrade(String typeSymbol);
    CollectionBase<OrderBook> getOrderBooks(String symbol);
    OrderBook getLastOrderBook(String indexSymbol);
    /**
     * Depth comes in two forms, by price here and by order below, each looked up by the same index
     * code.
     */
    MarketDepth getDepthByPrice(String indexCode);
    MarketDepth getDepthByOrder(String indexCode);
    void clearHistory(String symbol);
    boolean hasHistory(String symbol);
    ChartCollectionBase<PriceBar> getChartSeriesCached(String view);
}
