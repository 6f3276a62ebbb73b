/*
 * Computes a MACD line from volume-adjusted moving averages. The 26-record average goes to slot 9
 * and the 12-record one to slot 10, and each record's value is the fast average minus the slow
 * one. The constructor also builds a companion 9-record signal average over this series and a MACD
 * histogram over the source, and onSignal and onResult can replace both.
 */
package unnamed;

import java.util.ArrayList;

import android.graphics.Color;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class MacdVolume extends BaseIndicator implements ResultListener, SignalListener {
    private int signalPeriod;

    private MovingAverage signalLine;

    private MacdHistogram histogram;

    public MacdVolume(ChartSeries var_cs, int color, ChartRegion var_cr) {
        super(var_cs, ChartConstants.ChartID.ID_MACD_VOLUME, color, var_cr);
        this.useHighLow = true;
        this.signalPeriod = 9;
        this.signalLine = new MovingAverage(this, ChartConstants.ChartID.ID_MOVING_AVERAGE, Color.BLUE, var_cr);
        this.signalLine.period = 9;
        this.histogram = new MacdHistogram(var_cs, ChartConstants.ChartID.ID_MACD_HISTOGRAM, Color.GREEN, var_cr);
    }

    @Override
    public void onResult(MacdHistogram var_macdh) {
        this.histogram = var_macdh;
    }

    @Override
    public void onSignal(MovingAverage var_ma) {
        this.signalLine = var_ma;
    }

    @Override
    public void calculate(ArrayList var_list, ChartDataSource var_cds, int var_si) {
        TimedPriceValues var_spr;

        // Needs more than 25 records, one full slow window; with fewer, nothing is written or
        // cleared.
        if (25 >= var_list.size()) {
            return;
        }
        for (int i = 0; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_spr.allocateExtra(6);
        }
        MovingAverage.calculateMovingAverageTo(var_list, 0, 26, ChartConstants.MACalculationMethod.VOLUME_ADJUSTED, var_cds, 11, ohlcPriority.getIndex(), 9);
        MovingAverage.calculateMovingAverageTo(var_list, 0, 12, ChartConstants.MACalculationMethod.VOLUME_ADJUSTED, var_cds, 13, ohlcPriority.getIndex(), 10);
        PriceValues pr;
        int index = 25;
        // Output starts at the first record from 25 onward where both averages are finite. If
        // there is none, index ends at the list size, every record is cleared and nothing is
        // written.
        for (index = 25; index < var_list.size(); ++index) {
            var_spr = (TimedPriceValues) var_list.get(index);
            if (var_spr.getByIndex(10) != Double.NaN && !Double.isNaN(var_spr.getByIndex(10)) && var_spr.getByIndex(9) != Double.NaN && !Double.isNaN(var_spr.getByIndex(9)))
                break;
        }
        for (int i = index - 1; i >= 0; --i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_cds.clearRecord(var_spr.timestamp, var_si, this.chartId);
        }
        for (int i = index; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            pr = var_cds.getRecordForTime(var_spr.timestamp, var_si, this.chartId);
            if (pr == null) continue;
            pr.setOpen(var_spr.getByIndex(10) - var_spr.getByIndex(9));
        }
    }

}
