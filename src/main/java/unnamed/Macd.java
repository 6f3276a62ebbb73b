package unnamed;

import java.util.ArrayList;

import android.graphics.Color;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * MACD = Moving Average Convergence Divergence
 * An indicator with a response curve plotted between two moving average curves
 * <p>
 * Task:
 * Calculate moving average curves (using two differing period values: period_1 = 12, period_2 = 26)
 */
public class Macd extends BaseIndicator implements ResultListener, SignalListener {

    MovingAverage signalLine = null;
    MacdHistogram histogram = null;

    /**
     * The signal line averages this MACD output. The histogram is built on the original series.
     */
    public Macd(ChartSeries var_cs, int color, ChartRegion var_cr) {
        super(var_cs, ChartConstants.ChartID.ID_MACD, color, var_cr);
        this.useHighLow = true;
        this.signalLine = new MovingAverage(this, ChartConstants.ChartID.ID_MOVING_AVERAGE, Color.RED, var_cr);
        this.histogram = new MacdHistogram(var_cs, ChartConstants.ChartID.ID_MACD_HISTOGRAM, Color.RED, var_cr);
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

        // Needs at least 26 records, one full slow window.
        if (25 >= var_list.size()) {
            return;
        }
        for (int i = 0; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_spr.allocateExtra(2);
        }
        // calculate EMA for 26 periods
        // where the result is stored at index 9 of the array values

        MovingAverage.calculateMovingAverage(var_list, 0, 26, ChartConstants.MACalculationMethod.EXPONENTIAL, ohlcPriority.getIndex(), 9);

        // calculate EMA for 12 periods
        // where the result is stored at index 10 of the array values

        MovingAverage.calculateMovingAverage(var_list, 0, 12, ChartConstants.MACalculationMethod.EXPONENTIAL, ohlcPriority.getIndex(), 10);
        PriceValues pr;
        // clear records before array index 25
        for (int i = 24; i >= 0; --i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            var_cds.clearRecord(var_spr.timestamp, var_si, this.chartId);
        }
        // put results in public record locations of source
        for (int i = 25; i < var_list.size(); ++i) {
            var_spr = (TimedPriceValues) var_list.get(i);
            pr = var_cds.getRecordForTime(var_spr.timestamp, var_si, this.chartId);
            if (pr == null) continue;
            // The plotted value is the fast average minus the slow one, slot 10 minus slot 9.
            pr.setOpen(var_spr.getByIndex(10) - var_spr.getByIndex(9));
        }
    }

}
