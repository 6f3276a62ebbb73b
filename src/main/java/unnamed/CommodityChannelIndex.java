/*
 * Computes a commodity channel index over a 5-record window. Each record's typical price goes to
 * slot 9 and its simple moving average to slot 10. Each record's value is the distance of its
 * typical price from that average, divided by 0.015 times the mean absolute deviation.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class CommodityChannelIndex extends BaseIndicator {
    public CommodityChannelIndex(ChartSeries var_cs, int color, ChartRegion var_cr) {
        super(var_cs, ChartConstants.ChartID.ID_COMMODITY_CHANNEL_INDEX, color, var_cr);
        this.period = 5;
    }

    @Override
    public void calculate(ArrayList recsList, ChartDataSource dataSrc, int var_si) {
        int i;
        TimedPriceValues seriesRecord;
        double d;
        TimedPriceValues seriesRecord2;
        PriceValues publicRecord;
        for (i = 0; i < recsList.size(); ++i) {
            seriesRecord = (TimedPriceValues) recsList.get(i);
            seriesRecord.allocateExtra(2);
            // The typical price is the mean of the close, minimum and volume fields.
            seriesRecord.setByIndex(9, (seriesRecord.close + seriesRecord.minimum + seriesRecord.volume) / 3.0);
        }
        int first = this.period - 1;
        MovingAverage.calculateMovingAverage(recsList, 0, this.period, ChartConstants.MACalculationMethod.SIMPLE, 9, 10);
        // Records before the first full window get no value.
        for (i = 0; i < first && i < recsList.size(); ++i) {
            seriesRecord2 = (TimedPriceValues) recsList.get(i);
            dataSrc.clearRecord(seriesRecord2.timestamp, var_si, this.chartId);
        }
        for (i = first; i < recsList.size(); ++i) {
            seriesRecord2 = (TimedPriceValues) recsList.get(i);
            d = 0.0;
            // mean deviation of the typical prices from the moving average
            for (int k = 0; k < this.period; ++k) {
                seriesRecord = (TimedPriceValues) recsList.get(i - k);
                // Every term is measured against the current record's average.
                d += Math.abs(seriesRecord2.getByIndex(10) - seriesRecord.getByIndex(9));
            }
            double d2 = 0.0150 * d / this.period;
            double d3 = 0.0;
            publicRecord = dataSrc.getRecordForTime(seriesRecord2.timestamp, var_si, this.chartId);
            if (publicRecord == null) continue;
            // Example: a typical price of 106, an average of 100 and a mean deviation of 4 give 6
            // / (0.015 * 4) = 100. A zero deviation writes 0.
            if (d2 > 0.0) {
                d3 = (seriesRecord2.getByIndex(9) - seriesRecord2.getByIndex(10)) / d2;
            }
            publicRecord.setOpen(d3);
        }
    }
}
