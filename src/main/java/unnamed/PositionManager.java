/*
 * Holds trading positions per portfolio ID (StatLine lists) together with one ImageTuning summary
 * per ID, and recomputes valuations from live stock prices. A result-101 reply to requestPositions
 * reaches notifyListeners, which passes it to storePositions. That keeps only records with some
 * activity, and publishPositions then looks up each position's stock before calling recalculate.
 * recalculate also runs on every price event, because getInstance registers the singleton as a
 * STOCK data listener. It fills per-position figures, per-ID totals on the summary, and sorts each
 * list by category.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;

/**
 * Listens to updates from server for trading positions and
 * notifies view controllers
 */
public class PositionManager extends RequestDispatcher implements DataListener {
    private static PositionManager instance;
    /**
     * Keyed by portfolio ID; storePositions replaces a whole list, while recalculate updates the
     * StatLine objects in place and sorts them.
     */
    private Hashtable<String, ArrayList<StatLine>> positionsBySymbol;
    /**
     * Must hold an entry for every key of positionsBySymbol, because recalculate calls methods on
     * summaries.get(key) without a null check.
     */
    private Hashtable<String, ImageTuning> summaries;
    private Comparator<ImageTuning> summaryComparator;
    private FragmentListener listener;
    protected boolean active = true;

    private PositionManager() {
        super();

        super.status = 51;
        positionsBySymbol = new Hashtable<>();
        summaries = new Hashtable<>();
        // Seeds an empty position list and a summary for each portfolio ID that TradeSession knows
        // when the singleton is created.
        for (String key : TradeSession.getInstance2().getSymbols()) {
            summaries.put(key, new ImageTuning(key));
            positionsBySymbol.put(key, new ArrayList<>());
        }
        summaryComparator = new Comparator() {
            public int compareTitles(ImageTuning o1, ImageTuning o2) {
                return o1.getTitle().compareTo(o2.getTitle());
            }

            public int compare(Object o1, Object o2) {
                return compareTitles((ImageTuning) o1, (ImageTuning) o2);
            }
        };
    }

    public static PositionManager getInstance() {
        if (instance == null) {
            instance = new PositionManager();
            // Registration happens only when the instance is first created, so price events for
            // stocks reach onPriceDataReceived exactly once per event.
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.STOCK)));
        }
        return instance;
    }

    /**
     * Converts every OrderRecord2 into a StatLine and drops those with no activity or whose name
     * differs from symbol. The result replaces the stored list, and a summary is created first if
     * needed so that recalculate can use it.
     */
    private synchronized void storePositions(String symbol, ArrayList orders) {
        ArrayList<StatLine> positions = new ArrayList<>();
        int size = orders.size();
        for (int i = 0; i < size; i++) {
            StatLine order = new StatLine((OrderRecord2) orders.get(i));
            if (!hasActivity(order)) continue;
            if (!symbol.equals(order.getName()))
                continue;
            positions.add(order);
        }
        if (!summaries.containsKey(symbol))
            summaries.put(symbol, new ImageTuning(symbol));
        positionsBySymbol.put(symbol, positions);
        publishPositions(positions);
    }

    /**
     * Looks up the stock for each key "category~symbol~kind" and discards the result. The lookup
     * is wanted only so that a stock exists for the key and is subscribed for prices. Afterwards
     * every symbol is recalculated, not just this one.
     */
    private void publishPositions(ArrayList<StatLine> positions) {
        for (StatLine orderRecord : positions) {
            String category = TradeUtils.fallbackValue(orderRecord.getSymbol(), orderRecord.getCategory());
            String positionKey = category + '~' + orderRecord.getSymbol() + '~' + orderRecord.getKind();
            CodeTable.getInstance().getStock(positionKey, "POSITIONS", 0);
        }
        recalculate();
    }

    /**
     * True if any one of the seven values is positive; a record where all of them are zero or
     * negative counts as empty.
     */
    private boolean hasActivity(StatLine order) {
        return (order.getPrice() > 0 || order.getQuantity() > 0
                || order.getAdjustedCount() > 0
                || order.computeAdjustedCount() > 0
                || order.getBaseCount() > 0
                || order.getGrossValue() > 0
                || order.getNetValue() > 0);
    }

    /**
     * Finds a position by its key
     *
     * @param key - The portfolio ID
     * @return The position record
     */
    public StatLine findPosition(String key, String posKey) {
        // Returns the first position whose symbol, category and kind build the requested key, or
        // null when no position matches.
        ArrayList list = positionsBySymbol.get(key);
        for (int i = 0; i < list.size(); i++) {
            StatLine trp = (StatLine) list.get(i);
            if (TradeUtils.buildKey(trp.getSymbol(), trp.getCategory(), trp.getKind()).equals(posKey))
                return trp;
        }
        return null;
    }

    /**
     * Returns the name of the first portfolio whose tags contain the stock's symbol, or null when
     * none does. The found flag lets the inner match also end the outer loop.
     */
    public String getGroupOf(Stock pos) {
        ArrayList<CatalogItem> portfolios = TradeSession.getInstance2().getPortfolios();
        String group = null;
        boolean found = false;
        for (int i = 0; i < portfolios.size(); i++) {
            List<String> savedSymbols = portfolios.get(i).getTags();
            if (savedSymbols != null) {
                for (int j = 0; j < savedSymbols.size(); j++) {
                    if (savedSymbols.get(j).equals(pos.symbol)) {
                        group = portfolios.get(i).getName();
                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }
        }

        return group;
    }

    public void setListener(FragmentListener l) {
        listener = l;
    }

    @Override
    public synchronized void notifyListeners(Object argument) {
        if (argument instanceof ResponseEnvelope) {
            ResponseEnvelope env = (ResponseEnvelope) argument;
            if (env.getHeader().getResultCode() == 101) {
                Encodable[] records = env.getItems();
                if (records != null && records.length > 0) {
                    ArrayList orders = ((ResultList) records[0]).getEntries();
                    if (orders != null && !orders.isEmpty()) {
                        // The category of the first record becomes the portfolio key;
                        // storePositions then drops any record whose name differs from it.
                        String symbol = ((OrderRecord2) orders.get(0)).getCategory();
                        storePositions(symbol, orders);
                    }
                }
            }
        }
        super.notifyListeners(argument);

    }

    public void requestPositions(String account) {
        ExtendedMessage ptfRecord = new ExtendedMessage();
        ptfRecord.setId(account);
        ptfRecord.setName(TradeSession.getInstance2().getClientId());
        Encodable[] records = {ptfRecord};
        SegmentSlice slice = new SegmentSlice(records, 3, 1);
        super.sendRequest(slice);
    }

    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs args) {
        recalculate();
    }

    /**
     * Sums the quantity of the positions matching a key
     *
     * @param symbol The portfolio ID
     * @param key The position key
     * @return The summed quantity, never negative
     */
    public long sumQuantity(String symbol, String key) {
        // Returns 0 for a null or unknown ID. For the ID "*" every matching position is added up,
        // while for any other ID only the first match counts.
        DebugLog.debug(symbol);
        if (symbol == null)
            return 0;
        ArrayList list = positionsBySymbol.get(symbol);
        if (list == null)
            return 0;
        long sum = 0;
        for (StatLine trp : (ArrayList<StatLine>)list) {
            String cmp = TradeUtils.buildKey(trp.getSymbol(), trp.getCategory(), trp.getKind());
            if (cmp != null && cmp.equals(key)) {
                sum += trp.computeAdjustedCount();
                if (!symbol.equals("*"))
                    break;
            }
        }

        // Clamps a negative total to zero, e.g. a sum of -5 returns 0.
        return sum >= 0 ? sum : 0;
    }

    /**
     * Gets non 0 positions for a portfolio ID
     *
     * @param symbol The portfolio ID
     * @return An array of positions
     */
    public ArrayList<StatLine> getActivePositions(String symbol) {
        // Uses a narrower test than hasActivity: only price, gross value and the two adjusted
        // counts are checked. The result is always a new list, empty for an unknown ID.
        ArrayList list = positionsBySymbol.get(symbol);
        ArrayList<StatLine> active = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                StatLine order = (StatLine) list.get(i);
                if (order.getPrice() > 0 || order.getGrossValue() > 0 ||
                        order.getAdjustedCount() > 0 || order.computeAdjustedCount() > 0)
                    active.add(order);
            }
        }
        return active;
    }


    /**
     * Refresh all positions for all portfolios
     */
    public void refreshAll() {
        for (String symbol : TradeSession.getInstance2().getSymbols()) {
            requestPositions(symbol);
        }
    }

    /**
     * Returns the summary for the given portfolio ID
     *
     * @param currency The portfolio ID
     * @return The summary record
     */
    public ImageTuning getSummary(String currency) {
        if (currency != null) {
            return summaries.get(currency);
        }
        return null;
    }



    /**
     * Recomputes every portfolio ID on each call, whether it was triggered by a price event or by
     * new positions. For each position it values the holding in the account's currency; it then
     * writes totals to the summary and sorts the list by category. Positions with no stock in
     * CodeTable or no exchange entry are skipped and keep their previous figures.
     */
    public void recalculate() {
        DecimalFormat format = new DecimalFormat("###.##");
        Enumeration<String> keys = positionsBySymbol.keys();
        while (keys.hasMoreElements()) {
            String category = keys.nextElement();
            ImageTuning summary = summaries.get(category);
            summary.setTitle(category);
            summary.setCaption(TradeSession.getInstance2().findKeyByValue(category));
            format.format(0.0);
            format.format(0.0);
            format.format(0.0);
            ArrayList positions = positionsBySymbol.get(category);
            double totalHighClient = 0;
            for (StatLine tpr : (ArrayList<StatLine>)positions) {
                String symbol = tpr.getCategory();

                String key = TradeUtils.buildKey(tpr.getSymbol(), symbol, tpr.getKind());
                Stock pos = CodeTable.getInstance().loadStock(key, false);
                if (pos == null) continue;
                Exchange instr = MarketDataCache.getInstance().getOrCreateItem(tpr.getSymbol());
                if (instr == null)
                    continue;
                // Converts from the position's label, falling back to the exchange's tradingDate,
                // into the account title, with the same fallback; getAskRate supplies the rate.
                String symbolToConvert = tpr.getLabel() != null ? tpr.getLabel() : instr.tradingDate;
                MeasurementSet acc = AccountService.getInstance().findAccount(tpr.getName());
                String current = acc.getTitle();
                if (current == null)
                    current = instr.tradingDate;
                double rate = ExchangeRateService.getInstance().getAskRate(symbolToConvert, current);
                // The closing price takes the auction price when it is positive, otherwise the
                // last price when positive, otherwise the bid.
                double close = pos.auctionPrice > 0 ? pos.auctionPrice : (pos.lastPrice > 0 ? pos.lastPrice : pos.bidPrice);

                if(AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equals("SICO") && (pos.marketType == 75 || pos.marketType == 121)) {
                    // For this brokerage and market types 75 and 121, the close is the position's
                    // stored bid spread, which is the closingValue this method wrote on an earlier
                    // pass.
                    close = tpr.getBidSpread();
                }

                double avgPrice = tpr.getMidRate();
                // Example: close 25.5 and rate 1 give 25.5; a divisor of 10 makes it 2.55, and a
                // dividendPerShare of 2 would then double it.
                double closingValue = close * rate;
                if (instr.divisor > 0)
                    closingValue /= instr.divisor;
                if(pos.dividendPerShare > 1) {
                    closingValue *= pos.dividendPerShare;
                }
                tpr.setBidSpread(closingValue);
                tpr.setAskSpread(avgPrice * rate);
                double hr,cr;
                // For market types 75 and 121 both values are divided by 100. Example:
                // closingValue 25.5 with adjusted count 200 gives hr 5100.00 normally and 51.00
                // for these types.
                if(pos.marketType == 75 || pos.marketType == 121) {
                    hr = TradeUtils.roundTo(closingValue * tpr.getAdjustedCount() / 100, 2);
                    cr = tpr.getAskSpread() * tpr.getAdjustedCount() / 100;
                }else {
                    hr = TradeUtils.roundTo(closingValue * tpr.getAdjustedCount(), 2) ;
                    cr = tpr.getAskSpread() * tpr.getAdjustedCount();
                }
                tpr.setCloseRate(cr);
                // Example: hr 5100 with cr 4000 (ask 20 times 200) leaves 1100 before any
                // deduction.
                double closeRateWithoutZakat = hr - cr;
                // zakat deduction for AJC
                if(AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equals("AJC")) {
                    double zakatValue = hr * tpr.getScore();
                    closeRateWithoutZakat -= zakatValue;
                }
                tpr.setVolumeRate(closeRateWithoutZakat);

                double hrClient = pos.dayHigh * tpr.getAdjustedCount() * rate / instr.divisor;

                tpr.setHighRate(hr);
                totalHighClient += hrClient;
                // The quantity is capped by the stock's volume, so the low rate never uses more
                // units than pos.volume.
                double quantity = Math.min(tpr.getAdjustedCount(), pos.volume);

                double lr = pos.dayOpen * quantity * (1 - tpr.getScore()) - (quantity * tpr.getAskSpread());
                tpr.setLowRate(lr);

                // The turnover is only set when cr is positive; e.g. 1100 / 4000 * 100 gives 27.5.
                // Otherwise the old value stays.
                if(cr > 0)
                    tpr.setTurnover(TradeUtils.roundTo((closeRateWithoutZakat / cr * 100), 2));

            }
            // This second pass needs the high and close rates of every position, so it cannot be
            // merged into the loop above. Status codes 1 and 2 feed separate purchase and sell
            // totals.
            double totalHighOVR = 0, totalNetOVR = 0, totalBOPurchase = 0, totalBOSell = 0;
            for (StatLine tpr : (ArrayList<StatLine>)positions) {
                totalHighOVR += tpr.getHighRate();
                totalNetOVR += tpr.getCloseRate();
                if(tpr.getStatusCode() == 1){
                    totalBOPurchase += tpr.getHighRate();
                }else if(tpr.getStatusCode() == 2){
                    totalBOSell += tpr.getHighRate();
                }
            }
            // Each position's share of the total high rate in percent: high rates of 300 and 100
            // give 75 and 25.
            for (StatLine tpr : (ArrayList<StatLine>)positions) {
                if(totalHighOVR > 0)
                    tpr.setOpenRate((tpr.getHighRate() / totalHighOVR) * 100);
            }
            // Example: total high 5100 and total net 4000 give an exposure of 27.5; a zero or
            // negative net total gives 0.
            if(totalNetOVR > 0)
                summary.setExposure(((totalHighOVR - totalNetOVR) * 100) / totalNetOVR);
            else
                summary.setExposure(0);
            summary.setHue(totalNetOVR);
            summary.setSaturation(totalHighOVR);
            summary.setBrightness(totalBOPurchase);
            summary.setContrast(totalBOSell);
            summary.setSharpness(totalHighOVR - totalNetOVR);
            summary.setTintLevel(totalHighClient);
            // Vividness is left at its previous value when the net total is not positive.
            if(totalNetOVR > 0)
                summary.setVividness((totalHighClient / totalNetOVR) * 100);

            // Sorts the stored list itself by category, so positions handed out earlier appear in
            // this order too.
            Collections.sort((List<StatLine>) positionsBySymbol.get(category), new Comparator() {
                public int compareCategories(StatLine o1, StatLine o2) {
                    return o1.getCategory().compareTo(o2.getCategory());
                }

                public int compare(Object o1, Object o2) {
                    return compareCategories((StatLine) o1, (StatLine) o2);
                }
            });
        }
    }

    public FragmentListener getListener() {
        return listener;
    }

}
