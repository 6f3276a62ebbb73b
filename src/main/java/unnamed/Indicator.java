/*
 * Contract for a series that is derived from a source series and recalculated from that series'
 * records.
 */
package unnamed;

import java.util.ArrayList;

public interface Indicator {
    void setSource(ChartSeries source);
    boolean isOverlay();
    ChartSeries getSource();

    void calculate(ArrayList<TimedPriceValues> list, ChartDataSource dataSrc, int index);

    }
