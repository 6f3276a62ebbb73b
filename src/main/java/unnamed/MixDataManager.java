/*
 * Serves as one process-wide object that the connection layer calls back into. Most interface
 * methods forward straight to other singletons (market cache, code table, news, price levels,
 * charts). A few methods keep local state instead. connect and startSession build connection
 * parameters from app resources, hand the shared instance to the dispatcher and open the link.
 * onConnectionStatusChanged reports socket state to the status listener and, on the first primary
 * connection, subscribes to reference data. onStockReceived sorts incoming stocks into three
 * buckets by priceScale. onPriceDataReceived uses the cache versions and watch lists stored
 * earlier to request session state and news. setStatusListener must run before any status or
 * reference-data event, because those paths call the listener directly.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.ConnectionMode;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.android.pricemix.shared.constants.SocketType;
import net.pelnotix.android.pricemix.shared.events.ConnectionStatusEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.ChartCollectionBase;
import net.pelnotix.androidtab.core.CollectionBase;

public class MixDataManager implements ConnectionStatusListener, ApiRequest, DataListener {
    /**
     * Scale-7 stocks, unique by toKey(); also the monitor that guards updates to this collection.
     */
    final CollectionBase<Stock> uniqueStocks;
    /**
     * Scale-8 stocks, keyed by the code of the first watch list whose tags contain the stock's
     * symbol; its monitor guards that whole path, including the walk over watchLists.
     */
    final Hashtable<String, CollectionBase<Stock>> groupedStocks;
    /**
     * Scale-10 and scale-4 stocks, keyed by currencyCode; updated without an explicit lock.
     */
    Hashtable<String, CollectionBase<Stock>> stocksByKey;
    CollectionBase<Stock> allStocks;
    private ItemRemoveListener statusListener;
    /**
     * The first startSession connects with this manager as listener; every later call connects
     * price-only.
     */
    private boolean initialLoad = true;
    /**
     * The first CONNECTED event on the primary socket subscribes to reference data; later ones
     * only signal item 1 to the status listener.
     */
    private boolean subscribeOnConnect = true;
    /**
     * Set once the cache-version comparison has run, so that comparison happens at most once per
     * instance.
     */
    private boolean cacheChecked = false;
    List<TextRecord2> watchLists;
    /**
     * Version per symbol, replaced as a whole by setCacheVersions and compared against stored
     * entries when reference data arrives.
     */
    Hashtable<String, Integer> cacheVersions;
    private static MixDataManager instance;

    /**
     * Every collection starts empty, so the getters and the callbacks see empty data, not null,
     * until a setter replaces it.
     */
    protected MixDataManager() {
        this.cacheVersions = new Hashtable<String, Integer>();
        this.stocksByKey = new Hashtable<String, CollectionBase<Stock>>();
        this.allStocks = new CollectionBase<Stock>();
        this.uniqueStocks = new CollectionBase<Stock>();
        this.groupedStocks = new Hashtable<String, CollectionBase<Stock>>();
        this.watchLists = new ArrayList<TextRecord2>();
    }

    /**
     * Creates the shared instance on first use; every later call returns that same object.
     */
    public static MixDataManager getInstance() {
        if (MixDataManager.instance == null) {
            MixDataManager.instance = new MixDataManager();
        }
        return MixDataManager.instance;
    }

    @Override
    public Announcement addAnnouncement(final String exchange, final String symbol, final String html, final long timestamp,
                                        final String currencyCode) {
        return AnnouncementCache.getInstance().addAnnouncement(exchange, symbol, html, timestamp, currencyCode);
    }

    @Override
    public Exchange getExchange(final String exchange) {
        return MarketDataCache.getInstance().getOrCreateItem(exchange);
    }

    @Override
    public Stock getStock(final String symbol, final String currencyCode, final boolean subscribe) {
        return MarketDataCache.getInstance().getAndRegisterStock(symbol, currencyCode, subscribe);
    }

    @Override
    public Stock loadStock(final String symbol, final boolean buildIfMissing) {
        return CodeTable.getInstance().loadStock(symbol, buildIfMissing);
    }

    @Override
    public ChartCollectionBase<PriceBar> getChartSeries(final String tokens, final MixHistoryType chartPeriod) {
        return OhlcChartManager.getInstance().getChartCollection(tokens, chartPeriod);
    }

    /**
     * Login mode selects the endpoint. Mode 1 (SSO_DIRECT) and mode 3 (NGP_AUTH) use the QS URL
     * and port from resources. Mode 2 (BROKER_IN_HOUSE) uses the host and port from
     * ServerCredentials. Any other value builds parameters and registers, but opens no connection.
     * Any exception, including the one getPackageInfo throws when the package name is not found,
     * is logged and swallowed.
     */
    public void connect(final Context ctx, final String licenseKey) {
        try {
            ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            final ConnectionParams requestParams =
                    new ConnectionParams(AppResources2.getInstance().getProductIdString(ctx), LocaleSettings.getInstance()
                            .getLanguage(), AppResources2.getInstance().getVersionName(ctx), AppResources2.getInstance()
                            .getLocalIpAddress(), AppResources2.getInstance().getMixUrl(ctx), AppResources2.getInstance()
                            .getNgpUrl(ctx));
            // Runs before the login-mode branch, so the dispatcher receives the shared instance
            // even when no mode matches.
            RequestDispatcher2.getInstance().sendRequest(getInstance());
            String loginUrl;
            int port;
            ConnectionMode connectionMode;
            if (AppResources2.getInstance().getLoginMode(ctx) == 1) {
                loginUrl = AppResources2.getInstance().getQsUrl(ctx);
                port = AppResources2.getInstance().getPort(ctx);
                connectionMode = ConnectionMode.SSO_DIRECT;
                RequestDispatcher2.getInstance().connectSso(loginUrl, port, licenseKey, this, requestParams, connectionMode,
                        "0");
            } else if (AppResources2.getInstance().getLoginMode(ctx) == 3) {
                loginUrl = AppResources2.getInstance().getQsUrl(ctx);
                port = AppResources2.getInstance().getPort(ctx);
                connectionMode = ConnectionMode.NGP_AUTH;
                RequestDispatcher2.getInstance().connectSso(loginUrl, port, licenseKey, this, requestParams, connectionMode,
                        "0");
            } else if (AppResources2.getInstance().getLoginMode(ctx) == 2) { // broker mode
                loginUrl = ServerCredentials.getInstance().getHost();
                port = ServerCredentials.getInstance().getPort();
                connectionMode = ConnectionMode.BROKER_IN_HOUSE;
                RequestDispatcher2.getInstance().connectSso(loginUrl, port, licenseKey, this, requestParams, connectionMode,
                        "0");
            }
        } catch (Exception ex) {
            Logger.a(ex);
        }
    }

    /**
     * Returns at once, because all work runs on a new thread. Failures are only logged on that
     * thread and never reach the caller.
     */
    public void startSession(final Context ctx, final String username, final String sessionToken, final String licenseKey) {
        final Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ConnectionParams requestParams = new ConnectionParams(AppResources2.getInstance().getProductIdString(
                            ctx), LocaleSettings.getInstance().getLanguage(), AppResources2.getInstance().getVersionName(ctx),
                            AppResources2.getInstance().getLocalIpAddress(), AppResources2.getInstance().getMixUrl(ctx),
                            AppResources2.getInstance().getNgpUrl(ctx));
                    RequestDispatcher2.getInstance().sendRequest(MixDataManager.getInstance());
                    // Reads and clears the flag on the worker thread, so only the first session
                    // opens the full connection with a listener.
                    if (MixDataManager.this.initialLoad) {
                        MixDataManager.this.initialLoad = false;
                        RequestDispatcher2.getInstance().connectWithListener(AppResources2.getInstance().getQsUrl(ctx),
                                AppResources2.getInstance().getPort(ctx), username, sessionToken, licenseKey,
                                MixDataManager.getInstance(), requestParams);
                    } else {
                        // Later sessions reuse the same QS endpoint but pass no listener.
                        RequestDispatcher2.getInstance().connectPriceOnly(AppResources2.getInstance().getQsUrl(ctx),
                                AppResources2.getInstance().getPort(ctx), username, sessionToken, licenseKey, requestParams);
                    }
                } catch (Exception ex) {
                    Logger.a(ex);
                }
            }
        });
        connectThread.start();
    }

    public void setStatusListener(final ItemRemoveListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void addAlert(final AlertMessage listener) {
        AlertManager.getInstance().addAlert(listener);
    }

    @Override
    public void setLatestNews(final String symbol, final News news) {
        NewsManager.getInstance().setLatestHeadline(symbol, news);
    }

    @Override
    public void addOptionChain(final String symbol, final ProxyConfig mi) {
    }

    @Override
    public void addStockSummary(final String symbol, final Submarket info) {
        MarketDataCache.getInstance().addOrder(symbol, info);
    }

    @Override
    public void setLastOrderBook(final String key, final OrderBook orderBook) {
    }

    @Override
    public void setLastTrade(final String symbol, final PriceLevel2 level) {
        LevelRepository.getInstance().addLevel(symbol, level);
    }

    @Override
    public void savePreference(final String symbol, final String time) {
        PreferenceStore.getInstance().saveWatchlistEntry(AppResources2.getInstance().getAppContext(), symbol, time);
    }

    @Override
    public void saveSymbols(final String code, final List<String> symbols) {
        NewsManager.getInstance().addSymbols(code, symbols);
    }

    @Override
    public void setNameList(final ArrayList<String> topics) {
        NewsManager.getInstance().setSources(topics);
    }

    /**
     * Keeps the caller's table itself. Later changes the caller makes to it are seen when
     * reference data is processed.
     */
    @Override
    public void setCacheVersions(final Hashtable<String, Integer> symbols) {
        this.cacheVersions = symbols;
    }

    @Override
    public void storeStockCache(final LinkedHashMap<String, CollectionBase<Stock>> stocks) {
        StockListManager.getInstance().setStocks(stocks);
    }

    @Override
    public void updateScreener(final List<HistorySeries> data) {
        PortfolioNavigator.getInstance().navigate(data);
    }

    /**
     * Ignores null. priceScale picks the bucket: 8 goes to groupedStocks, 7 to uniqueStocks, 10 or
     * 4 to stocksByKey and allStocks; any other scale is dropped. Before storing, a symbol that
     * DeviceRegistry.contains2 does not recognise is rewritten to "GLOBAL" on the passed object
     * itself.
     */
    @Override
    public void onStockReceived(final Stock stock) {
        if (stock != null) {
            if (stock.priceScale == 8) {
                synchronized (this.groupedStocks) {
                    // The break makes the first matching watch list win. Example: lists A with
                    // tags [X] and B with tags [X, Y]; stock X lands only under A's code. A stock
                    // that matches no list is not stored.
                    for (final TextRecord2 w : this.watchLists) {
                        if (w.tags.contains(stock.symbol)) {
                            if (!DeviceRegistry.getInstance().contains2(stock.symbol)) {
                                // The rewrite comes after the tag match, so matching uses the
                                // original symbol, but the stored stock may carry "GLOBAL".
                                stock.symbol = "GLOBAL";
                            }
                            if (this.groupedStocks.containsKey(w.code)) {
                                this.groupedStocks.get(w.code).add(stock);
                            } else {
                                final CollectionBase<Stock> newItems = new CollectionBase<Stock>();
                                newItems.add(stock);
                                // The timestamp is set only when a group is created; later adds to
                                // the group leave it unchanged.
                                newItems.timestamp = System.currentTimeMillis();
                                groupedStocks.put(w.code, newItems);
                            }
                            break;
                        }
                    }
                }
            } else if (stock.priceScale == 7) {
                synchronized (this.uniqueStocks) {
                    boolean found = false;
                    // Linear scan comparing toKey() values. A stock whose key is already present
                    // is discarded and the timestamp stays the same.
                    for (final Stock s : this.uniqueStocks) {
                        if (s.toKey().equals(stock.toKey())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        if (!DeviceRegistry.getInstance().contains2(stock.symbol)) {
                            stock.symbol = "GLOBAL";
                        }
                        this.uniqueStocks.add(stock);
                        this.uniqueStocks.timestamp = System.currentTimeMillis();
                    }
                }
            } else if (stock.priceScale == 10 || stock.priceScale == 4) {
                // A blank currency code never joins an existing list. It falls to the else branch
                // and replaces any list stored under that key. A null code reaches Hashtable.put,
                // which throws NullPointerException.
                if (InputValidator.isNotBlank(stock.currencyCode) && this.stocksByKey.containsKey(stock.currencyCode)) {
                    this.stocksByKey.get(stock.currencyCode).add(stock);
                } else {
                    final CollectionBase<Stock> stocks = new CollectionBase<Stock>();
                    stocks.add(stock);
                    this.stocksByKey.put(stock.currencyCode, stocks);
                }
                // The currency grouping above has already been done, so the rewrite only affects
                // the stored symbol.
                if (!DeviceRegistry.getInstance().contains2(stock.symbol)) {
                    stock.symbol = "GLOBAL";
                }
                // allStocks keeps every scale-10 and scale-4 stock, with no duplicate check.
                this.allStocks.add(stock);
            }
        }
    }

    @Override
    public void onConnectionStatusChanged(final ConnectionStatusEventArgs e) {
        if (e != null) {
            switch (e.getStatus()) {
                case NOT_CONNECTED:
                    if (e.getSocketType() == SocketType.PRIMARY_SOCKET) {
                        // Item 2 signals that the primary socket dropped, item 4 that the
                        // multimode socket dropped.
                        this.statusListener.removeItem(2);
                        break;
                    }
                    if (e.getSocketType() == SocketType.MULTIMODE_SOCKET) {
                        this.statusListener.removeItem(4);
                        break;
                    }
                    break;
                case CONNECTED:
                    if (e.getSocketType() == SocketType.PRIMARY_SOCKET) {
                        if (this.subscribeOnConnect) {
                            this.subscribeOnConnect = false;
                            // The first primary connection registers the static instance for
                            // symbol search, reference data, top stocks and bulk validation,
                            // signals item 5, then clears news and stops the dispatcher service.
                            final EnumSet<DataListenerType> refDataFlag =
                                    EnumSet.of(DataListenerType.SYMBOL_SEARCH, DataListenerType.REFERENCE_DATA_POPULATED,
                                            DataListenerType.TOP_STOCKS, DataListenerType.TOP_STOCK_BULK_VALIDATION);
                            RequestDispatcher2.getInstance().addDataListener(MixDataManager.instance, refDataFlag);
                            this.statusListener.removeItem(5);
                            RequestDispatcher2.getInstance().clearNews();
                            RequestDispatcher2.getInstance().stopService();
                        } else {
                            this.statusListener.removeItem(1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPriceDataReceived(final PriceDataReceivedEventArgs e) {
        if (e != null) {
            if (e.listenerType == DataListenerType.REFERENCE_DATA_POPULATED) {
                NewsManager.getInstance().rebuildIndexes();
                // Runs only when full-market mode is above zero. If it is zero, cacheChecked stays
                // false and the check is retried on the next reference-data event.
                if (!this.cacheChecked && AppResources2.getInstance().getFullMarketMode(AppResources2.getInstance().getAppContext()) > 0) {
                    for (final String symbol : this.cacheVersions.keySet()) {
                        final String record =
                                PreferenceStore.getInstance().getWatchlistEntry(AppResources2.getInstance().getAppContext(), symbol);
                        // The expected entry is the language, "~" and the cached version. With
                        // language "en" and version 3 it is "en~3". Any other stored value, for a
                        // symbol other than "GLOBAL", triggers a session-state request for that
                        // symbol. getWatchlistEntry must return non-null, because equals is called
                        // on its result. savePreference writes to the same store.
                        final String code = LocaleSettings.getInstance().getLanguage() + "~" + this.cacheVersions.get(symbol);
                        if (!record.equals(code) && !symbol.equals("GLOBAL")) {
                            StockListManager.getInstance().setLoaded(true);
                            RequestDispatcher2.getInstance().requestSessionState(
                                    symbol,
                                    AppResources2.getInstance().isFullMarketLoadStocksOnly(
                                            AppResources2.getInstance().getAppContext()),
                                    AppResources2.getInstance().isGetDerivatives(AppResources2.getInstance().getAppContext()));
                        }
                    }
                    this.cacheChecked = true;
                }
                // The payload must be a Boolean: another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                if ((boolean) e.payload) {
                    this.statusListener.removeItem(1);
                }
                if ((boolean) e.payload && this.watchLists.size() > 0) {
                    // Joins every tag of every watch list with a trailing comma, keeping
                    // duplicates. Lists [A, B] and [C] give "A,B,C,".
                    final StringBuilder tagBuilder = new StringBuilder();
                    for (int i = 0; i < this.watchLists.size(); ++i) {
                        for (final String symbol2 : this.watchLists.get(i).tags) {
                            tagBuilder.append(symbol2);
                            tagBuilder.append(",");
                        }
                    }
                    RequestDispatcher2.getInstance().requestNews(tagBuilder.toString(),
                            AppResources2.getInstance().getGmsCategoryOrNull());
                }
                // Checked on every reference-data event, whatever the payload.
                if (AppResources2.getInstance().getDefaultSelectedMarket(AppResources2.getInstance().getAppContext()).equals("ADSM")) {
                    RequestDispatcher2.getInstance().cancelNewsTopic("ADSM", "ADSM");
                }
            } else if (e.listenerType == DataListenerType.SYMBOL_SEARCH) {
                SymbolSearch.getInstance().deliverResults(e.collection);
            } else if (e.listenerType == DataListenerType.TOP_STOCK_BULK_VALIDATION) {
                this.validateTopStocks();
            }
        }
    }

    @Override
    public void requestSymbols(final String[] symbols) {
        StockPriceStore.getInstance().requestSymbols(symbols);
    }

    @Override
    public Stock findStock(final String symbol, final String marketCategoryGms) {
        return MarketDataCache.getInstance().getStock(symbol, marketCategoryGms);
    }

    @Override
    public Stock refreshStock(final Stock stock) {
        return CodeTable.getInstance().refreshStock(stock);
    }

    public void validateTopStocks() {
        StockPriceStore.getInstance().validateAll();
    }

    @Override
    public void unregister(final String stockKey) {
        MarketDataCache.getInstance().addSubscribedKey(stockKey);
    }

    @Override
    public void removeAnnouncement(final String symbol, final News news) {
        NewsManager.getInstance().removeNews(symbol, news);
    }

    @Override
    public void removeSymbols(final String code, final List<String> symbols) {
    }

    @Override
    public void storeStockMap(final Hashtable<String, CollectionBase<Stock>> stocks) {
        StockListManager.getInstance().setStockMap(stocks);
    }

    @Override
    public void setListings(final List<LookupEntry> list) {
    }

    @Override
    public Submarket getMarketRecord(final String currency, final String bankId) {
        return MarketDataCache.getInstance().getOrCreateOrder(currency, bankId);
    }

    /**
     * Scale-8 stocks by watch-list code.
     */
    public Hashtable<String, CollectionBase<Stock>> getGroupedStocks() {
        // Returns the live table. onStockReceived changes it only while holding this table's
        // monitor, so a caller that locks it sees no scale-8 change midway.
        return this.groupedStocks;
    }

    /**
     * Scale-7 stocks.
     */
    public CollectionBase<Stock> getUniqueStocks() {
        // Returns the live collection, changed by onStockReceived only under this collection's own
        // monitor.
        return this.uniqueStocks;
    }

    /**
     * Scale-10 and scale-4 stocks.
     */
    public CollectionBase<Stock> getAllStocks() {
        // Returns the live collection, which onStockReceived adds to with no lock held.
        return this.allStocks;
    }

    public List<TextRecord2> getWatchLists() {
        // Returns the current list object. setWatchLists swaps in a new reference, so a list
        // obtained earlier does not see later replacements.
        return this.watchLists;
    }

    @Override
    public Stock resolveStock(final Stock item) {
        return CodeTable.getInstance().resolve(item);
    }

    @Override
    public void resetExchange(final String symbol) {
    }

    @Override
    public void storeExchangeInfo(final Hashtable<String, TextRecord> data) {
        NewsManager.getInstance().setNewsById(data);
    }

    @Override
    public void storeNews(final List<PriceRecord> bars) {
        MarketTimeConverter.getInstance().setOffsets(bars);
    }

    @Override
    public String getLastSearch() {
        return SymbolSearch.getInstance().getRequestId();
    }

    @Override
    public Stock getStockWithRefresh(final String symbol) {
        // Same as loadStock(symbol, true).
        return CodeTable.getInstance().loadStock(symbol, true);
    }

    @Override
    public CollectionBase<Stock> getTopStocks(final String code, final String language) {
        return StockPriceStore.getInstance().getTopStocks(code, language);
    }

    @Override
    public void setKeyedList(final Hashtable<String, List<String>> map) {
        DepthFeatureGate.getInstance().setPermissions(map);
    }

    @Override
    public void setWatchLists(final List<TextRecord2> watchLists) {
        // The new list is read by onStockReceived and by the news request on reference data. Both
        // iterate it, so it must not be null.
        this.watchLists = watchLists;
    }

    @Override
    public Stock getStock(final String symbol) {
        // Looks up the code table. The three-argument getStock goes through MarketDataCache and
        // can register a subscription instead.
        return CodeTable.getInstance().find(symbol);
    }

    @Override
    public CollectionBase<Stock> getStockGroup(final String symbol, final String exchangeSymbol) {
        return null;
    }

    @Override
    public void storeExchangeCache(final Hashtable<String, TextRecord> data) {
        NewsManager.getInstance().setSymbolNews(data);
    }

    @Override
    public CollectionBase<News> getAnnouncements(final String symbol) {
        return NewsManager.getInstance().getNewsBySymbol(symbol);
    }

    @Override
    public CollectionBase<News> getNews(final String symbol) {
        return NewsManager.getInstance().getNewsByTopic(symbol);
    }

    @Override
    public CollectionBase<PriceLevel2> getTrades(final String symbol) {
        return LevelRepository.getInstance().getLevels(symbol);
    }

    @Override
    public CollectionBase<PriceLevel2> getLevelsByCode(final String code) {
        return LevelRepository.getInstance().getByCode(code);
    }

    @Override
    public InputStream getCertificateStream() {
        return AppResources2.getInstance().openQsCertStream();
    }

    @Override
    public PriceLevel2 getLastTrade(final String typeSymbol) {
        return LevelRepository.getInstance().getLevel(typeSymbol);
    }

    @Override
    public CollectionBase<OrderBook> getOrderBooks(final String symbol) {
        return null;
    }

    @Override
    public OrderBook getLastOrderBook(final String indexSymbol) {
        return null;
    }

    @Override
    public MarketDepth getDepthByPrice(final String indexCode) {
        // Depth by price comes from the secondary symbol info; depth by order comes from the
        // primary.
        return DepthSubscriptionManager.getInstance().getSecondarySymbolInfo(indexCode);
    }

    @Override
    public MarketDepth getDepthByOrder(final String indexCode) {
        return DepthSubscriptionManager.getInstance().getPrimarySymbolInfo(indexCode);
    }

    @Override
    public void clearHistory(final String symbol) {
        // Adds the symbol to the chart manager's intraday set, the same set that hasHistory
        // queries.
        OhlcChartManager.getInstance().addIntradaySymbol(symbol);
    }

    @Override
    public boolean hasHistory(final String symbol) {
        return OhlcChartManager.getInstance().isIntradaySymbol(symbol);
    }

    @Override
    public ChartCollectionBase<PriceBar> getChartSeriesCached(final String view) {
        // Returns the daily chart for the view. getChartSeries instead selects by tokens and
        // period.
        return OhlcChartManager.getInstance().getDailyChart(view);
    }
}
