/*
 * Computes a momentum oscillator between -100 and 100 from the price change between consecutive
 * records. Gains and losses over the last period changes are summed separately and turned into
 * (gains - losses) * 100 / (gains + losses). The first window is summed directly, and later
 * windows slide by adding the newest change and removing the oldest. A 3-record moving average
 * built over this series serves as a signal line and can be replaced through onSignal.
 */
package unnamed;

import java.util.ArrayList;

import android.graphics.Color;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class ChandeMomentumOscillator extends BaseIndicator implements SignalListener {
    private MovingAverage signalLine;

    public ChandeMomentumOscillator(ChartSeries chartSeries, int color, ChartRegion chartRegion) {
        super(chartSeries, ChartConstants.ChartID.ID_CHANDE_MOMENTUM_OSCILLATOR, color, chartRegion);
        this.useHighLow = false;
        this.period = 20;
        this.signalLine = new MovingAverage(this, ChartConstants.ChartID.ID_MOVING_AVERAGE, Color.GREEN, chartRegion);
        this.signalLine.period = 3;
    }

    @Override
    public void onSignal(MovingAverage signalLine) {
        this.signalLine = signalLine;
    }

    @Override
    public void calculate(ArrayList recsList, ChartDataSource dataSrc, int var_si) {
        // Needs at least period + 2 records and a period of at least 2; otherwise nothing is
        // written or cleared.
        if (this.period + 1 >= recsList.size()) {
            return;
        }
        if (this.period + 1 < 3) {
            return;
        }
        double d = 0.0;
        double d2 = 0.0;
        int i = 1;
        while (i < this.period + 1) {
            TimedPriceValues seriesRecord3 = (TimedPriceValues) recsList.get(i);
            double d3 = ((TimedPriceValues) recsList.get(i)).getByIndex(ohlcPriority.getIndex()) - ((TimedPriceValues) recsList.get(i - 1)).getByIndex(ohlcPriority.getIndex());
            // Gains and losses are kept as two non-negative sums; a zero change counts as a gain
            // but adds nothing.
            if (d3 >= 0.0) {
                d += d3;
            } else {
                d2 -= d3;
            }
            if (i == this.period) {
                PriceValues publicRecord = dataSrc.getRecordForTime(seriesRecord3.timestamp, var_si, this.chartId);
                if (publicRecord != null) {
                    d3 = d + d2;
                    // Example: gains of 6 and losses of 2 give (6 - 2) * 100 / 8 = 50. With no
                    // movement at all the value is 0, so there is no division by zero.
                    double d4 = d3 > 0.0 ? (d - d2) * 100.0 / d3 : 0.0;
                    publicRecord.setOpen(d4);
                }
            } else {
                dataSrc.clearRecord(seriesRecord3.timestamp, var_si, this.chartId);
            }
            ++i;
        }
        int current = this.period + 1;
        while (current < recsList.size()) {
            TimedPriceValues seriesRecord2 = (TimedPriceValues) recsList.get(current);
            int previous = current - 1;
            TimedPriceValues seriesRecord6 = (TimedPriceValues) recsList.get(previous);
            double d5 = seriesRecord2.getByIndex(ohlcPriority.getIndex()) - seriesRecord6.getByIndex(ohlcPriority.getIndex());
            if (d5 >= 0.0) {
                d += d5;
            } else {
                d2 -= d5;
            }
            // The change leaving the window is the one between current - period and the record
            // before it, so each window covers exactly period changes.
            TimedPriceValues seriesRecord7 = (TimedPriceValues) recsList.get(current - this.period);
            TimedPriceValues seriesRecord8 = (TimedPriceValues) recsList.get(previous - this.period);
            double d6 = seriesRecord7.getByIndex(ohlcPriority.getIndex()) - seriesRecord8.getByIndex(ohlcPriority.getIndex());
            if (d6 >= 0.0) {
                d -= d6;
            } else {
                // Adding a negative change shrinks the loss sum, which undoes the earlier
                // subtraction.
                d2 += d6;
            }
            double total = d + d2;
            double result = total > 0.0 ? (d - d2) * 100.0 / total : 0.0;
            PriceValues seriesRecord5 = dataSrc.getRecordForTime(seriesRecord2.timestamp, var_si, this.chartId);
            if (seriesRecord5 != null) {
                seriesRecord5.setOpen(result);
            }
            ++current;
        }
    }
}
