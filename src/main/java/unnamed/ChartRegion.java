/*
 * A rectangle used as a chart axis or panel area, carrying a label, its series and display flags;
 * toString returns the label.
 */
package unnamed;

import android.graphics.RectF;
import android.os.SystemClock;

public class ChartRegion extends RectF {
    public String label = "";
    public ChartSeries series;
    public boolean highlighted = false;
    private boolean hidden = false;
    private boolean enabled = true;
    public long uniqueId = 0;

    /**
     * Each constructor adds this counter to the uptime clock and then increments it, so regions
     * built within the same millisecond still get different ids.
     */
    static private int idCounter = 1;

    public ChartRegion() {
        uniqueId = SystemClock.elapsedRealtime() + idCounter;
        idCounter++;
    }

    public ChartRegion(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
        uniqueId = SystemClock.elapsedRealtime() + idCounter;
        idCounter++;
    }

    public ChartRegion(RectF r) {
        super(r);
        uniqueId = SystemClock.elapsedRealtime() + idCounter;
        idCounter++;
    }


    @Override
    public String toString() {
        return label;
    }


}
