/*
 * Holds price bars per stock key in three stores: daily history, intraday, and the bars of the
 * current day only. On first use the single instance registers for OHLC_INTRADAY, OHLC and
 * OHLC_HISTORY events. requestHistory sends a chart request, and the reply comes back wrapped in a
 * MixResponseEventArgs. addHistory parses that reply into bars and raises OHLC_HISTORY or
 * OHLC_INTRADAY with the key, whose branches in onPriceDataReceived notify the key's listeners.
 * Live OHLC events carry one bar, which addBar merges. Every store is kept in ascending timestamp
 * order, with minX and maxX tracking the lowest and highest close.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;
import net.pelnotix.androidtab.core.ChartCollectionBase;

public class OhlcChartManager extends BaseManager implements DataListener {

    private static OhlcChartManager instance;

    /**
     * Filled only from HISTORY replies; addHistory clears a key's collection before refilling it.
     */
    private Hashtable<String, ChartCollectionBase<PriceBar>> historyCharts = new Hashtable<String, ChartCollectionBase<PriceBar>>();
    /**
     * Every non-HISTORY type from getChartCollection lands here; bars are merged and never cleared
     * in this class.
     */
    private Hashtable<String, ChartCollectionBase<PriceBar>> intradayCharts = new Hashtable<String, ChartCollectionBase<PriceBar>>();
    /**
     * Bars of one day per key; addBar empties a collection when a bar of another day arrives.
     */
    private Hashtable<String, ChartCollectionBase<PriceBar>> dailyCharts = new Hashtable<String, ChartCollectionBase<PriceBar>>();
    /**
     * Notified on every OHLC event; on OHLC_INTRADAY, only once the key's daily collection holds a
     * bar.
     */
    private HashMap<String, ArrayList<SimpleChartFragment>> simpleChartListeners = new HashMap<String, ArrayList<SimpleChartFragment>>();
    /**
     * Flagged as updated on every event for their key, but called back only on OHLC_INTRADAY and
     * OHLC_HISTORY.
     */
    private HashMap<String, ArrayList<ChartListener>> chartListeners = new HashMap<String, ArrayList<ChartListener>>();
    /**
     * Keys that have had a HISTORY request, appended once per request. Only membership is read,
     * and it is passed to requestChart as a flag.
     */
    private ArrayList<String> historySymbols = new ArrayList<String>();
    private ArrayList<String> intradaySymbols = new ArrayList<String>();

    private OhlcChartManager() {

    }

    public static OhlcChartManager getInstance() {
        if (instance == null) {
            instance = new OhlcChartManager();
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.OHLC_INTRADAY)));
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.OHLC)));
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.OHLC_HISTORY)));
        }

        return instance;
    }

    private void addHistorySymbol(String key) {
        historySymbols.add(key);
    }

    /**
     * Any type other than HISTORY selects the intraday store. A missing collection is created and
     * stored, so the result is never null and a later reply fills the same object the caller
     * holds.
     */
    public ChartCollectionBase<PriceBar> getChartCollection(String key, MixHistoryType type) {

        Hashtable<String, ChartCollectionBase<PriceBar>> items = (type == MixHistoryType.HISTORY) ? historyCharts : intradayCharts;

        if (items.get(key) == null) {
            ChartCollectionBase<PriceBar> ohlcs = new ChartCollectionBase<PriceBar>();
            items.put(key, ohlcs);
        }

        return items.get(key);
    }

    public ChartCollectionBase<PriceBar> getChartCollectionForPeriod(String key, ChartConstants.Period period) {
        // One, two and six day periods read intraday bars; every other period reads the daily
        // history.
        boolean isIntraday = (period == ChartConstants.Period.ONE_DAY || period == ChartConstants.Period.TWO_DAYS || period == ChartConstants.Period.SIX_DAYS);
        return  getChartCollection(key, isIntraday ? MixHistoryType.INTRA_DAY_HISTORY : MixHistoryType.HISTORY);
    }

    public void addIntradaySymbol(String key) {
        intradaySymbols.add(key);
    }

    public void requestHistory(Stock stock, MixHistoryType mixHistoryType) {
        // The flags are read before the key is recorded, so the first HISTORY request for a key
        // sends isHistorySymbol false and later ones send true.
        RequestDispatcher2.getInstance().requestChart(stock.symbol, stock.exchange, stock.marketType, mixHistoryType, stock.toKey(), null, null, isHistorySymbol(stock.toKey()), isIntradaySymbol(stock.toKey()));

        if (mixHistoryType == MixHistoryType.HISTORY)
            addHistorySymbol(stock.toKey());
    }

    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs event) {

        // A history reply, as EventDispatcher forwards it: addHistory takes its bars and sends
        // the event again with the key as payload.
        if (event.payload instanceof MixResponseEventArgs) {
            MixResponseEventArgs reply = (MixResponseEventArgs) event.payload;
            // A reply without a MixHistoryEntry in its state is dropped.
            if (reply.state != null && reply.state.second instanceof MixHistoryEntry) {
                addHistory((MixHistoryEntry) reply.state.second, reply.response);
            }
            // Returning here keeps a reply from reaching the listener-type branches, which cast
            // the payload to String or PriceBar.
            return;
        }

        if (event.listenerType == DataListenerType.OHLC_INTRADAY) {
            String key = (String) event.payload;

            if (simpleChartListeners.containsKey(key)) {
                for (SimpleChartFragment simpleChartFragment : simpleChartListeners.get(key)) {
                    // getDailyChart creates an empty collection for an unseen key, so this size
                    // check never meets null.
                    if (getDailyChart(key).size() > 0)
                        simpleChartFragment.onDataChanged(event.listenerType);
                }
            }

            if (chartListeners.containsKey(key)) {
                for (ChartListener chartFragment : chartListeners.get(key)) {
                    chartFragment.getChart().chartData.updated = true;
                    chartFragment.onDataChanged(event.listenerType);
                }
            }
        } else if (event.listenerType == DataListenerType.OHLC_HISTORY) {

            String key = (String) event.payload;

            if (chartListeners.containsKey(key)) {
                for (ChartListener chartFragment : chartListeners.get(key)) {
                    chartFragment.getChart().chartData.updated = true;
                    chartFragment.onDataChanged(event.listenerType);
                }
            }
        }
        else if (event.listenerType == DataListenerType.OHLC) {
            String key = ((PriceBar) event.payload).key;
            PriceBar ohlc = (PriceBar) event.payload;

            addBar(ohlc);

            if (simpleChartListeners.containsKey(key)) {
                for (SimpleChartFragment chartFragment : simpleChartListeners.get(key)) {
                    chartFragment.onDataChanged(event.listenerType);
                }
            }

            if (chartListeners.containsKey(key)) {
                // Full charts are only flagged as updated here, with no onDataChanged call.
                for (ChartListener chartFragment : chartListeners.get(key)) {
                    chartFragment.getChart().chartData.updated = true;
                }
            }
        }
    }

    /**
     * Puts one bar into its key's intraday collection and its key's daily collection.
     */
    private void addBar(PriceBar ohlc) {
            ChartCollectionBase<PriceBar> data = getChartCollection(ohlc.key, MixHistoryType.INTRA_DAY_HISTORY);
            ChartCollectionBase<PriceBar> dailyData = getDailyChart(ohlc.key);

            Logger.a("OHLC Records - " + ohlc.key + " : " + ohlc.timestamp);

            synchronized (data) {

                // A bar equal to one already held is ignored. Otherwise a bar with the same
                // timestamp replaces the held one, and a new bar goes in at the binary search's
                // insertion point. With bars at times 100 and 200, a bar at 150 gives -2, so it
                // goes in at index 1.
                if(!data.contains(ohlc)) {
                    int pos = Collections.binarySearch(data, ohlc, ohlcComparator);

                    if (pos < 0) {
                        data.add((pos + 1) * -1, ohlc);
                    } else {
                        data.set(pos, ohlc);
                    }

                    // minX and maxX hold the lowest and highest close, with -1 meaning none yet. A
                    // first close of 10 sets both to 10, and a later close of 12 raises maxX to
                    // 12.
                    if (data.minX == -1 || data.maxX == -1) {
                        data.minX = data.maxX = ohlc.close;
                    }
                    else {
                        if (data.minX > ohlc.close)
                            data.minX = ohlc.close;
                        if (data.maxX < ohlc.close)
                            data.maxX = ohlc.close;
                    }

                    data.startTime = System.currentTimeMillis();
                }
            }

            synchronized (dailyData) {

                // A bar from another day starts a fresh daily collection
                if (dailyData.endTime != ohlc.dateMillis) {
                    // endTime holds the dateMillis of the bars kept, so any other value empties
                    // the store and resets its close range to -1 before the bar is added.
                    dailyData.clear();
                    dailyData.endTime = 0;
                    dailyData.minX = dailyData.maxX = -1;
                }

                // Unlike the intraday store, there is no equality check here: a bar with a
                // timestamp already held always replaces the held one.
                int pos = Collections.binarySearch(dailyData, ohlc, ohlcComparator);

                if (pos < 0) {
                    dailyData.add((pos + 1) * -1, ohlc);
                    Logger.a("OHLC Pos ADD: Q " + ((pos + 1) * -1) + " Date : " + new Date(ohlc.timestamp).getTime());
                } else {
                    Logger.a("OHLC Pos SET: Q " + pos + " Date : " + new Date(ohlc.timestamp).getTime());
                    dailyData.set(pos, ohlc);
                }

                dailyData.endTime = ohlc.dateMillis;

                if (dailyData.minX == -1 || dailyData.maxX == -1) {
                    dailyData.minX = dailyData.maxX = ohlc.close;
                }
                else {
                    if (dailyData.minX > ohlc.close)
                        dailyData.minX = ohlc.close;
                    if (dailyData.maxX < ohlc.close)
                        dailyData.maxX = ohlc.close;
                }

                // The intraday stamp is refreshed as well, even when that store skipped the bar as
                // already held.
                data.startTime = System.currentTimeMillis();
                dailyData.startTime = System.currentTimeMillis();
            }
    }

    /**
     * Takes the reply to a history request (RT=37): one record per line, in the price feed's frame
     * form (groups 1 symbol, 5 exchange, 10 instrument type, 11 price scale, 2 record id, and 3
     * the record, id 6 being a bar). Intraday bars go the way of live bars, into the intraday and
     * the daily collection; daily bars replace the key's history. Then the OHLC_INTRADAY or
     * OHLC_HISTORY event goes out with the entry's key (Stock.toKey form) as payload.
     */
    public void addHistory(MixHistoryEntry entry, String response) {
        // The entry's title is the key for the stores and for the event raised at the end.
        String key = entry.title;
        ChartCollectionBase<PriceBar> history = getChartCollection(key, MixHistoryType.HISTORY);
        // Only a HISTORY reply replaces the key's history; an intraday reply is merged into what
        // is already held.
        if (entry.historyType == MixHistoryType.HISTORY) {
            synchronized (history) {
                history.clear();
                history.minX = history.maxX = -1;
            }
        }

        // Header values hold from the line that sets them on, so they may come once or per line.
        MessageHeader header = new MessageHeader();
        // Scale starts at 1 in case no group 11 comes before the first bar.
        header.scale = 1;
        for (String line : response.split("\n")) {
            // Carriage returns are dropped, then each group is split at its first start marker
            // into a numeric tag and its value. The limit of 2 leaves any further markers inside
            // the value.
            for (String group : line.replace("\r", "").split(Delimiters.groupDelimiter)) {
                String[] parts = group.split(Delimiters.startMarker, 2);
                if (parts.length < 2 || !InputValidator.isInteger(parts[0])) {
                    continue;
                }
                String code = parts[1];
                switch (Integer.parseInt(parts[0])) {
                    case 1: header.symbol = code; break;
                    case 2: if (InputValidator.isInteger(code)) header.id = Integer.parseInt(code); break;
                    case 5: header.exchange = code.trim(); break;
                    case 10: if (InputValidator.isInteger(code)) header.type = Short.parseShort(code); break;
                    case 11:
                        if (InputValidator.isInteger(code)) header.scale = Integer.parseInt(code);
                        // A scale of 0 falls back to 1, so a group 11 with value 0 leaves scale 1;
                        // a non-numeric value keeps the previous scale.
                        header.scale = header.scale != 0 ? header.scale : 1;
                        break;
                    case 3:
                        // Only records under id 6 become bars; other record ids are passed over.
                        if (header.id != 6) break;
                        PriceBar ohlc = new PriceBar();
                        ohlc.parse(code, header);
                        if (entry.historyType == MixHistoryType.HISTORY) {
                            synchronized (history) {
                                int pos = Collections.binarySearch(history, ohlc, ohlcComparator);
                                // Same ordering as addBar: a bar with a timestamp already held
                                // replaces it, and any other bar is inserted in time order.
                                if (pos < 0) {
                                    history.add((pos + 1) * -1, ohlc);
                                } else {
                                    history.set(pos, ohlc);
                                }
                                if (history.minX == -1 || history.maxX == -1) {
                                    history.minX = history.maxX = ohlc.close;
                                } else {
                                    history.minX = Math.min(history.minX, ohlc.close);
                                    history.maxX = Math.max(history.maxX, ohlc.close);
                                }
                                history.startTime = System.currentTimeMillis();
                            }
                        } else {
                            // The history entry's key, so the bars land where the requester reads.
                            ohlc.key = key;
                            addBar(ohlc);
                        }
                        break;
                }
            }
        }

        // The event carries the key as payload, the form that the OHLC_INTRADAY and OHLC_HISTORY
        // branches of onPriceDataReceived cast and look up.
        DataListenerType type = entry.historyType == MixHistoryType.HISTORY ? DataListenerType.OHLC_HISTORY : DataListenerType.OHLC_INTRADAY;
        ProxyConnectionManager.getInstance().onPriceDataReceived(new PriceDataReceivedEventArgs(this, type, null, key, false));
    }

    /**
     * Returns true only when the listener was newly added. A blank key, a null listener or one
     * already registered for the key gives false.
     */
    public boolean addChartListener(String key, ChartListener listener) {
        boolean isAdded = false;

        if (InputValidator.isNotBlank(key)) {
            if (listener == null)   {
                return false;
            }
            else {
                if (!chartListeners.containsKey(key)) {
                    chartListeners.put(key, new ArrayList<ChartListener>());
                }

                if (!chartListeners.get(key).contains(listener))
                    isAdded = chartListeners.get(key).add(listener);
            }

        }

        return isAdded;
    }

    /**
     * No check on the key or listener here. A listener already in the key's list is not added
     * twice and gives false.
     */
    public boolean addSimpleChartListener(String key, SimpleChartFragment listener) {

        boolean isAdded = false;

        if (!simpleChartListeners.containsKey(key)) {
            simpleChartListeners.put(key, new ArrayList<SimpleChartFragment>());
        }

        if (!simpleChartListeners.get(key).contains(listener))
            isAdded = simpleChartListeners.get(key).add(listener);

        Logger.a("SIMPLE CHART - REG: " + isAdded + " SYM:" + key + " -  count - " + simpleChartListeners.get(key).size());

        return isAdded;
    }

    public void requestIntradayStock(Stock stock, MixHistoryType mixHistoryType) {
        RequestDispatcher2.getInstance().removeChart(stock.symbol, stock.exchange, stock.marketType, mixHistoryType, null);
    }

    public boolean isIntradaySymbol(String key) {
        return intradaySymbols.contains(key);
    }


    /**
     * Ascending by timestamp. The sign of the difference is returned rather than the difference
     * itself, which is a long and would not fit an int result.
     */
    private Comparator<PriceBar> ohlcComparator = new Comparator<PriceBar>() {
        public int compare(PriceBar object1, PriceBar object2) {

            if (object1.timestamp - object2.timestamp > 0)
                return 1;
            else if (object1.timestamp - object2.timestamp < 0)
                return -1;

            return 0;
        }
    };

    public boolean removeChartListener(String symbol, ChartListener listener) {
        boolean isRemoved = false;

        if (InputValidator.isNotBlank(symbol)) {
            if (listener == null)   {
                return false;
            }
            else if (chartListeners.containsKey(symbol) && chartListeners.get(symbol).contains(listener)) {
                    isRemoved = chartListeners.get(symbol).remove(listener);
            }

        }

        return isRemoved;
    }

    /**
     * Expects addSimpleChartListener to have created a list for the key first; returns true only
     * if the listener was in it.
     */
    public boolean removeSimpleChartListener(String key, SimpleChartFragment listener) {
        boolean isRemoved = false;

        if (simpleChartListeners.get(key).contains(listener))
            isRemoved = simpleChartListeners.get(key).remove(listener);

        Logger.a("SIMPLE CHART - UNREG: " + isRemoved + " SYM:" + key + " -  count - " + simpleChartListeners.get(key).size() );

        return isRemoved;
    }

    public boolean isHistorySymbol(String key) {
        return historySymbols.contains(key);
    }

    /**
     * Creates and stores an empty collection on first request, so callers never get null.
     */
    public ChartCollectionBase<PriceBar> getDailyChart(String key) {
        if (dailyCharts.get(key) == null) {
            ChartCollectionBase<PriceBar> pendingOhlcs = new ChartCollectionBase<PriceBar>();
            dailyCharts.put(key, pendingOhlcs);
        }

        return dailyCharts.get(key);
    }
}
