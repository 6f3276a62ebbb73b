/*
 * Builds a time-indexed store of price records for every chart series: symbol bars are bucketed
 * into rounded time slots, and indicators are recomputed from their source series' records and
 * written back into the same slots. Each TimeSlot holds one record per series, indexed by that
 * series' position in series, so list order ties a series to its records. Full rebuilds clear
 * every slot and then refill series in list order. After removals or changed bar counts the
 * StockChart is told to reset its period range, move to the latest time and redraw.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.pelnotix.android.ui.widgets.chart.core.StockChart;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.HistoryInterval;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.Period;

public class GraphDataManager implements ChartDataSource {

    public boolean updated = false;

    // Pairs of linked series; a pair is dropped when either of its series is removed
    public ArrayList<HighlightPair> overlayPairs = new ArrayList<HighlightPair>();

    /**
     * A series' position here is the record index it writes to in every TimeSlot, and rebuilds
     * walk series in this order.
     */
    public ArrayList<ChartSeries> series;

    /**
     * Kept in ascending time order; no comparator is set here, so SortedList's binary search falls
     * back on TimeSlot.compareTo.
     */
    public SortedList<TimeSlot> timeSlots;

    /**
     * Latest rounded slot time written by updateSymbolRecords2; clearRecords resets it to 0.
     */
    public long latestTime = 0;
    private long lastUpdateTime = 0;
    /**
     * Shared scratch calendar in the default time zone; roundToInterval, getPeriodDayCount and
     * updateSymbolRecords2 overwrite its time on each use.
     */
    public GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Reusable search keys so lookups don't allocate; each lookup path has its own key, whose time
     * is overwritten on every call.
     */
    private TimeSlot lookupKey = new TimeSlot(0);
    private TimeSlot indicatorLookupKey = new TimeSlot(0);
    private TimeSlot chartLookupKey = new TimeSlot(0);

    public GraphDataManager() {
        timeSlots = new SortedList<TimeSlot>();
        TimeSlot firstTimeSlot = new TimeSlot(0);
        timeSlots.indexOfItem(firstTimeSlot);
        series = new ArrayList<ChartSeries>();
    }

    /**
     * Returns the slot holding exactly time or else the slot just after it, clamped to the last
     * slot. With slot times 100, 200, 300, time 250 gives binarySearch -3 and ~(-3) = 2; time 400
     * gives -4, ~(-4) = 3, clamped to 2. With no slots the result is -1.
     */
    @Override
    public int findIndex(long time) {
        int index = -1;
        TimeSlot key = new TimeSlot(time);
        index = timeSlots.indexOfItem(key);
        if (index >= 0) {
            return index;
        } else {
            //Found insertion point - convert to search position on empty time slot
            index = Math.min(~index, timeSlots.size() - 1);
            return index;
        }
    }

    /**
     * Identity search; a series not in the list yields 0, the same index as the first series.
     */
    public int indexOfSeries(ChartSeries cp) {
        for (int i = 0; i < series.size(); i++) {
            ChartSeries s = series.get(i);
            if (s == cp) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps a bar time to the timestamp of its slot. Intraday charts and unlisted history intervals
     * floor to a multiple of graph.interval seconds: with interval 300, time 1,000,000 ms becomes
     * 900,000. Weekly, monthly, quarterly and yearly slots are stamped with the last day of their
     * period, capped at the day holding streamingBeginTimeStamp, so the current period lands on
     * the latest bar's day.
     */
    private long roundToInterval(long time, long streamingBeginTimeStamp, StockChart graph) {
        long roundedTime;
        if (graph.intraday) {
            roundedTime = (time / (graph.interval * 1000L)) * graph.interval * 1000L;
        } else {
            HistoryInterval interval = HistoryInterval.fromSeconds(graph.interval);
            switch (interval) {
                case WEEKLY: {
                    long roundingUnit = graph.interval * 1000L;
                    // Weeks are counted from the week-begin offset, so the time is floored to the
                    // start of its week relative to that offset rather than to the epoch.
                    long startTime = graph.weekBeginAdjustment.getOffset() * 1000L;
                    long endTime = time;
                    endTime = ((endTime - startTime) / roundingUnit) * roundingUnit + startTime;
                    // Move six days forward from the start of the week
                    endTime += 6 * 24 * 60 * 60 * 1000L;
                    // Caps at the whole-day floor of streamingBeginTimeStamp; 24*60*60*1000 =
                    // 86,400,000 still fits in an int.
                    endTime = Math.min(endTime, (streamingBeginTimeStamp - (streamingBeginTimeStamp % (24 * 60 * 60 * 1000))));
                    roundedTime = endTime;
                    break;
                }
                case MONTHLY: {
                    calendar.setTimeInMillis(time);
                    int date = calendar.get(Calendar.DATE);
                    // Rewind to 1st day
                    calendar.add(Calendar.DATE, -date + 1);
                    // Move to next month, 1st day
                    calendar.add(Calendar.MONTH, 1);
                    // 1st day of this month - 1 = Last day of previous month
                    calendar.add(Calendar.DATE, -1);
                    long lastDayOfMonth = Math.min(calendar.getTimeInMillis(), streamingBeginTimeStamp);
                    // The modulo drops the time of day counted from the epoch, not from the
                    // calendar's time zone.
                    lastDayOfMonth -= (lastDayOfMonth % (24 * 60 * 60 * 1000));

                    roundedTime = lastDayOfMonth;
                    break;
                }
                case QUARTERLY: {
                    calendar.setTimeInMillis(time);
                    int date = calendar.get(Calendar.DATE);
                    int month = calendar.get(Calendar.MONTH);
                    // Months are zero-based, so month % 3 is the position inside the quarter: May
                    // is 4, 4 % 3 = 1, quarterDiff 2, so May 1 moves to July 1 and then back one
                    // day to June 30.
                    month = month % 3;
                    // Figure out number of months to move to the end of the quarter
                    int quarterDiff = 3 - month;
                    calendar.add(Calendar.DATE, -date + 1);
                    calendar.add(Calendar.MONTH, quarterDiff);
                    calendar.add(Calendar.DATE, -1);
                    long lastDayOfQuarter = calendar.getTimeInMillis();
                    lastDayOfQuarter = Math.min(lastDayOfQuarter, streamingBeginTimeStamp);
                    lastDayOfQuarter -= (lastDayOfQuarter % (24 * 60 * 60 * 1000));
                    roundedTime = lastDayOfQuarter;
                    break;
                }
                //If it Yearly round it to last day of the year
                case YEARLY:
                    calendar.setTimeInMillis(time);
                    int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                    // Stepping back dayOfYear days reaches the last day of the previous year, and
                    // adding a year gives the last day of this one: March 10 of a non-leap year is
                    // day 69, 69 days back is December 31 of the prior year, then December 31 of
                    // this year.
                    calendar.add(Calendar.DATE, -dayOfYear);
                    calendar.add(Calendar.YEAR, 1);
                    long lastDayOfYear = Math.min(calendar.getTimeInMillis(), streamingBeginTimeStamp);
                    lastDayOfYear -= (lastDayOfYear % (24 * 60 * 60 * 1000));
                    roundedTime = lastDayOfYear;
                    break;
                default:
                    roundedTime = (time / (graph.interval * 1000L)) * graph.interval * 1000L;
                    break;
            }
        }
        return roundedTime;
    }

    /**
     * Intraday returns the start of the next whole day since the epoch, e.g. 129,600,000 ms (1.5
     * days) gives 172,800,000. Otherwise it takes the day index of January 1 of now's year and
     * adds 365 or 366 days, giving January 1 of the next year in ms.
     */
    private static long periodEndTime(long now, boolean isIntraday) {
        if (isIntraday) {
            long dayCount = (long) (Math.floor((double) now / (1000 * 60 * 60 * 24)) + 1);
            dayCount = dayCount * 1000 * 60 * 60 * 24;
            return dayCount;
        } else {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(now);
            int isLeap = 365;
            if (calendar.isLeapYear(calendar.get(Calendar.YEAR))) {
                isLeap = 366;
            }
            return ((now / (1000 * 60 * 60 * 24)) - calendar.get(Calendar.DAY_OF_YEAR) + 1L + isLeap) * (1000 * 60 * 60 * 24L);
        }
    }

    /**
     * Only ONE_DAY, TWO_DAYS and SIX_DAYS are handled; other periods, or too little history, give
     * -1, and fewer than two slots give 1. ONE_DAY needs one change of day-of-month while walking
     * back from the newest slot, TWO_DAYS and SIX_DAYS need six; once reached, the result is the
     * rounded count of days between the end of the newest slot's day and the end of the slot where
     * the count was met.
     */
    public int getPeriodDayCount(Period period) {
        int daysNeeded = -1;
        switch (period) {
            case SIX_DAYS:
            case TWO_DAYS:
            case ONE_DAY:
                if (period == Period.ONE_DAY) {
                    daysNeeded = 1;
                } else {
                    daysNeeded = 6;
                }
                if (timeSlots.size() < 2) {
                    return 1;
                }
                //last rounded day
                long latestPeriodEndTime = periodEndTime(getTimeAt(timeSlots.size() - 1), true) - 1;
                calendar.setTimeInMillis(getTimeAt(timeSlots.size() - 1));
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int dayCount = 0;
                for (int i = (timeSlots.size() - 2); i >= 0; i--) {
                    calendar.setTimeInMillis(getTimeAt(i));
                    int dateReferenced = calendar.get(Calendar.DAY_OF_MONTH);
                    if (dateReferenced != currentDay) {
                        dayCount++;
                        currentDay = dateReferenced;
                    }
                    if (dayCount >= daysNeeded) {
                        long oldestPeriodStart = periodEndTime(getTimeAt(i), true) - 1;
                        // Newest slot on the 15th and a slot on the 14th give dayCount 1 for
                        // ONE_DAY; the two day ends are one day apart, so 1 is returned.
                        return ((int) Math.round((latestPeriodEndTime - oldestPeriodStart) / 1000d / 60 / 60 / 24));
                    }
                }
                break;
        }
        return -1;
    }

    /**
     * Smallest first-bar timestamp across symbol series (chartId value at most ID_COMPARE), taking
     * each series' first bar as its earliest; 0 when none has bars.
     */
    public long getEarliestTime() {
        long refTime = Long.MAX_VALUE;
        for (ChartSeries cp : series) {
            if (cp.chartId.getValue() > ChartID.ID_COMPARE.getValue()) {
                continue;
            }
            ArrayList<PriceBar> bars = cp.data;
            if (bars.size() > 0) {
                long barRefTime = bars.get(0).timestamp;
                refTime = Math.min(barRefTime, refTime);
            }
        }
        if (refTime < Long.MAX_VALUE) {
            return refTime;
        }
        return 0;
    }

    /**
     * Returns 0 for an index outside the list, such as size - 1 on an empty store.
     */
    public long getTimeAt(int index) {
        long time = 0;
        if (index >= 0 && index < timeSlots.size()) {
            TimeSlot ts = timeSlots.get(index);
            if (ts != null) {
                time = ts.time;
            }
        }
        return time;
    }

    /**
     * Largest last-bar timestamp across symbol series; a trailing bar stamped 0 is passed over for
     * the one before it. Falls back to the current clock when there are no series or no positive
     * timestamp, so callers always get a reference time.
     */
    public long getLatestTime(StockChart graph) {
        long refTime = 0;

        if (series.size() > 0) {
            refTime = 0;
            for (ChartSeries cp : series) {
                ArrayList<PriceBar> bars = cp.data;
                if (cp.chartId.getValue() > ChartID.ID_COMPARE.getValue()) {
                    continue;
                }
                if (bars.size() > 0) {
                    PriceBar bar = bars.get(bars.size() - 1);
                    if (bar.timestamp == 0 && bars.size() > 1) {
                        bar = bars.get(bars.size() - 2);
                    }
                    long barRefTime = bar.timestamp;
                    refTime = Math.max(barRefTime, refTime);
                }
            }
            if (refTime <= 0) {
                refTime = System.currentTimeMillis();
            }
        } else {
            refTime = System.currentTimeMillis();
        }

        return refTime;
    }

    /**
     * timeIndex must be below timeSlots.size(); a negative index, as from a missed search, gives
     * null, as does a slot with no record for priceIndex.
     */
    public PriceValues getRecord(int timeIndex, int priceIndex) {
        if (timeIndex >= 0) {
            TimeSlot ts = timeSlots.get(timeIndex);
            return ts.getRecord(priceIndex);
        } else {
            return null;
        }
    }

    /**
     * Exact-time read that never creates anything; a time between slots yields a negative search
     * result and so null.
     */
    public PriceValues getRecordAt(long timestamp, int priceIndex) {
        lookupKey.time = timestamp;
        int timeIndex = timeSlots.indexOfItem(lookupKey);
        PriceValues values = getRecord(timeIndex, priceIndex);
        return values;
    }


    /**
     * Creates the series' record inside an existing slot but never adds a slot, so indicators can
     * write results only at times a symbol series already produced; otherwise null.
     */
    @Override
    public PriceValues getRecordForTime(long timeStamp, int priceIndex, ChartID id) {
        indicatorLookupKey.time = (timeStamp);
        int timeIndex = timeSlots.indexOfItem(indicatorLookupKey);
        if (timeIndex >= 0) {
            TimeSlot ts = timeSlots.get(timeIndex);
            return ts.getOrCreateRecord(priceIndex);
        } else {
            return null;
        }
    }

    /**
     * Refills one series' records without clearing the others. Indicators use their source's bars
     * only to decide whether there is anything to compute, then recompute from stored records;
     * symbols merge all their own bars. offset ends as the bar count on success and 0 on failure
     * or when there are no bars, and updateSeries compares it with the series' data size.
     */
    public void reloadDataFromSource2(ChartSeries cp, StockChart graph) {
        DebugLog.debug("chart :: <GraphDataManager> reloadDataFromSource(): graph.activeSymbol.getKey() " + graph.stock.toKey() + " cp.id " + cp.chartId);
        ArrayList<PriceBar> bars;
        if (cp.chartId.getValue() > ChartID.ID_COMPARE.getValue()) {//indicators read the bars of their source
            Indicator indicator = (Indicator) cp;
            bars = indicator.getSource().data;
        } else {
            bars = cp.data;
        }

        int offset = 0, barCount = bars.size();
        boolean updated = false;
        if (barCount > offset) {

            //update data
            if (cp.chartId.getValue() > ChartID.ID_COMPARE.getValue()) {
                int seriesIndex = indexOfSeries(cp);
                // The source's record index is taken from the graph's series list, not from series
                // here.
                int sourceIndex = graph.indexOfSeries(((Indicator) cp).getSource());
                updated = updateIndicatorRecords(seriesIndex, sourceIndex, graph);
            } else {//update symbol
                updated = updateSymbolRecords2(cp, offset, barCount, graph);
            }

            if (updated) {
                offset = barCount;
            } else {
                offset = 0;
            }
        }
        cp.offset = offset;
    }


    /**
     * Appending gives the new series the next record index in every slot.
     */
    public ChartSeries addSeries(ChartSeries cp) {
        series.add(cp);
        return cp;
    }

    private void releaseSeries(ChartSeries cp) {
    }

    /**
     * @param targetCollection: index of the indicator series whose results are stored
     * @param priceCollection:  collection index of the source records
     */
    private boolean updateIndicatorRecords(int targetCollection, int priceCollection, StockChart paramGraph) {
        // Collects the source's record from every slot in time order, skipping slots where it has
        // none, and hands them to the indicator, which writes into targetCollection through
        // getRecordForTime. Any exception is logged and reported as false, keeping whatever
        // results were already written.
        boolean success = true;
        ChartSeries cp = series.get(targetCollection);
        ArrayList<TimedPriceValues> points = new ArrayList<TimedPriceValues>();
        try {
            for (int i = 0; i < timeSlots.size(); i++) {
                long timeStamp = getTimeAt(i);
                PriceValues values = getRecordAt(timeStamp, priceCollection);
                if (values != null) {
                    points.add(new TimedPriceValues(values, timeStamp));
                }
            }
            ((Indicator) cp).calculate(points, this, targetCollection);
            points.clear();
            return true;
        } catch (Exception e) {
            DebugLog.logException(e, getClass());
            DebugLog.error("exception in updateIndicatorRecords");
            success = false;
        }
        return success;

    }


    /**
     * Only the first pair containing cp is removed.
     */
    private void removeOverlayPair(ChartSeries cp) {
        HighlightPair pair;
        for (int i = 0; i < overlayPairs.size(); i++) {
            pair = overlayPairs.get(i);
            ChartSeries series1 = pair.first;
            ChartSeries series2 = pair.second;
            if (cp == series1 || cp == series2) {
                overlayPairs.remove(i);
                break;
            }
        }
    }


    /**
     * First removes, recursively, every indicator other than volume whose source or related
     * indicator is cp, so dependants of dependants go too, then cp itself. If no remaining series
     * shares cp's axis the panel is removed; otherwise all records are rebuilt and the chart moves
     * to the newest slot and redraws.
     */
    public void removeIndicator(ChartSeries cp, StockChart paramGraph) {
        Log.v("ChartLib", "removeIndicator");
        releaseSeries(cp);
        for (int i = series.size() - 1; i >= 0; i--) {
            ChartSeries scp = series.get(i);
            ChartID scpId = scp.chartId;
            if (scpId.getValue() > ChartID.ID_COMPARE.getValue() && scpId != ChartID.ID_VOLUME) {
                Indicator ia = (Indicator) scp;
                // Every series with an indicator chartId other than volume must be a BaseIndicator
                // for this cast.
                if (ia.getSource() == cp || ((BaseIndicator) ia).relatedIndicator == cp) {
                    removeIndicator(scp, paramGraph);
                }
            }
        }
        series.remove(cp);
        removeOverlayPair(cp);

        boolean lastSeriesInPanel = true;

        ChartRegion ra = cp.axis;
        for (int i = series.size() - 1; i >= 0; i--) {
            ChartSeries scp = series.get(i);
            ChartRegion axis = scp.axis;
            if (axis == ra) {
                lastSeriesInPanel = false;
                break;
            }
        }
        if (lastSeriesInPanel) {
            paramGraph.removePanel(paramGraph.indexOfPanel(ra), true);
        } else {
            reloadAll(paramGraph);
            paramGraph.setPeriodRange(paramGraph.period, false);
            // After reloadAll this is the newest slot time, or 0 when no slots remain.
            long refTime = getTimeAt(timeSlots.size() - 1);
            paramGraph.onTimeChanged(refTime);
            paramGraph.invalidateChart();
        }
    }


    /**
     * First pass: if any series' offset no longer equals its bar count, all records are cleared
     * and every offset zeroed. Second pass: on such a change or when force is set, every series is
     * rebuilt from its first bar in list order, so an indicator sees its source's records only
     * when the source sits earlier in the list. With force alone the records are not cleared and
     * bars merge into existing slots. Only a detected change notifies the chart.
     */
    private synchronized void updateSeries(StockChart paramGraph, boolean force) {
        boolean barListUpdated = false;
        int seriesCount = series.size();
        for (int i = 0; i < seriesCount; i++) {
            ChartSeries cp = series.get(i);

            if (cp.offset != cp.data.size()) {
                clearRecords();
                for (int recordIndex = 0; recordIndex < seriesCount; recordIndex++) {
                    ChartSeries tempcp = series.get(recordIndex);
                    tempcp.offset = 0;
                }
                lastUpdateTime = System.currentTimeMillis();
                barListUpdated = true;
                break;
            }

        }

        for (int i = 0; i < seriesCount; i++) {//rebuild every series once the records were cleared
            ChartSeries cp = series.get(i);
            if (barListUpdated || force) {
                int barCount = cp.data.size();
                boolean updated = false;
                if (cp.chartId.getValue() > ChartID.ID_COMPARE.getValue()) {
                    int sourceIndex = paramGraph.indexOfSeries(((Indicator) cp).getSource());
                    updated = updateIndicatorRecords(i, sourceIndex, paramGraph);

                } else {//update symbol
                    updated = updateSymbolRecords2(cp, 0, barCount, paramGraph);
                }
                if (!updated) {
                    barCount = 0;
                }
                // offset records how many bars are in the store, so the next call can spot added
                // bars.
                cp.offset = barCount;
            }

        }

        if (barListUpdated) {
            paramGraph.onDataLoaded();
            paramGraph.onTimeChanged(latestTime);
            paramGraph.setPeriodRange(paramGraph.period, false);
            DebugLog.debug("Graph datamanager Update******");
            paramGraph.invalidateChart();
        }
    }

    /**
     * Forces a rebuild; the chart is notified only if some series' bar count changed.
     */
    public void refresh(StockChart paramGraph) {
        updateSeries(paramGraph, true);
    }

    /**
     * Clears every slot, then refills each series in list order.
     */
    public void reloadAll(StockChart paramGraph) {
        clearRecords();
        if (series.size() > 0) {
            for (ChartSeries cp : series) {
                reloadDataFromSource2(cp, paramGraph);
            }
        }
    }

    /**
     * Records for selected symbol have been updated
     *
     * @param startId:      starting record
     * @param endId:        end of the updated records (exclusive)
     * @param paramGraph: instance of current graph
     */
    private boolean updateSymbolRecords2(ChartSeries cp, int startId, int endId, StockChart paramGraph) {
        DebugLog.debug("chart :: <GraphDataManager> updateSymbolRecords(): graph.activeSymbol.getKey()" + paramGraph.stock.toKey());
        long refTime = 0;
        ArrayList<PriceBar> bars = cp.data;
        // The latest bar time caps weekly and longer slots, so the current period is stamped with
        // the latest bar's day.
        refTime = getLatestTime(paramGraph);
        int index = indexOfSeries(cp);
        long lastTimeStamp = 0;
        // Fields are reused: open keeps the first non-zero open, close the running high, minimum
        // the running low, volume the latest close, extra the latest raw value and maximum the
        // summed volume. Bars at 10:00, 10:02 and 10:04 with interval 300 all land in the 10:00
        // slot, which ends with their summed volume and the third bar's close.
        for (int i = startId; i < endId; i++) {
            PriceBar bar = bars.get(i);
            long timeStamp = bar.timestamp;
            calendar.setTimeInMillis(timeStamp);
            timeStamp = roundToInterval(timeStamp, refTime, paramGraph);
            calendar.setTimeInMillis(timeStamp);
            calendar.setTimeInMillis(refTime);
            if (latestTime < timeStamp) {
                latestTime = timeStamp;
            }
            PriceValues values = getOrCreateRecord(timeStamp, index);

            if (values.open == 0) {
                values.open = bar.open;
            }

            if (values.close < bar.high) {
                values.close = bar.high;
            }

            if (values.minimum > bar.low) {
                values.minimum = bar.low;
            }

            values.volume = (bar.close);

            values.extra = bar.rawValue;

            /*Reset the cumulative value on the first record of each time slot*/
            if (timeStamp != lastTimeStamp) {
                // Bars of one slot must be consecutive; if another slot's bar comes between them,
                // that slot's volume total restarts.
                values.maximum = 0;
            }
            values.maximum += (bar.volume);
            lastTimeStamp = timeStamp;
        }
        return true;
    }

    /**
     * Like reloadAll but zeroes offsets first; synchronized like updateSeries, so the two rebuilds
     * don't interleave.
     */
    public synchronized void resetStore(StockChart paramGraph) {
        DebugLog.debug("chart :: resetGraphStore (): Key - " + paramGraph.stock.toKey());
        clearRecords();
        for (ChartSeries cp : series) {
            cp.offset = 0;
            reloadDataFromSource2(cp, paramGraph);


        }
    }


    /**
     * Empties one series' record at an exact time; the slot stays, and a time with no slot is
     * ignored.
     */
    @Override
    public void clearRecord(long timeStamp, int collectionIndex, ChartID id) {
        chartLookupKey.time = timeStamp;
        int timeIndex = timeSlots.indexOfItem(chartLookupKey);

        if (timeIndex >= 0) {
            TimeSlot ts = timeSlots.get(timeIndex);
            ts.clearRecord(collectionIndex);
        }
    }

    /**
     * Nulls each record, then removes slots from the end so nothing shifts, releases spare
     * capacity and resets latestTime.
     */
    private void clearRecords() {// reset the storage
        if (timeSlots.size() > 0) {
            for (int i = timeSlots.size() - 1; i >= 0; i--) {
                TimeSlot item = timeSlots.get(i);
                if (item != null) {
                    if (item.size() > 0) {
                        for (int idx = 0; idx < item.size(); idx++) {
                            item.clearRecord(idx);
                        }
                    }
                }
                timeSlots.removeAt(i);
            }
            timeSlots.trimToSize();
        }
        latestTime = 0;
    }

    /**
     * Finds the slot at exactly timeStamp or inserts a new one at its sorted position, then
     * returns that slot's record for the series, creating it if absent.
     */
    private PriceValues getOrCreateRecord(long timeStamp, int index) {
        TimeSlot refSlot = new TimeSlot(timeStamp);
        int timeSlotIndex = timeSlots.indexOfItem(refSlot);
        if (timeSlotIndex >= 0) {
            refSlot = timeSlots.get(timeSlotIndex);
        } else {
            timeSlots.insertOrReplace(refSlot);
        }
        PriceValues result = refSlot.getOrCreateRecord(index);
        return result;
    }
}
