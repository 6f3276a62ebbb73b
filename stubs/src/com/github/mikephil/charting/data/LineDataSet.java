// Stand-in for the charting library's line data set (not served here): line and fill settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet {
    private boolean drawFilled = false;
    private boolean drawCircles = true;
    private int fillColor = Color.CYAN;
    private int fillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    /**
     * Kept but unread: no point circles are drawn, unlike the library's default.
     */
    public void setDrawCircles(boolean draw) { this.drawCircles = draw; }
    public void setFillColor(int color) { this.fillColor = color; }
    public int getFillColor() { return fillColor; }
    public void setFillAlpha(int alpha) { this.fillAlpha = alpha; }
    public int getFillAlpha() { return fillAlpha; }
}
