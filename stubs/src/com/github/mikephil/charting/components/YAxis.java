// Stand-in for the charting library's value axis (not served here): only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class YAxis {
    private float axisMin = Float.NaN;
    private float axisMax = Float.NaN;

    public void setEnabled(boolean enabled) { }
    public void setAxisMinValue(float min) { this.axisMin = min; }
    public void setAxisMaxValue(float max) { this.axisMax = max; }
    public float getAxisMinValue() { return axisMin; }
    public float getAxisMaxValue() { return axisMax; }
    /**
     * Ignored: the range starts at the lowest value unless a minimum is set.
     */
    public void setStartAtZero(boolean startAtZero) { }
    public void setTypeface(Typeface typeface) { }
    public void setTextSize(float size) { }
    public void setDrawGridLines(boolean draw) { }
    public void setDrawAxisLine(boolean draw) { }
}
