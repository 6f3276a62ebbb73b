/*
 * Draws a treemap heat map of a node's leaf regions. onSizeChanged hands the leaves and the full
 * view rectangle to a squarified layout. onDraw colours each cell by its change percentage
 * relative to the smallest and largest values across all regions, then labels wide cells. A tap
 * calls the listener with the key of each region under the point plus this view's id. Drag and
 * pinch gestures update pan offsets and a zoom factor.
 */
package net.pelnotix.android.ui.widgets.heatmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.MapRegion;
import unnamed.PercentFormatter;
import unnamed.SquarifiedLayout;
import unnamed.TreemapItem;
import unnamed.TreemapLayout;
import unnamed.TreemapNode;
import unnamed.TreemapRect;
import unnamed.ValueChangeListener;

public class MapLayoutView extends View {

    private Paint borderPaint, fillPaint;
    private Paint labelPaint;
    private boolean showLabels;
    private float offsetX;
    private float offsetY;
    private ScaleGestureDetector scaleDetector;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Id of the pointer followed for dragging; -1 while no gesture is active.
     */
    private int activePointerId = -1;
    private TreemapItem[] regions;
    /**
     * Fixed-size list backed by the same array as regions, used for hit testing.
     */
    List<TreemapItem> regionList;
    private TreemapLayout layoutStrategy;
    private float zoomScale = 1.0f;
    /**
     * Sent back to the listener with each tapped region's key, so one listener can tell several
     * maps apart.
     */
    private int regionId = -1;
    ValueChangeListener callback;

    public MapLayoutView(Context context, AttributeSet attrs) {
        super(context);
    }

    public MapLayoutView(ValueChangeListener callback, Context context, TreemapNode root, int id) {
        super(context);
        this.callback = callback;
        regionId = id;
        layoutStrategy = new SquarifiedLayout();
        showLabels = root.isGrouped ();
        regions = root.getLeaves();
        regionList = Arrays.asList(regions);

        borderPaint = new Paint ();
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width 0 draws a hairline one pixel wide whatever the canvas scale.
        borderPaint.setStrokeWidth(0.0f);

        // Grey until onDraw sets each region's colour.
        fillPaint = new Paint ();
        fillPaint.setColor(Color.GRAY);

        labelPaint = new Paint ();
        labelPaint.setColor(0xffffffff);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize (20.0f);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

    }

    /**
     * Maps val linearly so that min gives 0 and max gives 1; for example, (0, 5, 2.5) gives 0.5.
     * Values outside the range fall below 0 or above 1.
     */
    private float normalize (double min,
                             double max,
                             double val) {
        return (float) ((val - min) / (max - min));
    }

    private static int negativeColorStart = Color.parseColor("#b64c4f");
    private static int negativeColorEnd = Color.parseColor("#3e0708");
    private static int positiveColorStart = Color.parseColor("#549842");
    private static int positiveColorEnd = Color.parseColor("#0f4800");

    /**
     * Takes the red gradient for negatives and the green one for positives, then blends start to
     * end by the magnitude, which callers pass already normalised. Zero goes green only with
     * includeZero, otherwise red start. Magnitudes above 1 are not clamped here.
     */
    public static int colorForValue(float val, boolean includeZero) {
        final int colorStart, colorEnd;
        if (val < 0.f) {
            val = Math.abs(val);
            colorStart = negativeColorStart;
            colorEnd = negativeColorEnd;
        } else if (val > 0.f || includeZero) {
            colorStart = positiveColorStart;
            colorEnd = positiveColorEnd;
        } else {
            colorStart = negativeColorStart;
            colorEnd = negativeColorEnd;
        }



        int a = lerpChannel(Color.alpha(colorStart), Color.alpha(colorEnd), val);
        int r = lerpChannel(Color.red(colorStart), Color.red(colorEnd), val);
        int g = lerpChannel(Color.green(colorStart), Color.green(colorEnd), val);
        int b = lerpChannel(Color.blue(colorStart), Color.blue(colorEnd), val);

        return Color.argb(a, r, g, b);
    }

    /**
     * Blends one colour channel; for example, start 200, end 100, val 0.25 gives 200 + round(-25)
     * = 175.
     */
    private static int lerpChannel (int start,
                                    int end,
                                    float val) {
        return start + Math.round (val * (end - start));
    }

    private void drawCell (Canvas c,
                           RectF bounds,
                           Paint p) {
        c.drawRect(bounds, p);
        c.drawRect(bounds, borderPaint);
    }

    /**
     * Labels only cells wider than 30 px. Text size is a seventh of the width but at least 15; for
     * example, width 140 gives 20. The label is centred horizontally, nudged 2 px right, with its
     * baseline half a text size below the middle. The percentage follows at half size, five
     * eighths down the cell.
     */
    private void drawLabel (Canvas c, MapRegion r, RectF bounds) {
        if (bounds.width () > 30.0f) {
            float textSize = Math.max(bounds.width() / 7.0f, 15f);
            labelPaint.setTextSize (textSize);
            float centreX = bounds.left + bounds.width () / 2.0f + 2.0f;
            float centreY = bounds.top + textSize / 2.0f
                    + bounds.height () / 2.0f;
            c.drawText (r.getLabel(), centreX, centreY, labelPaint);
            labelPaint.setTextSize(textSize / 2);
            if(r.getData() !=null ) {
                c.drawText ("(" + PercentFormatter.format(r.getData().getChangePercent(), 2) + "%)", bounds.left + bounds.width() / 2.0f + 2.0f,
                        bounds.top + textSize / 2.0f + bounds.height() * 5 /8.0f , labelPaint);
            }
        }
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // Change percentages of regions that have data, used to find the colouring range.
        List<Double> values = new ArrayList<>();

        for (int i = 0; i < regions.length; ++i) {
            MapRegion r = (MapRegion) regions[i];
            if(r.getData() != null)
                values.add(r.getData().getChangePercent());
        }

        // Largest and smallest values, which are not necessarily positive and negative; with no
        // data both are 0.
        double posMax = 0, negMax;

        if (values.size() > 0) {
            posMax = Collections.max(values);
            negMax = Collections.min(values);
        } else {
            posMax = 0;
            negMax = 0;
        }


        for (int i = 0; i < regions.length; ++i) {
            MapRegion r = (MapRegion) regions[i];

            // Regions without data are filled grey.
            fillPaint = new Paint ();
            fillPaint.setColor(Color.GRAY);

            if (r.getData() != null && values.size() > 0) {
                double val = r.getData().getChangePercent();

                // Mixed signs: divide by the larger magnitude so 0 maps to 0 and each side reaches
                // at most 1. For example, range -4..2 gives max 4, so -4 becomes -1 (darkest red)
                // and 2 becomes 0.5.
                if (posMax > 0 && negMax < 0) {
                    double max = Math.max(Math.abs(negMax), Math.abs(posMax));
                    float normalisedValue = normalize(0, max, val);
                    fillPaint.setColor(colorForValue(normalisedValue, false));
                } else if (posMax <= 0 && negMax <= 0) {
                    float normalisedValue = -normalize(posMax, negMax, val);
                    fillPaint.setColor(colorForValue(normalisedValue, false));
                } else {
                    float normalisedValue = normalize(negMax, posMax, val);
                    fillPaint.setColor(colorForValue(normalisedValue, true));
                }

                // Exactly zero is grey, overriding the gradient.
                if (val == 0)
                    fillPaint.setColor(Color.GRAY);

                fillPaint.setStyle(Paint.Style.FILL);
            }
            drawCell(canvas, r.getBounds(), fillPaint);
            drawLabel(canvas, r, r.getBounds());
        }
    }

    @Override
    public void onSizeChanged (int w,
                               int h,
                               int oldw,
                               int oldh) {
        super.onSizeChanged (w, h, oldw, oldh);

        // Re-lays out over the whole view on every size change.
        TreemapRect bounds = new TreemapRect (0, 0, w, h);

        layoutStrategy.layout (regions, bounds);
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {

        // The scale detector sees every event first, so isInProgress is current when a move is
        // handled.
        scaleDetector.onTouchEvent(event);

        final int action = event.getAction();
        int pointerIndex = 0;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            {
                final float x = event.getX();
                final float y = event.getY();
                lastTouchX = x;
                lastTouchY = y;
                // Edges are inclusive, so a point on a shared border calls back for both
                // neighbours. Regions without data are skipped.
                for (TreemapItem item : regionList) {
                    double maxX = item.getRect().x + item.getRect().width;
                    double maxY = item.getRect().y + item.getRect().height;
                    if (lastTouchX >= item.getRect().x && lastTouchX <= maxX && lastTouchY <= maxY && lastTouchY >= item.getRect().y) {
                        MapRegion pr = (MapRegion) item;
                        if (pr.getData() != null) {
                            callback.onValueChanged(pr.getData().toKey(), regionId);
                        }
                    }
                }

                // pointerIndex is 0 here, so the first finger becomes the dragged pointer.
                activePointerId = event.getPointerId(pointerIndex);

                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                final int pointerIndex2 = event.findPointerIndex(activePointerId);
                final float x = event.getX(pointerIndex2);
                final float y = event.getY(pointerIndex2);
                // During a pinch, moves do not pan, but the last position still updates so panning
                // resumes without a jump.
                if(!scaleDetector.isInProgress()) {
                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;

                    offsetX += dx;
                    offsetY += dy;

                    invalidate();
                }

                lastTouchX = x;
                lastTouchY = y;

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                activePointerId = -1;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                // Index of the pointer that lifted, extracted from the action bits.
                final int pointerIndex3 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex3);
                if (pointerId == activePointerId) {

                    // If the followed pointer lifted, switch to index 1 when index 0 left and to
                    // index 0 otherwise, resetting the last position to avoid a jump.
                    final int newPointerIndex = pointerIndex3 == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        // Consumes every event so the whole gesture keeps arriving here.
        return true;
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors compound across a pinch; for example, 2.0 then 1.5 gives 3.0.
            zoomScale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f));

            return true;
        }
    }
}
