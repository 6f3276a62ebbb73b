/*
 * A SurfaceView that splits a graph rectangle vertically into stacked ChartRegion panels, where
 * panel i spans the fractions panelRatios[i] to panelRatios[i+1] of graphHeight. panelRatios
 * always holds one more boundary than there are panels, running from 0 to 1. addPanel, removePanel
 * and resetPanels rewrite the boundaries and then call layoutPanels to reposition every rectangle.
 * A size change flows from onSizeChanged through setChartSize into layoutPanels. onDraw paints the
 * background and then calls the drawContent hook, and the surface callbacks start and stop a
 * ChartDrawThread.
 */
package net.pelnotix.android.ui.widgets.chart.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

import unnamed.ChartDrawThread;
import unnamed.ChartRegion;
import unnamed.DebugLog;

public class SplitPanel extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Boundary fractions of graphHeight for the panels. The constructor replaces these four
	 * entries through resetPanels.
	 */
	public float[] panelRatios = new float[4];
	protected int gridLines;
	protected int labelFontSize = 16;
	protected boolean autoScale = false;
	protected int minPanelHeight;
	protected int minPanelWidth;
	protected int axisLabelWidth;
	protected Typeface typeface;
	protected float titleTextSize;
	protected float labelTextSize;
	protected float valueTextSize;
	protected float tickTextSize;
	protected float graphWidth;
	protected float graphHeight;
	protected float chartWidth;
	protected float chartHeight;
	protected int leftMargin = 20;
	protected int rightPadding = 20;
	protected float leftPadding = 20;
	protected boolean showAxes = false;
	protected boolean showGrid = false;
	protected boolean showLegend = false;
	protected boolean showTitle = false;
	protected int spacing;
	protected int cornerRadius;
	protected int scrollX = 0;
	protected int scrollY = 0;
	public boolean compareMode;

	protected int touchX = -1;
	protected int touchY = -1;
	/**
	 * Order here matches the order of intervals in panelRatios, and that pairing is what
	 * layoutPanels uses.
	 */
	public ArrayList<ChartRegion> panels = new ArrayList<ChartRegion>();
	public ChartRegion mainPanel;
	public ChartRegion comparePanel;
	protected ChartConstants.AxisPosition axisPosition;
	public final int maxPanels = 10;

	protected boolean needsLayout = false;
	private int extraOffset = 0;

	public float gapWidth = 6.0f;
	public float bottomMargin = 32.0f;
	public float labelMargin = 25.0f;
	protected int topMargin = 5;

	protected boolean hasSelection = false;
	protected int selectedIndex = 0;

	protected int borderWidth;
	protected int viewWidth = 0;
	protected int viewHeight = 0;

	Paint gradientPaint = new Paint();

	public int highlightColor = Color.RED;

	Context context;

	private ChartDrawThread renderThread = null;

	protected Paint fillPaint;

	/**
	 * Any exception during setup is logged and swallowed, so the view is still built even if later
	 * steps did not run.
	 */
	public SplitPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		try {
			fillPaint = new Paint();

			initPanels();
			getHolder().addCallback(this);
			// A SurfaceView skips onDraw unless told otherwise.
			setWillNotDraw(false);
			
			this.renderThread = new ChartDrawThread(getHolder(), this);
		} catch (Exception e) {
			DebugLog.logException(e, getClass());
		} 

	}

	/**
	 * Stores only the context; none of the paint, panel or surface setup of the two-argument
	 * constructor runs here.
	 */
	public SplitPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initPanels() {
		// During construction the view has not been laid out, so this rectangle starts at zero
		// size until layoutPanels sets it.
		mainPanel = new ChartRegion(new RectF(0, 0, this.getWidth(),
				this.getHeight()));
		comparePanel = new ChartRegion(0, 0, 0, 0);

		resetPanels();
		setBackgroundColor(Color.rgb(0, 0, 255));
	}

	/**
	 * Matches on uniqueId rather than object identity, so a different ChartRegion with the same id
	 * counts as present; returns -1 when none matches.
	 */
	public int indexOfPanel(ChartRegion panel) {
		int i;
		for (i = 0; i < panels.size(); i++) {
			if (panels.get(i).uniqueId == panel.uniqueId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * When the cap is reached, the panel is returned without being added. A panel that is already
	 * present is not added again, but layout is still redone.
	 */
	public ChartRegion addPanel(boolean beginMode, ChartRegion panel) {
		ChartRegion rv = panel;
		needsLayout = false;

		if (panels.size() >= maxPanels) {
			DebugLog.debug("MAX GRAPH EXCEEDED.");
			return rv;
		}

		if (indexOfPanel(panel) < 0) {
			// insert at beginning or at end
			if (beginMode)
				panels.add(0, panel);
			else {
				DebugLog.info("ADD New Panel");
				panels.add(panel);
			}
			// Old boundaries shrink by k and the new panel gets a share w. For example, [0, 1]
			// appended gives w = 1/3, k = 2/3, and [0, 0.667, 1], so the new panel takes the
			// bottom third; prepended it gives [0, 0.333, 1].
			float[] r = new float[panelRatios.length + 1];
			float w = 1.0f / (panelRatios.length + 1.0f);
			float k = 1.0f - w;

			for (int nI = 0; nI < panelRatios.length; nI++) {
				r[nI + (beginMode ? 1 : 0)] = (w * (beginMode ? 1 : 0)) + k
						* panelRatios[nI];
			}

			// The loop never writes the last slot when appending, nor the first when prepending,
			// so both ends are set here.
			r[0] = 0;
			r[r.length - 1] = 1.0f;
			panelRatios = r;
		}

		layoutPanels();
		recalculateGraphParams();
		return rv;
	}

	public void onDataUpdated() {

	}

	protected void setChartSize(int w, int h) {
		DebugLog.info("Set Chart Width and height");
		chartWidth = w;
		chartHeight = h;

		// Runs before graphWidth and graphHeight are recomputed, so an override sees the new
		// chartWidth and chartHeight but the old graph size.
		onLayoutChanged();

		// graph parameters
		graphWidth = w - leftPadding - rightPadding - extraOffset * 2;
		// For example, a 300 x 200 view gives a 260 x 163 graph area (300-20-20 and 200-32-5).
		graphHeight = h - bottomMargin - topMargin - extraOffset * 2;

		// try to protect against too small sizes
		if (graphWidth < 20) {
			graphWidth = 20;
		}

		if (graphHeight < 20)
			graphHeight = 20;

		layoutPanels();
		recalculateGraphParams();
	}

	/**
	 * index must name an existing panel. The removed interval is cut out and the rest is rescaled
	 * to fill 0 to 1. For example, [0, 0.5, 0.75, 1] with index 1 has n = 0.25 and k = 1.333, and
	 * becomes [0, 0.667, 1].
	 */
	protected void removePanel(int index, boolean bclose) {
		int i;
		float r[] = new float[panelRatios.length - 1];
		float n = panelRatios[index + 1] - panelRatios[index];
		float k = 1.0f / (1.0f - n);

		for (i = index; i < panelRatios.length - 1; i++) {
			panelRatios[i] = panelRatios[i + 1] - n;
		}

		for (i = 0; i < r.length; i++) {
			r[i] = panelRatios[i] * k;
		}

		r[0] = 0;
		r[r.length - 1] = 1.0f;
		panelRatios = r;

		panels.remove(index);

		// Any selection is dropped, because the selected index may no longer point at the same
		// panel.
		if (hasSelection) {
			hasSelection = false;
			selectedIndex = 0;
		}

		layoutPanels();
		recalculateGraphParams();
	}

	protected void drawContent(Canvas canvas) {

	}

	// ***********************Resets all panel data******************************
	public void resetPanels() {
		panels.clear();
		panels.add(mainPanel);
		// Compare mode splits the height 70/30 between the main and compare panels.
		if (this.compareMode) {
			panels.add(comparePanel);
			panelRatios = new float[3];
			panelRatios[0] = 0;
			panelRatios[1] = 0.7f;
			panelRatios[2] = 1.0f;
		} else {
			panelRatios = new float[2];
			panelRatios[0] = 0;
			panelRatios[1] = 1.0f;
		}

		layoutPanels();
	}

	protected void onLayoutChanged() {
	}

	/**
	 * Every panel gets the same x and width; only y and height come from the ratios. For example,
	 * graphHeight 163 with [0, 0.7, 1] gives panel 0 y = 5, h = 114, and panel 1 y = 119, h = 49.
	 */
	protected void layoutPanels() {
		int i;

		int x = Math.round(leftPadding + extraOffset);
		int y;
		int h;

		for (i = 0; i < panels.size(); i++) {
			// Panels beyond the available intervals keep their old rectangles.
			if (panelRatios.length <= i + 1)
				return;
			// layout panels; a selected panel fills the whole graph height,
			// the others collapse to zero height at the bottom
			if (hasSelection) {
				if (i == selectedIndex) {
					y = Math.round((graphHeight * 0.0f)) + extraOffset
							+ topMargin;
					h = Math.round((graphHeight * 1.0f));
				} else {
					y = Math.round((graphHeight * 1.0f)) + extraOffset
							+ topMargin;
					h = 0;
				}

			} else {
				y = Math.round(panelRatios[i] * graphHeight) + extraOffset
						+ topMargin;
				h = Math.round((panelRatios[i + 1] - panelRatios[i])
						* graphHeight);
			}

			RectF panel = panels.get(i);
			panel.set(x, y, x + graphWidth, y + h);

		}
	}

	public void recalculateGraphParams() {
		DebugLog.debug("reCalculateGraphParams in SplitPanel");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// fillPaint keeps whatever colour it was given; a fresh Paint is black.
		fillPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);

		// Draw the background gradient
		Shader shader = new LinearGradient(0, 0, 0, this.getHeight(),
				0xff213139, Color.BLACK, Shader.TileMode.CLAMP);
		gradientPaint.setShader(shader);

		RectF rect = new RectF(leftPadding, topMargin, leftPadding
				+ graphWidth, topMargin + graphHeight);
		canvas.drawRect(rect, gradientPaint);

		drawContent(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;

		// Relayout happens only on a real change of size.
		if (h != oldh || w != oldw) {
			setChartSize(viewWidth, viewHeight);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * A thread runs only once, so a surface created again gets a new render thread.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (renderThread == null || renderThread.getState() != Thread.State.NEW) {
			renderThread = new ChartDrawThread(holder, this);
		}
		renderThread.setRunning(true);
		renderThread.start();
	}

	/**
	 * Waits for the render thread to end, since the surface must not be drawn on after this
	 * returns.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		renderThread.setRunning(false);
		// interrupt wakes the thread if it is sleeping or waiting, so the join below does not wait
		// out a pause.
		renderThread.interrupt();
		try {
			renderThread.join();
		} catch (InterruptedException e) {
			// The interrupt flag is restored so callers further up can still see it.
			Thread.currentThread().interrupt();
		}
	}

}
