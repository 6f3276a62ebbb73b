/*
 * Computes a running accumulation/distribution line over a source series' records and stores each
 * running total in the indicator's own record at the same time.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public class AccuDistriIndicator extends BaseIndicator {


    public AccuDistriIndicator(ChartSeries src, int color, ChartRegion axis1) {
        super(src, ChartConstants.ChartID.ID_ACCU_DISTRI, color, axis1);
        useHighLow = true;
    }
@Override
    public void calculate(ArrayList points, ChartDataSource dataStore, int storeIndex) {
        TimedPriceValues point;
        // Running total carried from point to point, so points must arrive in time order. Each
        // step adds (2*close - high - low) * volume / (high - low), or 0 when high equals low;
        // high 12, low 10, close 12 and volume 100 add 100.
        double Ad = 0;

        for (int i = 0; i < points.size(); i++) {
            point = (TimedPriceValues) points.get(i);
            // The record fields hold high in close, low in minimum, close in volume and volume
            // in maximum (see PriceValues).
            Ad += ((point.close == point.minimum) ? 0 : (((2d * point.volume) - point.close - point.minimum) * point.maximum / (point.close - point.minimum)));

            // Null when no slot exists at exactly that time, and the total for that point is then
            // not stored.
            PriceValues values = dataStore.getRecordForTime(point.timestamp, storeIndex, chartId);
            if (values != null) {
                values.setOpen(Ad);
            }
        }
    }

}
