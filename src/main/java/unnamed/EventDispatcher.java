/*
 * A lazily built singleton whose constructor fills a fixed table from reply kind to listener type,
 * used only in the default branch of dispatchMixResponse. Reply kinds handled by the switch never
 * consult the table, and kinds found in neither are dropped silently. Every handler call is
 * wrapped, so an exception from one store is logged instead of reaching the thread that delivered
 * the reply.
 */
package unnamed;

import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * Hands each mix reply on: reference data and search to MixSettings, the global market summary
 * and heat map to PriceDataManager, top stocks to StockPriceStore, the other kinds to the
 * listeners of the matching data type, as an event whose payload is the MixResponseEventArgs.
 * A failed request reaches no one.
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    /**
     * Filled once in the constructor and only read afterwards; a reply kind missing both here and
     * from the switch reaches nobody.
     */
    private final Hashtable<MixType, DataListenerType> forwarded = new Hashtable<MixType, DataListenerType>();

    private EventDispatcher() {
        // A new reply kind meant for data listeners needs an entry here, because the default
        // branch finds it only through this table.
        forwarded.put(MixType.NEWS_BODY, DataListenerType.NEWS_BODY);
        forwarded.put(MixType.ANNOUNCEMENT_BODY, DataListenerType.ANN_BODY);
        forwarded.put(MixType.OHLC_HISTORY, DataListenerType.OHLC_HISTORY);
        forwarded.put(MixType.OHLC_INTRADAY, DataListenerType.OHLC_INTRADAY);
        forwarded.put(MixType.SYMBOL_ANNOUNCEMENT_BACKLOG, DataListenerType.SYMBOL_ANNOUNCEMENTS_BACKLOG);
        forwarded.put(MixType.SYMBOL_NEWS_BACKLOG, DataListenerType.SYMBOL_NEWS_BACKLOG);
        // The exchange backlogs reach the same listeners as the symbol backlogs.
        forwarded.put(MixType.NEWS_BACKLOG, DataListenerType.SYMBOL_NEWS_BACKLOG);
        forwarded.put(MixType.ANNOUNCEMENT_BACKLOG, DataListenerType.SYMBOL_ANNOUNCEMENTS_BACKLOG);
        forwarded.put(MixType.TNS_BACKLOG, DataListenerType.TIME_N_SALES);
    }

    /**
     * Synchronized, so two threads calling at the same first moment cannot build two dispatchers
     * with separate tables.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * Each mix request's reply comes on a thread of its own; they are handled one at a time, as
     * the feed's frames are, since several fill the same stores.
     */
    public synchronized void dispatchMixResponse(MixResponseEventArgs args) {
        // Null args and unsuccessful replies stop here, before the switch, so handlers only ever
        // see successful replies.
        if (args == null || !args.success) {
            return;
        }
        try {
            switch (args.mixType) {
                case SYS_VERSION_INFO:
                    // The flag is true for the system version reply and false for the exchange
                    // one, so one handler serves both.
                    MixSettings.getInstance().onVersionInfo(args, true);
                    break;
                case EXCHANGE_VERSION_INFO:
                    MixSettings.getInstance().onVersionInfo(args, false);
                    break;
                case SYS_META_INFO:
                    MixSettings.getInstance().onSysMetaInfo(args);
                    break;
                case EXCHANGE_META_INFO:
                    MixSettings.getInstance().onExchangeMetaInfo(args);
                    break;
                case EXCHANGE_FULL_MARKET:
                    MixSettings.getInstance().onFullMarket(args);
                    break;
                case SYMBOL_SEARCH_INFO:
                    MixSettings.getInstance().onSymbolSearch(args);
                    break;
                case GLOBAL_MARKET_SUMMARY:
                    PriceDataManager.getInstance().onGlobalMarketSummary(args);
                    break;
                case HEAT_MAP:
                    PriceDataManager.getInstance().onHeatMap(args);
                    break;
                case TOP_STOCK:
                    StockPriceStore.getInstance().onTopStocks(args);
                    break;
                default:
                    // For example, a NEWS_BACKLOG reply maps to SYMBOL_NEWS_BACKLOG and reaches
                    // the listeners registered for that type.
                    DataListenerType type = forwarded.get(args.mixType);
                    if (type != null) {
                        // The event carries this dispatcher as sender and the reply itself as
                        // payload, which is what DocumentFragment and DocumentViewer test with
                        // instanceof.
                        ProxyConnectionManager.getInstance().onPriceDataReceived(
                                new PriceDataReceivedEventArgs(this, type, null, args, false));
                    }
                    break;
            }
        } catch (Exception ex) {
            // Logged and dropped, so the caller gets no sign that a handler failed and later
            // replies are still dispatched.
            Logger.logException(ex);
        }
    }
}
