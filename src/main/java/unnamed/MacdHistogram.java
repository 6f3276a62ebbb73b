/*
 * Computes the MACD histogram. The difference between a 12-record and a 26-record moving average
 * of the priority price forms the MACD line, a 9-record moving average of that line forms the
 * signal, and each bar is MACD minus signal. Both kinds of average default to exponential.
 * Intermediate values live in each record's extra slots: 9 and 10 hold the slow and fast averages,
 * 15 the MACD line and 16 the signal.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * Histogram in MACD curve
 *
 */
public class MacdHistogram extends BaseIndicator {

    private int signalPeriod;
    public ChartConstants.MACalculationMethod maMethod;
    private ChartConstants.MACalculationMethod signalMaMethod;

    public MacdHistogram(ChartSeries var_cs, ChartConstants.ChartID var_cid, int color, ChartRegion var_cr) {
        super(var_cs, var_cid, color, var_cr);
        this.useHighLow = true;
        this.style = ChartConstants.ChartStyle.BAR;
        this.signalPeriod = 9;
        this.maMethod = ChartConstants.MACalculationMethod.EXPONENTIAL;
        this.signalMaMethod = ChartConstants.MACalculationMethod.EXPONENTIAL;
    }

    @Override
    public void calculate(ArrayList var_list, ChartDataSource var_cds, int var_si) {
        TimedPriceValues var_spr;

        // Needs at least 34 records with the default signal period: one full slow window plus
        // signal period - 1.
        if (25 + this.signalPeriod - 1 >= var_list.size()) {
            return;
        }
        for (int i = 0; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_spr.allocateExtra(10);
        }
        MovingAverage.calculateMovingAverageTo(var_list, 0, 26, this.maMethod, var_cds, 11, ohlcPriority.getIndex(), 9);
        MovingAverage.calculateMovingAverageTo(var_list, 0, 12, this.maMethod, var_cds, 13, ohlcPriority.getIndex(), 10);
        PriceValues histr;
        int index = 25;
        // Finds the first record from 25 onward where both averages are finite; the records
        // skipped on the way get NaN in slot 15.
        for (index = 25; index < var_list.size(); ++index) {
            var_spr = (TimedPriceValues) var_list.get(index);
            if (var_spr.getByIndex(10) != Double.NaN && !Double.isNaN(var_spr.getByIndex(10)) && var_spr.getByIndex(9) != Double.NaN && !Double.isNaN(var_spr.getByIndex(9)))
                break;
            var_spr.setByIndex(15, Double.NaN);
        }
        for (int i = index; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_spr.setByIndex(15, var_spr.getByIndex(10) - var_spr.getByIndex(9));
        }
        // The signal average starts at that first valid index rather than at 0.
        MovingAverage.calculateMovingAverageTo(var_list, index, this.signalPeriod, this.signalMaMethod,
                var_cds, 17, 15, 16);
        // With index 25 and a signal period of 9, records 0 to 32 are cleared and bars start at
        // 33.
        for (int i = this.signalPeriod + index - 2; i >= 0; --i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_cds.clearRecord(var_spr.timestamp, var_si, this.chartId);
        }
        for (int i = this.signalPeriod + index - 1; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            histr = var_cds.getRecordForTime(var_spr.timestamp, var_si, this.chartId);
            if (histr == null) continue;
            // Records whose signal is still NaN are cleared rather than drawn.
            if (var_spr.getByIndex(16) != Double.NaN && !Double.isNaN(var_spr.getByIndex(16))) {
                histr.setOpen(var_spr.getByIndex(15) - var_spr.getByIndex(16));
                continue;
            }
            var_cds.clearRecord(var_spr.timestamp, var_si, this.chartId);
        }
    }
}
