/*
 * Computes a money flow index over a 14-record window. Each record's typical price goes to slot 9.
 * Its typical price times the maximum field goes to slot 10 when the typical price rose from the
 * previous record, or to slot 11 otherwise. The sums of both slots over the window give a ratio r,
 * written as 100 - 100 / (1 + r), and the window slides one record at a time.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class MoneyFlowIndex extends BaseIndicator {
    public MoneyFlowIndex(ChartSeries var_cs, int color, ChartRegion var_cr) {
        super(var_cs, ChartConstants.ChartID.ID_MONEY_FLOW_INDEX, color, var_cr);
        this.useHighLow = false;
        this.period = 14;
    }

    @Override
    public void calculate(ArrayList var_list, ChartDataSource dataSrc, int var_si) {
        double d;
        double d2;
        double d3;
        int i;
        TimedPriceValues seriesRecord;
        for (i = 0; i < var_list.size(); ++i) {
            seriesRecord = (TimedPriceValues) var_list.get(i);
            seriesRecord.allocateExtra(3);
            seriesRecord.setByIndex(9, (seriesRecord.close + seriesRecord.minimum + seriesRecord.volume) / 3.0);
            // The first record has no predecessor, so only its typical price is set.
            if (i <= 0) continue;
            TimedPriceValues seriesRecord2 = (TimedPriceValues) var_list.get(i - 1);
            d2 = 0.0;
            if (seriesRecord.getByIndex(9) > seriesRecord2.getByIndex(9)) {
                seriesRecord.setByIndex(10, seriesRecord.getByIndex(9) * seriesRecord.maximum);
            } else {
                // An unchanged typical price counts as negative flow.
                seriesRecord.setByIndex(10, 0.0);
                d2 = seriesRecord.getByIndex(9) * seriesRecord.maximum;
            }
            seriesRecord.setByIndex(11, d2);
        }
        i = this.period + 1;
        d3 = 0.0;
        d2 = 0.0;
        // Reads records 1 to period directly, so the list must hold at least period + 1 records.
        for (int j = 1; j <= this.period; ++j) {
            seriesRecord = (TimedPriceValues) var_list.get(j);
            d3 += seriesRecord.getByIndex(10);
            d2 += seriesRecord.getByIndex(11);
            if (j >= this.period) continue;
            dataSrc.clearRecord(seriesRecord.timestamp, var_si, this.chartId);
        }
        // Example: a positive sum of 300 and a negative sum of 100 give r = 3 and 100 - 25 = 75.
        // With a positive sum and a zero negative sum, r is infinite and the result is 100.
        d = d3 / d2;
        PriceValues seriesRecord3 = dataSrc.getRecordForTime((seriesRecord = (TimedPriceValues) var_list.get(this.period)).timestamp, var_si, this.chartId);
        if (seriesRecord3 != null) {
            seriesRecord3.setOpen(100.0 - 100.0 / (1.0 + d));
        }
        for (int j = 0; j < i; ++j) {
            seriesRecord = (TimedPriceValues) var_list.get(j);
            dataSrc.clearRecord(seriesRecord.timestamp, var_si, this.chartId);
        }
        for (int j = i; j < var_list.size(); ++j) {
            TimedPriceValues seriesRecord4 = (TimedPriceValues) var_list.get(j);
            double d6 = d3 + seriesRecord4.getByIndex(10);
            double d7 = d2 + seriesRecord4.getByIndex(11);
            // Removes the record leaving the window, so each sum always covers exactly period
            // records.
            TimedPriceValues seriesRecord5 = (TimedPriceValues) var_list.get(j - this.period);
            d3 = d6 - seriesRecord5.getByIndex(10);
            d2 = d7 - seriesRecord5.getByIndex(11);
            double d8 = d3 / d2;
            PriceValues seriesRecord6 = dataSrc.getRecordForTime(seriesRecord4.timestamp, var_si, this.chartId);
            if (seriesRecord6 == null) continue;
            seriesRecord6.setOpen(100.0 - 100.0 / (1.0 + d8));
        }
    }
}
