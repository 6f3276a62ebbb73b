// Stand-in for the charting library's line chart (not served here). It draws each data set as a
// line over the x labels' slots, filled down to the bottom when the set asks for it, between the
// left axis' minimum and maximum (or the entries' own range), and the no-data text without data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Unlike the library's chart, this stub draws no axis lines, y-axis labels, grid lines, legend,
 * description or circles at the points.
 */
public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private String description;
    private int gridBackgroundColor = Color.TRANSPARENT;
    private boolean highlightEnabled = true;
    private boolean highlightIndicatorEnabled = true;
    private boolean doubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) { this.data = data; invalidate(); }
    public LineData getData() { return data; }
    public YAxis getAxisLeft() { return axisLeft; }
    /**
     * The right axis is never drawn or read here, while the library draws it by default.
     */
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { this.noDataText = text; }
    public void setDescription(String description) { this.description = description; }
    public void setGridBackgroundColor(int color) { this.gridBackgroundColor = color; }
    /**
     * This and the next two settings are kept but never read: the stub handles no touches, so
     * nothing is highlighted or double-tap zoomed as in the library.
     */
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
    public void setHighlightIndicatorEnabled(boolean enabled) { this.highlightIndicatorEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { this.doubleTapToZoomEnabled = enabled; }

    /** The stand-in never zooms, so there is nothing to reset but the picture. */
    public void fitScreen() { invalidate(); }

    /** Draws at once: the stand-in does not animate. */
    public void animateX(int durationMillis) { invalidate(); }

    /** Number of entries over all data sets, as drawn. */
    public int getEntryCount() {
        int n = 0;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                n += set.getEntries().size();
            }
        }
        return n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (getEntryCount() == 0) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                paint.setTextSize(14 * getResources().getDisplayMetrics().density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, w / 2f, h / 2f, paint);
            }
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(0, 0, w, h, paint);

        float labelHeight = xAxis.getTextSize() * getResources().getDisplayMetrics().density + 4;
        float bottom = h - labelHeight;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int slots = 1;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
                slots = Math.max(slots, e.getXIndex() + 1);
            }
        }
        slots = Math.max(slots, data.getXVals().size());
        if (!Float.isNaN(axisLeft.getAxisMinValue())) min = axisLeft.getAxisMinValue();
        if (!Float.isNaN(axisLeft.getAxisMaxValue())) max = axisLeft.getAxisMaxValue();
        if (max <= min) { max = min + 1; min = min - 1; }
        float xStep = slots > 1 ? w / (float) (slots - 1) : 0;

        for (LineDataSet set : data.getDataSets()) {
            Path line = new Path();
            Path fill = new Path();
            float firstX = 0, lastX = 0;
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = e.getXIndex() * xStep;
                float y = bottom - (e.getVal() - min) / (max - min) * bottom;
                if (first) {
                    line.moveTo(x, y);
                    fill.moveTo(x, bottom);
                    fill.lineTo(x, y);
                    firstX = x;
                    first = false;
                } else {
                    line.lineTo(x, y);
                    fill.lineTo(x, y);
                }
                lastX = x;
            }
            if (set.isDrawFilledEnabled()) {
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
        }

        // First and last x labels along the bottom.
        java.util.List<String> labels = data.getXVals();
        if (!labels.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labels.get(0), 0, h - 2, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(labels.get(labels.size() - 1), w, h - 2, paint);
        }
    }
}
