/*
 * Forwards depth-by-price and depth-by-order subscribe and unsubscribe calls for a symbol to the
 * RequestDispatcher2 singleton, and keeps two independent caches of MarketDepth objects built from
 * the symbol string. Both lookup methods work the same way. A symbol seen before returns the
 * stored object; a new one is parsed once and stored, so callers share and mutate the same
 * instance afterwards. A primary and a secondary lookup of the same symbol yield two distinct
 * objects.
 */
package unnamed;

import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;

public class DepthSubscriptionManager extends BaseManager implements DataListener {

    /**
     * Created lazily by getInstance on first use; every caller then shares this one object and its
     * caches.
     */
    private static DepthSubscriptionManager instance;

    public static DepthSubscriptionManager getInstance() {
        if(instance == null)
            instance = new DepthSubscriptionManager();
        return instance;
    }

    public void subscribeDepthByPrice(String symbol)    {
        RequestDispatcher2.getInstance().requestSymbolData(RequestType.DEPTH_BY_PRICE, symbol);
    }

    /**
     * Both caches map the full symbol string to its MarketDepth and are not cleared here, so
     * entries live as long as the singleton.
     */
    private Hashtable<String, MarketDepth> primarySymbolCache = new Hashtable<String, MarketDepth>();
    private Hashtable<String, MarketDepth> secondarySymbolCache = new Hashtable<String, MarketDepth>();

    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs dataReceivedEventArgs) {

    }

    public void unsubscribeDepthByPrice(String symbol)  {
        RequestDispatcher2.getInstance().removeSymbolData(RequestType.DEPTH_BY_PRICE, symbol);
    }

    public void subscribeDepthByOrder(String symbol) {
        RequestDispatcher2.getInstance().requestSymbolData(RequestType.DEPTH_BY_ORDER, symbol);
    }

    public void unsubscribeDepthByOrder(String symbol)  {
        RequestDispatcher2.getInstance().removeSymbolData(RequestType.DEPTH_BY_ORDER, symbol);
    }

    public MarketDepth getPrimarySymbolInfo(String symbol)   {
        // Locks the cache itself so the containsKey check and the put happen as one step; without
        // it two threads could each create and store a different object for the same symbol.
        synchronized (primarySymbolCache) {
            MarketDepth marketDepth = null;
            // A blank symbol is neither parsed nor cached, and the method returns null.
            if(InputValidator.isNotBlank(symbol))  {
                if(primarySymbolCache.containsKey(symbol))  {
                    marketDepth = primarySymbolCache.get(symbol);
                }
                else    {
                    marketDepth = new MarketDepth();
                    // The first field becomes code, the second title and the third bidCount as an
                    // int; source keeps the whole symbol string.
                    marketDepth.bidCount = TildeFieldParser.getThirdFieldAsInt(symbol);
                    marketDepth.code = TildeFieldParser.getFirstField(symbol);
                    marketDepth.title = TildeFieldParser.getSecondField(symbol);
                    marketDepth.source = symbol;
                    primarySymbolCache.put(symbol, marketDepth);
                }
            }
            return marketDepth;
        }
    }

    public MarketDepth getSecondarySymbolInfo(String symbol)   {
        // Same steps as getPrimarySymbolInfo, run on the secondary cache under its own lock.
        synchronized (secondarySymbolCache) {
            MarketDepth marketDepth = null;
            if(InputValidator.isNotBlank(symbol))  {
                if(secondarySymbolCache.containsKey(symbol))  {
                    marketDepth = secondarySymbolCache.get(symbol);
                }
                else    {
                    marketDepth = new MarketDepth();
                    marketDepth.bidCount = TildeFieldParser.getThirdFieldAsInt(symbol);
                    marketDepth.code = TildeFieldParser.getFirstField(symbol);
                    marketDepth.title = TildeFieldParser.getSecondField(symbol);
                    marketDepth.source = symbol;
                    secondarySymbolCache.put(symbol, marketDepth);
                }
            }
            return marketDepth;
        }
    }

}
