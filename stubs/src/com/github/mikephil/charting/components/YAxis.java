// Stand-in for the charting library's value axis (not served here): only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class YAxis {
    private boolean enabled = true;
    private float axisMin = Float.NaN;
    private float axisMax = Float.NaN;
    private boolean startAtZero = true;
    private float textSize = 10f;
    private Typeface typeface;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setAxisMinValue(float min) { this.axisMin = min; }
    public void setAxisMaxValue(float max) { this.axisMax = max; }
    public float getAxisMinValue() { return axisMin; }
    public float getAxisMaxValue() { return axisMax; }
    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }
    public boolean isStartAtZero() { return startAtZero; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void setTextSize(float size) { this.textSize = size; }
    public void setDrawGridLines(boolean draw) { this.drawGridLines = draw; }
    public void setDrawAxisLine(boolean draw) { this.drawAxisLine = draw; }
}
