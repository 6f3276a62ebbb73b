/*
 * Computes a rolling ratio over a 21-record window. For each record, a flow term is built from its
 * volume, minimum, close and maximum fields, and the window's summed terms are divided by its
 * summed maximum values. The first window is summed directly. Later windows slide by adding the
 * newest record and removing the one that left, and each ratio is written to the open value of the
 * matching output record.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class ChaikinMoneyFlow extends BaseIndicator {
    public ChaikinMoneyFlow(ChartSeries chartSeries, int color, ChartRegion chartRegion) {
        super(chartSeries, ChartConstants.ChartID.ID_CHAIKIN_MONEY_FLOW, color, chartRegion);
        this.useHighLow = true;
        this.period = 21;
    }

    @Override
    public void calculate(ArrayList recsList, ChartDataSource dataSrc, int var_si) {
        int i;
        TimedPriceValues seriesRecord;
        TimedPriceValues seriesRecord2;
        double d = 0.0;
        double d2 = 0.0;
        if (this.period > recsList.size()) {
            for (i = 0; i < recsList.size(); ++i) {
                seriesRecord = (TimedPriceValues) recsList.get(i);
                dataSrc.clearRecord(seriesRecord.timestamp, var_si, this.chartId);
            }
            return;
        }
        // Only the last record of the first window gets a value; the earlier ones are cleared.
        for (i = 0; i < this.period; ++i) {
            seriesRecord = (TimedPriceValues) recsList.get(i);
            // The term is skipped when close is not above minimum, which keeps the divisor
            // positive. The removal step below uses the same test, so the running sum stays in
            // step.
            if (seriesRecord.close > seriesRecord.minimum) {
                d += (2.0 * seriesRecord.volume - seriesRecord.minimum - seriesRecord.close) * seriesRecord.maximum / (seriesRecord.close - seriesRecord.minimum);
            }
            d2 += seriesRecord.maximum;
            if (i == this.period - 1) {
                PriceValues seriesRecord3 = dataSrc.getRecordForTime(seriesRecord.timestamp, var_si, this.chartId);
                if (seriesRecord3 == null) continue;
                // If the summed maximum is zero, double division yields NaN or an infinity rather
                // than throwing.
                seriesRecord3.setOpen(d / d2);
                continue;
            }
            dataSrc.clearRecord(seriesRecord.timestamp, var_si, this.chartId);
        }
        for (i = this.period; i < recsList.size(); ++i) {
            seriesRecord2 = (TimedPriceValues) recsList.get(i);
            if (seriesRecord2.close > seriesRecord2.minimum) {
                d += (2.0 * seriesRecord2.volume - seriesRecord2.minimum - seriesRecord2.close) * seriesRecord2.maximum / (seriesRecord2.close - seriesRecord2.minimum);
            }
            d2 += seriesRecord2.maximum;
            // This is the record leaving the window: with period 21, index 21 removes index 0.
            seriesRecord = (TimedPriceValues) recsList.get(i - this.period);
            if (seriesRecord.close > seriesRecord.minimum) {
                d -= (2.0 * seriesRecord.volume - seriesRecord.minimum - seriesRecord.close) * seriesRecord.maximum / (seriesRecord.close - seriesRecord.minimum);
            }
            d2 -= seriesRecord.maximum;
            PriceValues seriesRecord4 = dataSrc.getRecordForTime(seriesRecord2.timestamp, var_si, this.chartId);
            if (seriesRecord4 == null) continue;
            seriesRecord4.setOpen(d / d2);
        }
    }
}
