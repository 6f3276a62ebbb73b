// Stand-in for the charting library's label axis (not served here): only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    private float textSize = 10f;
    private int textColor = Color.BLACK;

    /**
     * Ignored: labels always go along the bottom here, unlike the library.
     */
    public void setPosition(XAxisPosition position) { }
    public void setTextSize(float size) { this.textSize = size; }
    public float getTextSize() { return textSize; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
    public void setDrawAxisLine(boolean draw) { }
    public void setDrawGridLines(boolean draw) { }
}
