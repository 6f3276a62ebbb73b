/*
 * Lets indicators read, create and clear per-series records by timestamp, and map a time to a slot
 * index.
 */
package unnamed;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public interface ChartDataSource {

    public abstract PriceValues getRecordForTime(long timeStamp, int index, ChartConstants.ChartID id);

    int findIndex(long time);

    public abstract void clearRecord(long timeStamp, int index, ChartConstants.ChartID id);

}
