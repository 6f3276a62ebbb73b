/*
 * Keeps login state and portfolio data for the trade connection in a single shared instance, which
 * is created on the first call to getInstance2. loadPortfolios turns server RecordEntry records
 * into CatalogItem objects and fills several views of them in step: the portfolios list, the
 * parallel symbols and exchangeNames lists, symbolMap from path prefix to portfolio name, and
 * portfolioItems by name. It also moves the entry marked as primary to the front of these lists.
 * Lookup methods search the views in list order. The list getters return the live collections, so
 * a caller's changes alter the session itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;

public class TradeSession extends AppResources2 {

    private  static TradeSession instance2;

    private String deviceId;
    private String accountId;
    private String clientId;
    private String sessionKey = null;
    private String sessionToken;
    private String hostName;
    private String primaryExchange;
    private String defaultExchange;

    private HashMap<String, OrderMessage4> orderMessages = new HashMap<String, OrderMessage4>();
    private String serverUrl;
    private CatalogItem currentPortfolio;


    private boolean ready;
    private boolean forceRefresh = false;
    private int lastError = -1;
    private int authState = -1;
    private int status = -1;
    private int pollInterval = -1;
    private int refreshCount = 0;
    private int sequenceNumber = 0;
    private int swapIndex = 0;
    private String reference;
    private String userName2;

    public boolean isLive() {
        return live;
    }

    private boolean live;
    private boolean loaded = false;

    private ArrayList<CatalogItem> portfolios = new ArrayList<CatalogItem>();

    private Hashtable<String, String> settings;
    private Hashtable<String, Integer> numericSettings;
    private ArrayList<String> symbols = new ArrayList<String>();


    private ArrayList<SessionInfo2> items = new ArrayList<>();

    private Hashtable<String,ArrayList<SessionInfo2>> portfolioItems = new Hashtable<>();
    private Hashtable<String, String> portfolioNames = new Hashtable<String, String>();


    private ArrayList<String> exchangeList = new ArrayList<>();
    private TreeMap<String, String> symbolMap = new TreeMap<>();
    private Hashtable<String, Hashtable<String, String>> exchangeConfigs = new Hashtable<>();
    private ArrayList<String> exchangeNames = new ArrayList<String>();


    /**
     * Starts with an empty string settings table and null numeric settings, so getNumericSettings
     * returns null until a caller sets it.
     */
    private TradeSession() {

        setSettings(new Hashtable<String, String>());
        setNumericSettings((Hashtable<String, Integer>) null);

           }

    public static TradeSession getInstance2() {
        if(instance2 == null)
            instance2 = new TradeSession();

        return instance2;
    }

    public void setAuthState(int state) {
        this.authState = state;
    }


    public void setCurrentPortfolio(CatalogItem catalog) {
        this.currentPortfolio = catalog;
    }

    /**
     * A null list is ignored. Every element must be a RecordEntry, otherwise the cast throws.
     */
    public void loadPortfolios(ArrayList data) {
        if (data == null) {
            return;
        }


        for (int i = 0; i < data.size(); i++) {

            RecordEntry entry = (RecordEntry) data.get(i);
            CatalogItem portfolio = new CatalogItem();


            // Entries with no name are skipped. Rank-1 entries are also skipped when the
            // configured brokerage equals the literal code tested here.
            if (entry.getName() == null || (entry.getRank() == 1 && AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equals("ICAP"))) {
                continue;
            }

            portfolio.setName(entry.getName());
            portfolio.setPath(entry.getAuthor());
            portfolio.setType(entry.getUrl());
            portfolio.setComment(entry.getTitle());

            portfolio.setRowHeight(entry.getSize());
            portfolio.setColumnWidth(entry.getDepth());
            portfolio.setPrimaryIndex(entry.getCount());
            portfolio.setSecondaryIndex(entry.getOffset());
            portfolio.setTertiaryIndex(entry.getLimit());
            portfolio.setEntries(entry.getItems());
            portfolio.setFlagged(entry.isEnabled());
            portfolio.setRank(entry.getPosition());
            portfolio.setSubtitle(entry.getCode());
            portfolio.setFooter(entry.getDescription());


            if (entry.getExtra() != null && entry.getExtra().length() > 0) {
                this.setUserName2(entry.getExtra());
            }

            String listedTags = entry.getLabel();

            if (listedTags != null){
                // Tags are split on commas without trimming, so "A, B" yields "A" and " B".
                portfolio.setTags(Arrays.asList(listedTags.split(",")));
                DebugLog.d("************EXCHANGES OK " + portfolio.getName()+" : " + portfolio.getTags());
            }
            else{
                DebugLog.d("************EXCHANGES NULL " + portfolio.getName());
            }

            // An entry of size 1 is taken as the primary one. It sets the primary and default
            // exchange and the current portfolio, and it records its loop index for the swap
            // below.
            if (entry.getSize() == 1) {

                this.setPrimaryExchange(entry.getName());
                this.setDefaultExchange(entry.getCode());
                this.setSwapIndex(i);
                this.setCurrentPortfolio(portfolio);
            }

            // Duplicates are judged by CatalogItem.equals.
            if (!portfolios.contains(portfolio)) {

                portfolios.add(portfolio);

                // Only unflagged portfolios enter symbols, exchangeNames and symbolMap. Because
                // both lists grow together, the same index refers to the same portfolio in each.
                if (!portfolio.isFlagged()) {
                    symbols.add(entry.getName());
                    exchangeNames.add(entry.getCode());
                    // The map key is the path up to the first '|'. "ABC|1" gives "ABC", while "|X"
                    // and a path with no '|' are used whole.
                    int s = portfolio.getPath().indexOf('|');
                    String name;
                    if (s > 0)
                        name = portfolio.getPath().substring(0, s);
                    else
                        name = portfolio.getPath();
                    symbolMap.put(name, portfolio.getName());
                }
            }


            // The first entry for a name keeps its item list, and later ones are only logged.
            if(!portfolioItems.containsKey(entry.getName())) {
                portfolioItems.put(entry.getName(), portfolio.getEntries());

            }
            else{
                DebugLog.c("bookKeeperMap containes portfolio ID");
            }

            // Runs in the same iteration that found the primary entry, at a loop index above 0.
            // Example: symbols [A, B, C] with primary C become [C, B, A], and exchangeNames swap
            // the same positions. Resetting swapIndex stops the swap from repeating on later
            // entries.
            if (swapIndex > 0) {

                // skipped, flagged and repeated entries are not listed, so each list is searched
                int at = symbols.indexOf(primaryExchange);
                if (at >= 0) {
                    symbols.set(at, symbols.get(0));
                    symbols.set(0, primaryExchange);

                    exchangeNames.set(at, exchangeNames.get(0));
                    exchangeNames.set(0, getDefaultExchange());
                }

                at = portfolios.indexOf(currentPortfolio);
                portfolios.set(at, portfolios.get(0));
                portfolios.set(0, currentPortfolio);

                swapIndex = 0;

            }
        }


    }

    public void setPollInterval(int interval) {
        this.pollInterval = interval;
    }

    /**
     * Orders are keyed by their order reference, so a later message with the same reference
     * replaces the earlier one.
     */
    public void loadSubscriptions(ArrayList items) {
        for (int i = 0; i < items.size(); i++) {

            OrderMessage4 message = (OrderMessage4) items.get(i);

            orderMessages.put(message.getOrderRef(), message);

        }
    }

    public void setSettings(Hashtable<String, String> settings) {

        this.settings = settings;
    }

    public void setForceRefresh(boolean refresh) {
        this.forceRefresh = refresh;
    }

    /**
     * The first portfolio with the given name and non-null tags decides the answer. Portfolios
     * with null tags are skipped even when their name matches.
     */
    public boolean isSymbolInPortfolio(String portfolioName, String symbol){
        for (CatalogItem portfolio: portfolios)
        {
            if (portfolio.getTags() == null)
                continue;
            if (portfolio.getName().equals(portfolioName)){
                return portfolio.getTags().contains(symbol);
            }
        }
        return false;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public void setNumericSettings(Hashtable<String, Integer> numericSettings) {
        this.numericSettings = numericSettings;
    }


    public String getSessionKey() {
        return sessionKey;
    }


    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;


    }

    public void setSwapIndex(int index) {
        this.swapIndex = index;

    }


    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;


    }

    public String getAccountId() {
        return accountId;
    }


    public void setLive(int state) {
        // Only state 1 counts as live.
        this.live = state == 1;

    }

   public void setAccountId(String accountId) {
       this.accountId = accountId;

    }

    public void setClientId(String value) {
        this.clientId = value;
    }


    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getClientId() {
        return this.clientId;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public String getSessionToken(){
        return this.sessionToken;
    }

    public void setUserName2(String userName) {
        this.userName2 = userName;
    }

    public String getUserName() {
        return this.userName2;
    }

    /**
     * Returns null when no configuration is stored for the exchange.
     */
    public String getExchangeConfigurations(String exchangeName) {

        if (!exchangeConfigs.containsKey(exchangeName))
            return null;

        Hashtable<String, String> exchangeData = exchangeConfigs.get(exchangeName);

        return exchangeData.get("EXCHANGE_CONFIGURATIONS");
    }

    public String getTifWithType(String exchangeName) {

        if (!exchangeConfigs.containsKey(exchangeName))
            return null;

        Hashtable<String, String> exchangeData = exchangeConfigs.get(exchangeName);

        return exchangeData.get("TIF_WITH_TYPE");
    }

    public ArrayList<CatalogItem> getPortfolios() {
        return portfolios;
    }

    // Helper method to find key by its value
    public  String findKeyByValue(String value) {
        // TreeMap iterates its keys in sorted order, so the smallest key mapped to the value is
        // returned.
        for (String key : symbolMap.keySet()) {
            if (symbolMap.get(key).equals(value)) {
                return key;
            }
        }
        return null; // Return null if the value is not found
    }

    public ArrayList<String> getSymbols() {
        return symbols;
    }

    public CatalogItem getPortfolioById(String id) {
        CatalogItem portfolio = null;

        for (int i = 0; i < portfolios.size(); i++) {
            portfolio = portfolios.get(i);
            if (portfolio.getName().equals(id)) {
                return portfolio;
            }

        }

        return null;
    }

    public String getPrimaryExchange() {
        if (this.primaryExchange != null) {
            return this.primaryExchange;
        } else {

            // With no primary set, falls back to the portfolio name under the smallest symbolMap
            // key. This throws NoSuchElementException if the map is empty.
            return symbolMap.values().iterator().next();
        }
    }

    /**
     * The current portfolio is checked first, then every portfolio in list order, and the first
     * one whose tags contain the id wins.
     */
    public String getPortfolioNameForSymbol(String exchangeListingId) {

        // Check the current portfolio first

        if(currentPortfolio != null){
            if (currentPortfolio.getTags()!= null && currentPortfolio.getTags().contains(exchangeListingId))
                return currentPortfolio.getName();
        }

        for (CatalogItem configuration : portfolios) {
            if (configuration.getTags()==null)
                continue;

            if (configuration.getTags().contains(exchangeListingId)) {
                return configuration.getName();
            }
        }

        return null;
    }

    public ArrayList<String> getExchangeNames() {
        return exchangeNames;
    }

    public String getDefaultExchange() {
        // Returns null whenever exchangeNames is empty, even if a default exchange was set.
        // Otherwise it falls back to the first listed name.
        if (TradeSession.getInstance2().getExchangeNames().size() > 0) {
            if (this.defaultExchange != null) {
                return this.defaultExchange;
            } else {
                return TradeSession.getInstance2().getExchangeNames().get(0);
            }
        }else{
            return null;
        }
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getAuthState() {
        return this.authState;
    }


    public void setPrimaryExchange(String primaryExchange) {
        this.primaryExchange = primaryExchange;
    }

    public int getStatus() {
        return this.status;
    }


    public void setDefaultExchange(String defaultExchange) {
        this.defaultExchange = defaultExchange;
    }

    public CatalogItem getCurrentPortfolio() {
        return this.currentPortfolio;
    }

    public void setReference(String ref) {
        this.reference = ref;
    }

    public Hashtable<String, String> getSettings() {
        return this.settings;
    }


    public Hashtable<String, Integer> getNumericSettings() {
        return this.numericSettings;
    }


}
