// Stand-in for the charting library's data set (not served here): entries, a label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class DataSet {
    protected List<Entry> entries;
    protected String label;
    protected int color = Color.BLUE;

    public DataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    /**
     * Ignored: no value text is drawn, unlike the library's default.
     */
    public void setDrawValues(boolean draw) { }
}
