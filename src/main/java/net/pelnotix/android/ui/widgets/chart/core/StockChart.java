/*
 * Draws an interactive price chart on top of SplitPanel: a base price series, optional volume and
 * indicator series each assigned to a panel region, grids, price and date axes, a legend and a
 * touch crosshair. Price bars enter through setBaseData, setPeriod or updateBaseData into
 * GraphDataManager, and recalculateGraphParams then runs allocateRanges, computeRanges,
 * computeScale and computeSeriesData in that order. Those steps fill the shared IndicatorBuffers
 * in chartState with per-panel value ranges, pixels-per-unit factors and per-series screen
 * coordinates. drawContent reads those buffers while holding the same chartState lock.
 * visibleStart and visibleEnd are fractional time-slot indices that drag and pinch gestures move,
 * and invalidateChart then re-lays out and schedules a redraw.
 */
package net.pelnotix.android.ui.widgets.chart.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

import unnamed.R;
import unnamed.BollingerBands;
import unnamed.BollingerBandsAccessor;
import unnamed.BaseIndicator;
import unnamed.ChartColors;
import unnamed.ChartRegion;
import unnamed.ChartSeries;
import unnamed.DebugLog;
import unnamed.GraphDataManager;
import unnamed.HighlightPair;
import unnamed.Indicator;
import unnamed.IndicatorBuffers;
import unnamed.IndicatorNames;
import unnamed.MacdHistogram;
import unnamed.MovingAverage;
import unnamed.OhlcChartManager;
import unnamed.PriceBar;
import unnamed.PriceValues;
import unnamed.ResultListener;
import unnamed.SeriesKey;
import unnamed.SeriesRegistry;
import unnamed.SignalListener;
import unnamed.ThemeManager;
import unnamed.TildeFieldParser;
import unnamed.TimeSlot;
import unnamed.VolumeIndicator;
import unnamed.LocaleSettings;
import unnamed.MarketTimeConverter;

public final class StockChart extends SplitPanel {
	/**
	 * Lower and upper bounds that ScaleListener clamps zoomLevel to; ScrollListener only scrolls
	 * while zoomLevel is above minZoom.
	 */
	private static float minZoom = 1;
    private static float maxZoom = 10;
    /**
     * Holds the time slots, the series list and the overlay pairs; every drawing and range method
     * reads slots and records through it.
     */
    public GraphDataManager chartData;
    public Stock stock;
    /**
     * True for minute-bar periods; it switches date formats, tick indexing (per day instead of per
     * year) and the step tables used for label spacing.
     */
    public boolean intraday;
    /**
     * Bar interval in seconds, set by setInterval or setPeriod; dateLabelStep multiplies it into
     * its spacing estimate, and it is compared against the monthly history interval when choosing
     * label patterns.
     */
    public long interval;
    public int marginStart;
    public int marginEnd;
    public ChartConstants.WeekBeginAdjustment weekBeginAdjustment;

    /**
     * When true, computeVolumeScale rescales base and compare series so they start from the base
     * series' first value; when false every weight is 1.
     */
    public boolean autoScale2;
    /**
     * NONE disables both grids, HORIZONTAL suppresses the vertical grid and VERTICAL the
     * horizontal one.
     */
    public ChartConstants.GridType gridType;

    /**
     * Lowest slot index the view may show, derived by setPeriodRange from the period start;
     * scrollTo, resetViewToAll and applyViewPercent clamp to it.
     */
    public int firstVisibleIndex;
    /**
     * Fractional slot index at the left edge of the plot; toScreenX and screenToValue convert
     * between it and pixels through chartState.scale.
     */
    public float visibleStart;
    public float visibleEnd;
    /**
     * Read only by applyViewPercent: the window start offset and width as percentages of the slots
     * from firstVisibleIndex onward.
     */
    public float startPercent;
    public float spanPercent;
    /**
     * Shared output of the recalculation steps and also the lock object shared by
     * recalculateGraphParams and drawContent, so a paint never sees half-rebuilt buffers.
     */
    public IndicatorBuffers chartState;
    public ChartConstants.Period period;
    
    Resources resources;
    /**
     * Half-width in pixels of candle bodies and OHLC ticks; onDataUpdated sets it from dp and
     * updateStrokeWidths replaces it on every computeScale.
     */
    private float candleWidth = 2.0F;
	/**
	 * Full width in pixels of volume bars, and the minimum horizontal drag distance ScrollListener
	 * needs before it scrolls.
	 */
	private float barWidth = 3.0F;
	/**
	 * maxRange as of the last setChartSize; a mismatch makes setChartSize store the new value and
	 * lay out once more.
	 */
	private double cachedRange;
	private long baseTime;
	/**
	 * Largest magnitude among all panel range bounds, rebuilt by computeMaxRange after each
	 * computeRanges.
	 */
	private double maxRange;
	/**
	 * Bar length in seconds used by roundToInterval, floorToInterval and alignTime: 60 for
	 * intraday views and 86400 for daily ones.
	 */
	private int secondsPerBar;
	public String title;
	private SimpleDateFormat dateFormat;
	/**
	 * Half the display's horizontal dpi once constructed; priceStep and gridStepFor treat it as
	 * the preferred pixel unit for price grid spacing.
	 */
	public float dpiScale;
	public boolean showVolume;
	public boolean crosshairVisible;
	public boolean showLegend2;
	/**
	 * While true onTouchEvent rejects every event; enableGestures clears it only after creating
	 * the detectors that onTouchEvent calls into.
	 */
	public boolean touchLocked;
	public boolean showValues;
	public boolean showPointMarkers;
	
	/**
	 * One calendar reused by the month, year and period helpers; each use sets its time first, so
	 * no state carries from one call to the next.
	 */
	private GregorianCalendar calendar;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * Pinch zoom factor kept between minZoom and maxZoom; scrollTo shows 1/zoomLevel of the
	 * available slots, and a one-finger move drives the crosshair only while it stays below 1.1.
	 */
	private float zoomLevel;
	private float previousZoomLevel;
	/**
	 * Timestamp of the last applied pinch step, so onScale changes the zoom at most once every 100
	 * ms.
	 */
	private long lastZoomTime;
	private int lastIndex;
	/**
	 * Fractional slot index under the crosshair; 0 means nothing picked yet, so drawCrosshair and
	 * drawLegend fall back to visibleStart.
	 */
	private float crosshairValue;
	/**
	 * Strip along the date axis recorded by drawCrosshair; drags that start inside it move the
	 * crosshair instead of scrolling.
	 */
	private Rect scrollArea;
	protected int textColor;
	
	/**
	 * While true invalidateChart returns at once, so batched changes cause neither re-layout nor
	 * redraw.
	 */
	public boolean redrawSuspended;
	
	boolean initialized = false;
	
	/**
	 * Sets defaults, then, outside the layout editor, builds data and buffers through setupChart
	 * and replaces the default dpiScale with half the display's horizontal dpi.
	 */
	public StockChart(Context c, AttributeSet attrib) {
		super(c, attrib);
		this.candleWidth = 2.0F;
		this.barWidth = 3.0F;
		this.period = ChartConstants.Period.ONE_DAY;
        
		this.cachedRange = 10.01D;
		this.maxRange = 0.0D;
		this.baseTime = 0L;
		this.secondsPerBar = 60;
		this.title = "";
		// The pattern given here is replaced by applyPattern before every format call; only the
		// locale from LocaleSettings persists.
		this.dateFormat = new SimpleDateFormat("yyyy mm dd", new Locale(LocaleSettings.getInstance().getRegion()));
		this.dpiScale = 60.0F;
		this.showVolume = true;
		this.crosshairVisible = false;
		this.showLegend2 = false;
		this.touchLocked = true;
		this.showValues = true;
		this.showPointMarkers = false;
        
		this.calendar = new GregorianCalendar();
		this.zoomLevel = 1.0F;
		this.previousZoomLevel = 0.0F;
		this.lastZoomTime = SystemClock.elapsedRealtime();
		this.lastIndex = 0;
		this.crosshairValue = 0.0F;
        
		this.scrollArea = new Rect();
		this.redrawSuspended = false;
		// In the layout editor setupChart is skipped, so chartData and chartState stay null there.
		if (isInEditMode()) 
			return;
		setupChart(c);
		
		WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// For example a 320 dpi screen gives dpiScale 160, which priceStep and gridStepFor
			// then use as their spacing unit.
			this.dpiScale = metrics.xdpi/2;
		}
	}
	
	/**
	 * Largest multiple of the step not above the value: 103.7 with step 5 gives 100, and -3 with
	 * step 5 gives -5 because Math.floor rounds toward minus infinity.
	 */
	private double floorToStep(double paramDouble1, double paramDouble2) {
		return Math.floor(paramDouble1 / paramDouble2) * paramDouble2;
	}
	
	/**
	 * Picks a candidate price step for a panel whose value range paramDouble spans paramFloat
	 * pixels. With no series it returns 40, and with a non-positive height it returns ten times
	 * the range. Otherwise it works out how many value units fit into dpiScale/2 pixels and scans
	 * ChartConstants.PRICE_STEPS scaled by growing powers of ten, returning the last candidate not
	 * above that amount.
	 */
	private double priceStep(double paramDouble, float paramFloat, Paint paramPaint) {
		if (this.chartData.series.size() < 1)
			return 40.0D;
		if (paramFloat <= 0.0F)
			return paramDouble * 10.0D;
		// Value covered by dpiScale pixels, halved on the next line; for a range of 50 over 500
		// pixels with dpiScale 160 this gives 50/500*160/2 = 8 units.
		double d1 = paramDouble / paramFloat * this.dpiScale;
		d1 = d1 / 2.0D;
		double d2 = ChartConstants.PRICE_STEPS[0];
		// The decade multiplier starts tiny (1/1E09) and grows tenfold per pass over the table;
		// the first candidate larger than d1 ends the scan and the previous candidate d2 is
		// returned.
		for(long j = 1L; j < Long.MAX_VALUE; j *= 10L) {
			double d3 = j / 1E09;
			for(int i = 0; i < ChartConstants.PRICE_STEPS.length; i++) {
				if(!(d1 >= ChartConstants.PRICE_STEPS[i] * d3))
				return d2;
				d2 = ChartConstants.PRICE_STEPS[i] * d3;
			}
			// Once the multiplier exceeds this bound the scan stops and returns the last
			// candidate, keeping the next j *= 10 inside the long range.
			if (j <= 9.223372E17F)
			continue;
			return d2;
		}
		return d2;
	}
	
	/**
	 * Shortens a step to millions or thousands only when it divides exactly, storing the divisor
	 * in paramArrayOfInt[0]: 2,000,000 gives 2 with 1000000, 3000 gives 3 with 1000, 2,500,000
	 * gives 2500 with 1000, and 1500 stays 1500 with 1. Callers turn the divisor into an " M" or "
	 * K" suffix.
	 */
	private double scaleToUnits(double paramDouble, int[] paramArrayOfInt) {
		double d2;
		if (paramDouble >= 1000000.0D) {
			double d1 = paramDouble / 1000000.0D;
			d2 = paramDouble % 1000000.0D;
			if (d2 == 0.0D) {
				paramArrayOfInt[0] = 1000000;
				return d1;
			}
		}
		if (paramDouble >= 1000.0D) {
			double d1 = paramDouble / 1000.0D;
			double d3 = paramDouble % 1000.0D;
			if (d3 == 0.0D) {
				paramArrayOfInt[0] = 1000;
				return d1;
			}
		}
		paramArrayOfInt[0] = 1;
		return paramDouble;
	}
	
	/**
	 * Returns the first positive value of series position from firstVisibleIndex onward, which
	 * computeVolumeScale uses to bring series to a common level. The result is 1 when no positive
	 * value exists, so the caller never divides by zero or a negative.
	 */
	private double seriesValueAt(int position) {
		double v = 1.0D;
		for (int i = this.firstVisibleIndex; i < this.chartData.timeSlots.size(); i++) {
			long time = this.chartData.getTimeAt(i);
			PriceValues data = this.chartData.getRecordAt(time, position);
			if (data == null) 
				continue;
			ChartSeries series = this.chartData.series.get(position);
			// Indicators (ids above ID_COMPARE) are read from field 0; base and compare series are
			// read from the field their ohlcPriority selects.
			v = data.getByIndex(series.chartId.getValue() > ChartConstants.ChartID.ID_COMPARE.getValue() ? 0 : series.ohlcPriority.getIndex());
			if (v > 0.0D)
				break;
        }
		if (v <= 0.0D)
			return 1.0D;
		return v;
	}
	
	/**
	 * Maps a value to a pixel row in the given panel: the panel bottom minus gapWidth minus (v -
	 * panel minimum) * pixels-per-unit, so larger values sit higher. With top 100, height 300, gap
	 * 6, minimum 50 and 2 px per unit, v = 60 gives 100 + 300 - 6 - 20 = 374. A negative panel
	 * index yields 0.
	 */
	private float toScreenY(double v, int panel) {
		if (panel >= 0) {
			RectF gtRect = (RectF) this.panels.get(panel);
			return gtRect.top + gtRect.height() - gapWidth - Math.round((v - chartState.openValues[panel]) * chartState.volumeValues[panel]);
		}
		return 0.0F;
	}
	
	/**
	 * Slot index to pixel column: (time - visibleStart) * scale + mainPanel.left + gapWidth. With
	 * scale 10, visibleStart 20, left 40 and gap 6, slot 25 lands at 96. A non-positive scale
	 * yields 0.
	 */
	private float toScreenX(float time) {
		if (this.chartState.scale > 0.0F) {
			return (time - this.visibleStart) * this.chartState.scale + this.mainPanel.left + gapWidth;
		}
		return 0.0F;
	}
	
	/**
	 * Estimates label spacing from the pixel width of a sample label at the first visible slot.
	 * timeLeft/timeRight is slots per pixel, so the width becomes a slot count, times interval
	 * seconds, then minutes (intraday) or days, rounded up by pickStepSize. Example: 100 slots
	 * over 500 px, a 40 px label and 60-second bars give 100/500*40*60/60 = 8 minutes.
	 */
	private int dateLabelStep(float timeLeft, float timeRight, Paint paint) {
		Date date = new Date(this.chartData.getTimeAt(Math.round(this.visibleStart)));
		// Only the text width matters here, so a short pattern representative of the axis labels
		// is measured.
		this.dateFormat.applyPattern(this.intraday ? "HH:mm" : "MMM");
		String sdate = this.dateFormat.format(date);
		Rect bounds = new Rect();
		paint.getTextBounds(sdate, 0, sdate.length(), bounds);
		float width = bounds.width();
		if (this.intraday) {
			return pickStepSize((timeLeft / timeRight * width * this.interval) / 60.0F);
		}
		return pickStepSize((timeLeft / timeRight * width * this.interval) / 86400.0F);
	}
	
	/**
	 * Returns the next label boundary after time. Daily steps of 30 days or more move to the next
	 * aligned month or year; everything else floors to the step grid and adds one step of
	 * step*secondsPerBar ms. Example: step 15 with 60-second bars turns 10:07 into 10:00 plus 15
	 * minutes, i.e. 10:15, counted on the epoch grid.
	 */
	private long alignTime(long time, int step) {
		if (!this.intraday && step >= 30) {
			if (step < 360)
				return roundToMonths(time, step);
			return roundToYears(time, step);
		}
		return roundToInterval(time, step) + ((long) step * this.secondsPerBar * 1000L);
	}
	
	// Start of the following day, or of the same day in the following year when p is false.
	private static long dayStartMillis(long timeMillis, boolean p) {
		// Counts whole epoch days, adds one and converts back, so the result is the next UTC
		// midnight; a time one and a half days after the epoch yields exactly two days.
		if (p) {
			return ((long) (Math.floor(timeMillis / 86400000D) + 1.0D) * 86400000L);
		}
		// Steps back to the first day of the calendar year by removing DAY_OF_YEAR - 1 whole days,
		// then forward by that year's 365 or 366 days, landing on the first day of the next year.
		GregorianCalendar localCalendar = new GregorianCalendar();
		localCalendar.setTimeInMillis(timeMillis);
		int i = 365;
		if (localCalendar.isLeapYear(localCalendar.get(Calendar.YEAR))) {
			i = 366;
		}
		return (timeMillis / 86400000L - localCalendar.get(Calendar.DAY_OF_YEAR) + 1L + i) * 86400000L;
	}
	
	/**
	 * Resets to an intraday one-day view with minute bars, a right-hand axis and both grids, then
	 * creates empty data and buffers. onDataUpdated runs last because drawing needs the colors,
	 * typeface and dp sizes it loads.
	 */
	private void setupChart(Context chartContext) {
		this.chartData = new GraphDataManager();
        this.intraday = true;
        this.period = ChartConstants.Period.ONE_DAY;
        this.interval = ChartConstants.IntradayInterval.EVERYMINUTE.getSeconds();
        this.weekBeginAdjustment = ChartConstants.WeekBeginAdjustment.ADJ_SATURDAY;
        this.marginStart = 12;
        this.marginEnd = 12;
        this.autoScale2 = true;
        this.compareMode = false;
        this.gridType = ChartConstants.GridType.BOTH;
        this.axisPosition = ChartConstants.AxisPosition.RIGHT_ONLY;
        this.cachedRange = 10.01D;
        this.maxRange = 0.0D;
        this.baseTime = 0L;
        this.spanPercent = 100;
        chartState = new IndicatorBuffers();
        this.onDataUpdated();
	}
	
	/**
	 * Draws one candle centred at x, with the body spanning plus and minus candleWidth between
	 * rows y1 and y4 and wicks out to rows y2 and y3. It strokes with fillPaint and leaves that
	 * paint's style changed, so callers set style and shader themselves before the next shape.
	 */
	private void drawCandleShape(Canvas paramCanvas, Paint paramPaint, float x, float y1, float y2, float y3, float y4, ChartSeries series) {
		paramCanvas.save();
		paramCanvas.translate(x, 0.0F);
		fillPaint.setStrokeWidth(series.lineWidth);
		// Equal body rows draw a one-pixel-tall bar across the full body width with a single wick
		// from y2 to y3.
		if (y1 == y4) {
			paramCanvas.drawLine(0.0F, y2, 0.0F, y3, this.fillPaint);
			paramCanvas.drawRect(0.0F - this.candleWidth, y1 - 0.5F, this.candleWidth + 0.0F, y1 + 0.5F, this.fillPaint);
		} else if (y1 > y4) {
			paramCanvas.drawLine(0.0F, y2, 0.0F, y4, this.fillPaint);
			paramCanvas.drawLine(0.0F, y1, 0.0F, y3, this.fillPaint);
			// The opposite direction falls through to a filled body.
			this.fillPaint.setStyle(Style.STROKE);
			paramCanvas.drawRect(0.0F - this.candleWidth, y4, this.candleWidth + 0.0F, y1, this.fillPaint);
		} else {
			paramCanvas.drawLine(0.0F, y2, 0.0F, y1, this.fillPaint);
			paramCanvas.drawLine(0.0F, y4, 0.0F, y3, this.fillPaint);
			this.fillPaint.setStyle(Style.FILL);
			paramCanvas.drawRect(0.0F - this.candleWidth, y1, this.candleWidth + 0.0F, y4, this.fillPaint);
		}
		paramCanvas.restore();
	}
	
	/**
	 * Tells whether the boundary that follows paramLong (next day when intraday, next year
	 * otherwise) lies left of paramFloat1 once placed at its slot's x offset plus paramFloat2.
	 * drawDateAxis passes the label's right edge, so a true result means the label would run into
	 * that boundary's position.
	 */
	private boolean isLabelClipped(float paramFloat1, float paramFloat2, long paramLong) {
		TimeSlot localTimeSlot = new TimeSlot(dayStartMillis(paramLong, this.intraday));
		int i = this.chartData.timeSlots.indexOfItem(localTimeSlot);
		if (i < 0) {
			// A negative lookup result r becomes -r-1 (for example -6 becomes 5), i.e. the slot
			// where the missing time would be inserted.
			i ^= -1;
		}
		return (i - this.visibleStart) * this.chartState.scale + paramFloat2 < paramFloat1;
	}
	
	/**
	 * Chooses the screen-Y buffer that drives rise/fall comparisons and line paths: OPEN reads
	 * notes, HIGH reads labels, LOW reads handles, and every other priority, CLOSE included, reads
	 * extras. computeSeriesData fills those buffers from the open, close, minimum and volume
	 * fields of each record.
	 */
	private float[] getOhlcValues(ChartConstants.OHLCPriority paramOHLCPriority, int position) {
		switch (paramOHLCPriority) {
			case OPEN:
				return (float[]) this.chartState.notes[position];
			case HIGH:
				return (float[]) this.chartState.labels[position];
			case LOW:
				return (float[]) this.chartState.handles[position];
		}
		return (float[]) this.chartState.extras[position];
	}
	
	/**
	 * Minimum pixel spacing for price grid lines in a panel of the given height: dpiScale/4 up to
	 * 2*dpiScale, dpiScale/3 up to 4*dpiScale, dpiScale/2 beyond. With dpiScale 160 a 300 px panel
	 * gets 40 px and a 700 px panel 80 px.
	 */
	private double gridStepFor(float timeSpan) {
		double mul;
		if (timeSpan <= 2 * dpiScale) {
			mul = dpiScale/4;
		} else if (timeSpan <= 4 * dpiScale) {
			mul = dpiScale/3;
		} else {
			mul = dpiScale/2;	
		}
		return mul;
	}
	
	/**
	 * Floors a time to a multiple of step bars by integer division; with step 5 and 60-second bars
	 * the grid is five minutes. For negative times the division truncates toward zero, unlike
	 * floorToInterval.
	 */
	private long roundToInterval(long time, int step) {
		return (time / ((long) step * this.secondsPerBar * 1000L) * step * this.secondsPerBar * 1000L);
	}
	
	/**
	 * Fills chartState.indexes with the slot index where each period starts between two visible
	 * slots, which drawDateAxis reads through getTickIndices. Intraday views produce one entry per
	 * calendar day, daily views one per year, and a non-positive count leaves indexes null.
	 */
	private void computeTickIndices(int position, int localPosition) {
		long timeAt = this.chartData.getTimeAt(position);
		long timeAtVsEnd = this.chartData.getTimeAt(localPosition);
		int count;
		// The count is the number of day boundaries between the two times plus one; starting from
		// the day start of timeAt - one day gives the start of the first slot's own day.
		if (this.intraday) {
			count = (int) ((dayStartMillis(timeAtVsEnd, true) - dayStartMillis(timeAt, true)) / 86400000L) + 1;
			if (count > 0) {
				this.chartState.indexes = new int[count];
				// Entry i is the slot at or after the start of day i; times absent from the slot
				// list map to their insertion slot.
				long l3 = dayStartMillis(timeAt - 86400000L, true);
				for (int i = 0; i < count; i++) {
					TimeSlot localTimeSlot = new TimeSlot(l3 + i * 86400000L);
					int j = this.chartData.timeSlots.indexOfItem(localTimeSlot);
					if (j < 0) {
						j ^= -1;
					}
					this.chartState.indexes[i] = j;
				}
				return;
			}
		} else  {
			// The year span uses the calendar's YEAR field, so a range covering parts of three
			// years yields three entries.
			this.calendar.setTimeInMillis(timeAtVsEnd);
			int i = this.calendar.get(Calendar.YEAR);
			this.calendar.setTimeInMillis(timeAt);
			int j = this.calendar.get(Calendar.YEAR);
			count = i - j + 1;
			if (count > 0) {
				this.chartState.indexes = new int[count];
				// Each pass calls dayStartMillis with false on l3 to reach the next year's start
				// and looks that time up; l3 is then moved a few days past it so the following
				// pass reaches the year after.
				long l3 = dayStartMillis(timeAt, false) - 34560000000L;
				for (int i2 = 0; i2 < count; i2++) {
					TimeSlot localTimeSlot;
					int k;
					long l2 = dayStartMillis(l3, false);
					localTimeSlot = new TimeSlot(l2);
					k = this.chartData.timeSlots.indexOfItem(localTimeSlot);
					if (k < 0) {
						k ^= -1;
					}
					this.chartState.indexes[i2] = k;
					l3 = l2 + 6 * 86400000L + 4 * 86400000L;
				}
				return;
			}
		}
		// Reached only when count is not positive; getTickIndices then hands null to drawDateAxis,
		// which skips its period labels.
		this.chartState.indexes = null;
	}
	
	/**
	 * Fills the whole view with the color held in minPanelWidth (set from
	 * ChartColors.backgroundColor in onDataUpdated), then paints the graph area with a vertical
	 * gradient whose two stops use the same color.
	 */
	private void drawBackground(Canvas canvas) {
		this.fillPaint.setStyle(Style.FILL);
		this.fillPaint.setColor(minPanelWidth);
		canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
		
		LinearGradient backgroundGradient = new LinearGradient(0, 0, 0, getHeight(),
				ChartColors.backgroundGradientColor, ChartColors.backgroundGradientColor, TileMode.CLAMP);
		gradientPaint.setShader(backgroundGradient);
		
		canvas.drawRect(new RectF(leftPadding,topMargin,leftPadding+graphWidth,topMargin+graphHeight),gradientPaint);
	}
	
	/**
	 * Daily steps under 30 days use the first slot of each month from getMonthsArray, daily steps
	 * of 360 or more get no period labels, and other daily steps and all intraday steps use the
	 * indexes built by computeTickIndices.
	 */
	private int[] getTickIndices(int localStep) {
		if(!intraday) {
			if(localStep < 30) {
				return getMonthsArray();
			} else if(localStep >=360) {
				return null;
			} 
		}
		return chartState.indexes;
	}
	
	/**
	 * Returns the first table entry, in table order, that is at least dateRange, or the last entry
	 * when none is; intraday and history views use separate tables.
	 */
	private int pickStepSize(float dateRange) {
		int step;
		
		if (this.intraday) {
			step = ChartConstants.INTRADAY_STEPS[0];
			for (int i = 0; i < ChartConstants.INTRADAY_STEPS.length; i++) {
				step = ChartConstants.INTRADAY_STEPS[i];
				if (dateRange <= step)
					return step;
			}
			return step;
		} 
		
		step = ChartConstants.HISTORY_STEPS[0];
		for (int i = 0; i < ChartConstants.HISTORY_STEPS.length; i++) {
			step = ChartConstants.HISTORY_STEPS[i];
			if (dateRange <= step)
				return step;
		}
		return step;
	}
	
	/**
	 * Converts a label step in days into a count of months (30, 60, 90, 120 give 1 to 4) or years
	 * (365, 730, 1460, 1825, 3650, 7300 give 1, 2, 4, 5, 10, 20) for roundToMonths and
	 * roundToYears; unknown steps count as 1.
	 */
	private int getMonthStep(int step) {
		switch (step) {                              
		case 30:
		case 365:
			return 1;
		case 60:
		case 730:
			return 2;
		case 90:
			return 3;
		case 120:
		case 1460:
			return 4;
		case 1825:
			return 5;
		case 3650:
			return 10;
		case 7300:
			return 20;
		default:
			return 1;
		}
	}

	/**
	 * Moves to the first day of the month with the time of day removed on the epoch-day grid, then
	 * forward to the next month index divisible by the month count from getMonthStep.
	 */
	private long roundToMonths(long paramLong, int m) {
		this.calendar.setTimeInMillis(paramLong);
		long l1 = (this.calendar.get(Calendar.DAY_OF_MONTH) - 1) * 86400000L;
		paramLong -= l1;
		long l2 = paramLong % 86400000L;
		paramLong -= l2;
		this.calendar.setTimeInMillis(paramLong);
		int i = getMonthStep(m);
		// The increment is between 1 and the month count, so the result is always a later month.
		// With a three-month step and MONTH 4 it adds 3 - 4 % 3 = 2, giving MONTH 6; MONTH 3 gets
		// a full 3.
		m = i - this.calendar.get(Calendar.MONTH) % i;
		this.calendar.add(Calendar.MONTH, m);
		return this.calendar.getTimeInMillis();
	}
	
	/**
	 * Draws the crosshair line through every panel at crosshairValue and a pointed badge below the
	 * plot showing that slot's date or time. It also records scrollArea, the strip along the date
	 * axis that gestures treat as crosshair territory. Any exception while building the badge
	 * moves the crosshair to visibleEnd for the next frame.
	 */
	private void drawCrosshair(Canvas canvas) {
		ChartRegion gtRect = null;
		float f1 = toScreenX(this.crosshairValue);
		for (int i = 0; i < this.panels.size(); i++) {
			gtRect = this.panels.get(i);
			float f2 = gtRect.top;
            fillPaint.setColor(ChartColors.crosshairColor);// Crosshair color.
            fillPaint.setStyle(Style.STROKE);
            fillPaint.setStrokeWidth(2.0f);
            canvas.drawLine(f1, f2, f1, gtRect.bottom, fillPaint);
		}
		// A crosshairValue of 0 means none has been picked, so the badge shows the first visible
		// slot.
		float f2 = this.crosshairValue == 0.0F ? this.visibleStart : this.crosshairValue;
		try {
			String strDate = intraday ? "HH:mm" : "dd MMM yyyy";
			dateFormat.applyPattern(strDate);
			int bottom = (int) (this.chartHeight - this.bottomMargin);
			// Badge height of 30 dp, converted with the display density.
			int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());
			Date date = new Date();
			date.setTime(this.chartData.getTimeAt((int) f2));
			this.fillPaint.setTextSize(this.titleTextSize + 2);
			String localDate = dateFormat.format(date);
			float f3 = this.fillPaint.measureText(localDate) / 2.0F;
			// The badge is centred on the line and is the text width plus 5 px on each side.
			Rect localRect = new Rect((int) f1 - (int) (5.0F + f3), bottom, (int) f1 + (int) (5.0F + f3), bottom + size);
			// Spans the full chart width from 5 px above the date-axis top to one bottomMargin
			// below it.
			this.scrollArea = new Rect(0, bottom - 5, (int) this.chartWidth, (int) (bottom + this.bottomMargin));
			Path localPath = new Path();
			localPath.moveTo(localRect.left, bottom);
			// The badge outline rises to a tip 6 dp above its top edge at the crosshair x,
			// pointing at the line.
			localPath.lineTo(f1, bottom - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, resources.getDisplayMetrics()));
			localPath.lineTo(localRect.right, bottom);
			localPath.lineTo(localRect.right, bottom + size);
			localPath.lineTo(localRect.left, bottom + size);
			localPath.close();
			this.fillPaint.setStyle(Style.FILL);
			this.fillPaint.setStrokeWidth(2.0f);
			fillPaint.setColor(ChartColors.crosshairColor); //background color for date label
			canvas.drawPath(localPath, this.fillPaint);
			this.fillPaint.setStyle(Style.FILL);
			this.fillPaint.setStrokeWidth(1.0f);
			this.fillPaint.setColor(Color.WHITE); //text color for date label
			canvas.drawText(localDate, localRect.centerX() - f3, 6 + localRect.centerY(), this.fillPaint);
			return;
		} catch (Exception localException) {
			// Moving the crosshair to the last visible slot lets the next frame try a slot inside
			// the view.
			this.crosshairValue = this.visibleEnd;
		}
	}

	/**
	 * Moves to the first day of the year with the time of day removed, then forward to the next
	 * year number divisible by the year count from getMonthStep.
	 */
	private long roundToYears(long paramLong, int m) {
		this.calendar.setTimeInMillis(paramLong);
		paramLong -= (this.calendar.get(Calendar.DAY_OF_YEAR) - 1) * 86400000L;
		paramLong -= paramLong % 86400000L;
		this.calendar.setTimeInMillis(paramLong);
		m = getMonthStep(m);
		// With a five-year step, a year number leaving remainder 3 moves forward 2 years; an
		// already aligned year moves a full 5, so the result is always a later year.
		paramLong = m - this.calendar.get(Calendar.YEAR) % m;
		this.calendar.add(Calendar.YEAR, (int) paramLong);
		return this.calendar.getTimeInMillis();
	}
	
	/**
	 * Intraday labels use hours and minutes; daily steps under 30 days show the day of month
	 * unless the interval is monthly, steps under 360 show the month, and longer steps the year.
	 * It returns the shared dateFormat, so a later applyPattern anywhere also changes the object a
	 * caller kept.
	 */
	private SimpleDateFormat getLabelFormat(int step) {
		String str = "MMM";
		
		if (this.intraday) {
			str = "HH:mm";
		} else if (step < 30
				&& interval != ChartConstants.HistoryInterval.MONTHLY.getSeconds()) {
			str = "dd";
		} else if (step < 360) {
			str = "MMM";
		} else {
			str = "yyyy";
		}
		
		this.dateFormat.applyPattern(str);
		return this.dateFormat;
	}
	
	/**
	 * Outlines mainPanel and every panel from index 1 on with the color stored in axisLabelWidth;
	 * panel 0 gets no outline of its own. Nothing is drawn without series.
	 */
	private void drawFrames(Canvas canvas) {
		if (this.chartData.series.size() == 0)
			return;
		this.fillPaint.setStrokeWidth(1);
		this.fillPaint.setStyle(Style.STROKE);
        fillPaint.setColor(axisLabelWidth); //main border color, chart border color, chart frame border
		canvas.drawRect(this.mainPanel, this.fillPaint);
		for (int i = 1; i < this.panels.size(); i++) {
			canvas.drawRect((RectF) this.panels.get(i), this.fillPaint);
		}
	}
	
	/**
	 * Inverse of toScreenX: pixel 96 with left 40, gap 6, scale 10 and visibleStart 20 gives slot
	 * 25. Returns 0 when the scale is not positive.
	 */
	private float screenToValue(int paramInt) {
		if (this.chartState.scale > 0.0F) {
			return (paramInt - this.mainPanel.left - gapWidth) / this.chartState.scale + this.visibleStart;
		}
		return 0.0F;
	}
	
	/**
	 * Floors a time to a multiple of step bars with Math.floor, so negative times also round down;
	 * with step 5 and 60-second bars 10:07 becomes 10:05.
	 */
	private long floorToInterval(long paramLong, int m) {
		return (long) (Math.floor((double) paramLong / ((long) m * this.secondsPerBar * 1000L)) * m * this.secondsPerBar * 1000.0D);
	}
	
	/**
	 * Draws the date axis in two passes. The first places period labels 27 dp below the plot at
	 * the slots from getTickIndices, skipping any label that would start within the previous
	 * label's width plus 5 px. The second walks every visible slot, and whenever a slot's time
	 * reaches the next aligned boundary it draws a 10 dp tick and a label in getLabelFormat's
	 * pattern, provided it clears the last label and isClipped reports no collision.
	 */
	private void drawDateAxis(Canvas canvas) {
		int i = 0;
		int j = 0;
		int k = 0;
		float h = 0.0F;
		if (this.chartData.timeSlots.size() < 1) {
			return;
		}
		canvas.save();
		Date date = new Date();
		float f1 = this.mainPanel.left;
		float f2 = this.chartHeight - this.bottomMargin;
		float f3 = 0.0F;
		// Starting the previous-label position 1000 px off the left lets the first label always
		// pass the overlap test.
		float f4 = -1000.0F;
		// Step in minutes or days, derived from the visible slot count and plot width less the two
		// gaps.
		int m = dateLabelStep(this.visibleEnd - this.visibleStart, this.mainPanel.width() - 2 * gapWidth, this.fillPaint);
		String str = "MMM";
		if (this.intraday) {
			str = "dd MMM yyyy";
		} else if ((m < 30) && this.interval != ChartConstants.HistoryInterval.MONTHLY.getSeconds()) {
			str = "MMM";
		} else {
			str = "yyyy";
		}
		this.dateFormat.applyPattern(str);
		
		// Null or empty indexes skip the first pass entirely.
		int[] indexes = getTickIndices(m);
		if (indexes != null && indexes.length > 0) {
			fillPaint.setColor(textColor);
			fillPaint.setTypeface(typeface);
			fillPaint.setTextSize(titleTextSize);
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setStrokeWidth(0);
			j = indexes.length;
			k = 0;
			while(k < j) {
				i = indexes[k];
				float f6 = (i - this.visibleStart) * this.chartState.scale + f1;
				h = gapWidth + f6;
				date.setTime(this.chartData.getTimeAt(i));
				String dateStr = this.dateFormat.format(date);
				
				// A label is placed only when its x lies beyond the previous label's x plus that
				// label's measured width.
				if (f4 + f3 < h) {
					canvas.drawLine(h, f2, h, f2+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, resources.getDisplayMetrics()),fillPaint);
					canvas.drawText(dateStr, h + 2.0F, f2+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, resources.getDisplayMetrics()), fillPaint);
					Rect localRect = new Rect();
					fillPaint.getTextBounds(dateStr, 0, dateStr.length(), localRect);
					f3 = 5 + localRect.width();
					f4 = h;
				}
				k++;
			}
		}
		k = 0;
		// A step of 0 would make floorToInterval divide by zero, so the second pass needs a
		// positive step.
		if (m > 0) {
			long l = this.chartData.getTimeAt(Math.round(this.visibleStart));
			long l1 = floorToInterval(l, m);
			j = Math.round(this.visibleStart);
			// As above, the previous position starts 1000 px before the first visible slot so the
			// first boundary always qualifies.
			f3 = Math.round((j - this.visibleStart) * this.chartState.scale) + f1 + gapWidth - 1000.0F;
			fillPaint.setTypeface(typeface);
			fillPaint.setTextSize(titleTextSize);
			while (j <= this.visibleEnd) {
				long l2 = this.chartData.getTimeAt(j);
				// Slots before the next aligned boundary are skipped; reaching it sets the
				// following boundary from this slot's time.
				if (l2 >= l1) {
					l1 = alignTime(l2, m);
					float f5 = (j - this.visibleStart) * this.chartState.scale + f1 + gapWidth;
					if (f5 >= f3 + k) {
						date.setTime(l2);
						String dateStr = getLabelFormat(m).format(date);
						Rect rect = new Rect();
						fillPaint.getTextBounds(dateStr, 0, dateStr.length(), rect);
						k = rect.width() + 5;
						// The label is drawn only if the following day or year boundary sits to
						// the right of the label's end.
						if (!isLabelClipped(f5 + k, gapWidth + f1, l2)) {
							fillPaint.setColor(gridLines);
							canvas.drawLine(f5, f2, f5, f2+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()),fillPaint);
							fillPaint.setColor(textColor);
							canvas.drawText(dateStr, f5 + 2.0F, f2+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), fillPaint);
							f3 = f5;
						}
					}
				}
				j++;
			}
		}
		canvas.restore();
	}

	/**
	 * Zooms around the slot under pixel position, keeping that slot at the same relative place
	 * within the whole available range and showing 1/zoomLevel of it. With slots 0 to 100,
	 * firstVisibleIndex 0, focus 40 and zoomLevel 2, the view becomes 20 to 70, a width of 50.
	 */
	private void scrollTo(int position) {
		float f1 = screenToValue(position);
		float f2 = this.chartData.timeSlots.size() - 1 - this.firstVisibleIndex;
		float f3 = f1 - this.firstVisibleIndex;
		float f4 = f2 - f1;
		// The new start keeps 1/zoomLevel of the distance from firstVisibleIndex to the focus, and
		// the new end does the same for the distance from the focus to the last slot.
		f1 = this.firstVisibleIndex + f3 - f3 / this.zoomLevel;
		f3 = this.chartData.timeSlots.size() - 1 - f4 + f4 / this.zoomLevel;
		this.visibleStart = Math.max(Math.min(f1, this.chartData.timeSlots.size() - 1), this.firstVisibleIndex);
		this.visibleEnd = Math.max(Math.min(f3, this.chartData.timeSlots.size() - 1), this.firstVisibleIndex);
		invalidateChart();
	}
	
	/**
	 * Draws price ticks and labels to the right of each panel. The step starts from priceStep, is
	 * widened by computeStep to at least the gridStepFor spacing, and is shortened to K or M units
	 * when it divides exactly. Ticks begin at the largest step multiple at or below the panel
	 * minimum and climb until their row passes the panel top plus labelMargin.
	 */
	private void drawRightAxis(Canvas canvas) {
		for (int i = 0; i < this.panels.size(); i++) {
			RectF localRectF = (RectF) this.panels.get(i);
			float f1 = localRectF.left + localRectF.width();
			float f2 = localRectF.top + labelMargin;
			float f3 = localRectF.height() - labelMargin;
			// Usable height excludes labelMargin at the top and gapWidth at both ends.
			double d1 = priceStep(this.chartState.highValues[i] - this.chartState.openValues[i], f3 - 2 * gapWidth, this.fillPaint);
			if (d1 <= 0.0D) {
				continue;
			}
			// A zero pixels-per-unit factor would keep every tick on the same row, so the step is
			// widened only for a nonzero factor.
			if (this.chartState.volumeValues[i] != 0.0D) {
				d1 = computeStep(d1, f3 - 2 * gapWidth, this.chartState.volumeValues[i]);
			}
			int[] arrayOfInt = new int[1];
			arrayOfInt[0] = 1;
			// The scaled step only selects the decimal format; each label divides its own value by
			// the same divisor.
			double f4 = scaleToUnits(d1, arrayOfInt);
			DecimalFormat localDecimalFormat = IndicatorNames.formatValue(f4);
			int m = arrayOfInt[0];
			String str = "";
			// A divisor above 1000 can only be 1000000 from scaleToUnits, so it means millions.
			if (m > 1000) {
				str = " M";
			} else if (m == 1000) {
				str = " K";
			}
			// First tick at the largest step multiple not above the panel minimum, which may sit
			// below the panel and is then not drawn.
			double d2 = floorToStep(this.chartState.openValues[i], d1);
			float f5 = f2 + f3;
			int n = (int) Math.round(f5 - gapWidth - (d2 - this.chartState.openValues[i]) * this.chartState.volumeValues[i]);
			this.fillPaint.setTypeface(typeface);
			this.fillPaint.setTextSize(titleTextSize);
			this.fillPaint.setAntiAlias(true);
			this.fillPaint.setStyle(Style.STROKE);
			this.fillPaint.setStrokeWidth(0.0F);
			double d3 = d2;
			int j = 0;             
			// Rows decrease as values grow, so the loop climbs until the tick passes above the
			// panel's label margin.
			while (n > f2) {
				// Ticks below the panel bottom are skipped but still advance the value.
				if (n <= f5) {
					this.fillPaint.setColor(borderWidth);
					canvas.drawLine(f1 + 3, n, f1, n, this.fillPaint);
					String str2 = localDecimalFormat.format(d3/arrayOfInt[0]) + str;
					this.fillPaint.setTypeface(typeface);

					this.fillPaint.setTextSize(titleTextSize);
					Rect localRect = new Rect();
					this.fillPaint.getTextBounds(str2, 0, str2.length(), localRect);
					this.fillPaint.setColor(textColor);
					this.fillPaint.setTextAlign(Align.LEFT);
					this.fillPaint.setAntiAlias(true);
					canvas.drawText(str2, 5 + f1, n - 6 + 10, this.fillPaint);
					
				}
				// Caps the walk at roughly ten thousand ticks, ending the loop for a panel whose
				// rows barely move per step.
				if (j > 10000)
					break;
				j++;
				d3 = d2 + j * d1;
				n = (int) Math.round(f5 - gapWidth - (d3 - this.chartState.openValues[i]) * this.chartState.volumeValues[i]);
			}
		}
	}
	
	/**
	 * Same tick walk as drawRightAxis, with the ticks pointing left from the panel edge and each
	 * label measured so it ends 5 px before that edge.
	 */
	private void drawLeftAxis(Canvas canvas) {
		for (int i = 0; i < this.panels.size(); i++) {
			RectF localRectF = (RectF) this.panels.get(i);
			float f1 = localRectF.left;
			float f2 = localRectF.top + labelMargin;
			float f3 = localRectF.height() - labelMargin;
			double d1 = priceStep(this.chartState.highValues[i] - this.chartState.openValues[i], f3 - 2 * gapWidth, this.fillPaint);
			if (d1 <= 0.0D) {
				continue;
			}
			if (this.chartState.volumeValues[i] != 0.0D) {
				d1 = computeStep(d1, f3 - 2 * gapWidth, this.chartState.volumeValues[i]);
			}
			int[] arrayOfInt = new int[1];
			arrayOfInt[0] = 1;
			double f4 = scaleToUnits(d1, arrayOfInt);
			DecimalFormat localDecimalFormat = IndicatorNames.formatValue(f4);
			int m = arrayOfInt[0];
			String str = "";
			if (m > 1000) {
				str = " M";
			} else if (m == 1000) {
				str = " K";
			}
			double d2 = floorToStep(this.chartState.openValues[i], d1);
			float f5 = f2 + f3;
			int n = (int) Math.round(f5 - gapWidth - (d2 - this.chartState.openValues[i]) * this.chartState.volumeValues[i]);
			this.fillPaint.setTypeface(typeface);
			this.fillPaint.setTextSize(titleTextSize);
			this.fillPaint.setAntiAlias(true);
			this.fillPaint.setStyle(Style.STROKE);
			this.fillPaint.setStrokeWidth(0.0F);
			double d3 = d2;
			int j = 0;             
			while (n > f2) {
				if (n <= f5) {
					this.fillPaint.setColor(borderWidth);
					// The tick extends 3 px outward from the panel's left edge.
					canvas.drawLine(f1 - 3, n, f1, n, this.fillPaint);
					String str2 = localDecimalFormat.format(d3/arrayOfInt[0]) + str;
					this.fillPaint.setTypeface(typeface);

					this.fillPaint.setTextSize(titleTextSize);
					Rect localRect = new Rect();
					this.fillPaint.getTextBounds(str2, 0, str2.length(), localRect);
					int k = localRect.width();
					this.fillPaint.setColor(textColor);
					this.fillPaint.setAntiAlias(true);
					this.fillPaint.setTextAlign(Align.LEFT);
					// Right-aligns the text by starting it its own width plus 5 px left of the
					// edge; the baseline sits 4 px below the tick row.
					canvas.drawText(str2, f1 - k - 5, n - 6 + 10, this.fillPaint);
					
				}
				if (j > 10000)
					break;
				j++;
				d3 = d2 + j * d1;
				n = (int) Math.round(f5 - gapWidth - (d3 - this.chartState.openValues[i]) * this.chartState.volumeValues[i]);
			}
		}
	}
	
	/**
	 * Returns the first visible slot of each calendar month, for month labels on daily charts with
	 * short steps. The array is sized from the visible time span with 10 spare entries, the walk
	 * stops early once it is full, and the result is trimmed to the entries found or null when
	 * there are none.
	 */
	private int[] getMonthsArray() {
		long l1 = this.chartData.getTimeAt(Math.round(this.visibleEnd));
		long l2 = this.chartData.getTimeAt(Math.round(this.visibleStart));
		// A non-positive size (a span running backwards) returns null before any allocation.
		int i = (int) Math.round((l1 - l2) / 2419200000d) + 10;
		if (i <= 0)
			return null;
		int[] arrayOfInt1 = new int[i];
		int j = -1;
		int k = 0;
		int m = Math.round(this.visibleStart);
		while (true) {
			if (m > this.visibleEnd)
				break;
			this.calendar.setTimeInMillis(this.chartData.getTimeAt(m));
			// year * 100 + month grows with every new month, so a larger key than the last marks
			// the first slot of a new month.
			int n = this.calendar.get(Calendar.YEAR) * 100 + this.calendar.get(Calendar.MONTH);
			if (n > j) {
				arrayOfInt1[k] = m;
				k++;
				if (k == i)
					break;
				j = n;
			}
			m++;
        }
		// The copy drops the unused spare entries.
		if (k > 0) {
			int[] arrayOfInt2 = new int[k];
			System.arraycopy(arrayOfInt1, 0, arrayOfInt2, 0, k);
			return arrayOfInt2;
        }
		return null;
    }
	
	/**
	 * Draws the legend in two sections. In mainPanel, base and compare series get one row of
	 * colored swatches and values at the crosshair slot (or visibleStart). Indicator series then
	 * stack in rows 15 dp apart in their own panels, with the main panel's rows starting below the
	 * first row. A record lookup that throws moves the crosshair to visibleEnd and skips that
	 * series.
	 */
	private void drawLegend(Canvas paramCanvas) {
		if (this.chartData.series.size() < 1) {
			return;
		}
		if (this.chartData.timeSlots.size() < 1) {
			return;
		}
		float f1 = this.mainPanel.top;
		// Only mainPanel is matched in this loop, so only series on mainPanel with ids up to
		// ID_COMPARE are listed here.
		for (int i1 = 0; i1 < this.panels.size(); ++i1) {
			ChartRegion localGraphicsRect1 = this.panels.get(i1);
			if (localGraphicsRect1 == this.mainPanel) {
				f1 = localGraphicsRect1.top + 13.0f;
				float f2 = localGraphicsRect1.left + 13.0f;
				NumberFormat localNumberFormat = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(new Locale(LocaleSettings.getInstance().getRegion())));
				for (int i2 = 0; i2 < this.chartData.series.size(); ++i2) {
					ChartSeries localPlotSeries = this.chartData.series.get(i2);
					if (localPlotSeries.axis != localGraphicsRect1 || localPlotSeries.chartId.getValue() > ChartConstants.ChartID.ID_COMPARE.getValue())
						continue;
					this.fillPaint.setColor(Color.parseColor("#50102000"));// background color for label.
					this.fillPaint.setStyle(Paint.Style.FILL);
					this.fillPaint.setTextSize((float)this.labelTextSize);
					// Legend values follow the crosshair; an unset crosshair shows the first
					// visible slot.
					float f4 = this.crosshairValue;
					if (f4 == 0.0) {
						f4 = this.visibleStart;
					}
					// A crosshair beyond the visible range returns from the whole method, leaving
					// the indicator rows undrawn for this frame.
					if (this.crosshairValue > this.visibleEnd) {
						return;
					}
					String str = "";
					PriceValues localPriceValues;
					// Reads the record for the truncated slot index; a throwing lookup is handled
					// by resetting the crosshair rather than aborting the frame.
					try {
						localPriceValues = this.chartData.getRecord((int) f4, i2);
					} catch (Exception localException) {
						crosshairValue = (float) this.visibleEnd;
						continue;
					}
					if (localPriceValues != null) { 
						if(localPlotSeries.chartId == ChartConstants.ChartID.ID_BASE) {
							str = " O: " + localNumberFormat.format(localPriceValues.open);
							if(localPlotSeries.style == ChartConstants.ChartStyle.CANDLE || 
									localPlotSeries.style == ChartConstants.ChartStyle.OHLC ||
									localPlotSeries.style == ChartConstants.ChartStyle.HLC) {
								str += "  H: " + localNumberFormat.format(localPriceValues.close) +
										"  L: " + localNumberFormat.format(localPriceValues.minimum)+
										" C: " + localNumberFormat.format(localPriceValues.volume);
							}
						} else if(localPlotSeries.chartId == ChartConstants.ChartID.ID_COMPARE) {
							str += ": "+localNumberFormat.format(localPriceValues.volume);
						}
					} else {
						str += "N/A";
					}
					
					float f5 = this.fillPaint.measureText(str);
					this.fillPaint.setAntiAlias(true);
					this.fillPaint.setColor(localPlotSeries.index);
					this.fillPaint.setStyle(Style.FILL);
					this.fillPaint.setTextSize(this.labelTextSize);
					this.fillPaint.setColor(ChartColors.textColor); //color of text in legend box.
					if (this.showValues)
						paramCanvas.drawText(str, f2 + 13.0f + 0.0f, 10.0f + f1, this.fillPaint);
					paramCanvas.drawRect(f2, f1, f2 + 10.0f, f1 + 8.0f, this.fillPaint);
					// Advances x by the text width plus 23 px so the next series' swatch follows
					// this entry.
					f2 = f2 + 0.0f + f5 + 10.0f + 13.0f;
				}
			}
		}
		
		// Indicator rows in the main panel start one 15 dp row below the base and compare row.
		f1 = f1+ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
		for (int i1 = 0; i1 < this.panels.size(); ++i1) {
			ChartRegion localGraphicsRect1 = this.panels.get(i1);
			float f1x = localGraphicsRect1.top + 13.0f;
			float f3 = localGraphicsRect1.left;
			if (localGraphicsRect1 == this.mainPanel) {
				f1x = f1;
			}
			NumberFormat localNumberFormat = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(new Locale(LocaleSettings.getInstance().getRegion())));
			// Values in the compare panel are shown without decimals; elsewhere with two.
			if (localGraphicsRect1 == this.comparePanel) {
				localNumberFormat = new DecimalFormat("###,##0", new DecimalFormatSymbols(new Locale(LocaleSettings.getInstance().getRegion())));
			}
			for (int i2 = 0; i2 < this.chartData.series.size(); ++i2) {
				ChartSeries localPlotSeries = this.chartData.series.get(i2);
				if (localPlotSeries.axis != localGraphicsRect1 || localPlotSeries.chartId.getValue() <= ChartConstants.ChartID.ID_COMPARE.getValue()) {
					continue;
				}
				String str = localPlotSeries.info.type;
				float f4 = this.crosshairValue;
				// Here an out-of-range crosshair falls back to visibleStart instead of ending the
				// method.
				if ((f4 == 0.0) || (f4 > this.visibleEnd)) {
					f4 = this.visibleStart;
				}
				String free1 = "";
				PriceValues localPriceValues;
				try {
					localPriceValues = this.chartData.getRecord((int) f4, i2);
				} catch (Exception localException) {
					crosshairValue = (float) this.visibleEnd;
					continue;
				}
				if (localPriceValues != null) {
					free1 = ": " + localNumberFormat.format(localPriceValues.open);
					float f5 = this.fillPaint.measureText(str);
					this.fillPaint.setColor(localPlotSeries.index);
					float f2 = localGraphicsRect1.left + 13.0f;
					this.fillPaint.setStyle(Style.FILL);
					paramCanvas.drawRect(f2, f1x, f2 + 10.0f, f1x + 8.0f, this.fillPaint);
					this.fillPaint.setColor(localPlotSeries.index);
					this.fillPaint.setStyle(Style.FILL);
					this.fillPaint.setStrokeWidth(0.0F);
					paramCanvas.drawText(str, f2 + 13.0f, f1x + 10.0f, this.fillPaint);
					this.fillPaint.setColor(ChartColors.textColor);//color of text in legend box.
					this.fillPaint.setTextSize(this.labelTextSize);
					if (this.showValues)
						paramCanvas.drawText(free1, f2 + 13.0f + f5, f1x + 10.0f, this.fillPaint);
					f1x += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
				}
			}
		}
	}
	
	/**
	 * Draws series shapes and then the highlight bands between paired series; drawEmpty does
	 * nothing. Any exception is logged, so drawContent still draws frames, axes and the crosshair
	 * afterwards.
	 */
	private void drawSeries(Canvas canvas) {
		if (this.chartData.series.size() < 1) {
			return;
		}
		try {
			drawEmpty(canvas);
			drawSeriesShapes(canvas);
			drawHighlights(canvas, fillPaint);
			drawEmpty(canvas);
		} catch (Exception e) {
			Logger.log(e.getMessage(), Logger.LogType.Error);				
		}				
	}
    
	/**
	 * Paints each series from the screen coordinates computeSeriesData stored: X from names and Y
	 * from the buffer chosen by getOhlcValues, by style. Rising or falling is judged by comparing
	 * a point's row with the previous point's row, and the first point always counts as rising.
	 */
	private void drawSeriesShapes(Canvas paramCanvas) {
		paramCanvas.save();
		for (int i = 0; i < this.chartData.series.size(); ++i) {
			if (this.chartState.names == null) {
				return;
			}
			// Buffers shorter than the series list mean the list grew since the last
			// recalculation; drawing stops rather than index past the buffers.
			if (this.chartState.names.length < i + 1) {
				return;
			}
			if ((this.chartState.names[i] == null) || (((float[]) this.chartState.names[i]).length < 1)) {
				continue;
			}
			ChartSeries localPlotSeries = this.chartData.series.get(i);
			RectF localGraphicsRect1 = localPlotSeries.axis;
			// Series on comparePanel are drawn only while compareMode is on.
			if ((localGraphicsRect1 == this.comparePanel) && (!this.compareMode)) continue;
			int j = ((float[]) this.chartState.names[i]).length;
			int k = 0;
			if ((this.chartState.titles[i] instanceof float[])) {
				k = ((float[]) this.chartState.titles[i]).length;
			}
			float[] arrayOfFloat1 = getOhlcValues(localPlotSeries.ohlcPriority, i);
			// Indicators only have the notes buffer (from the open field), so they always plot
			// from OPEN regardless of priority.
			if (localPlotSeries.chartId.getValue() > ChartConstants.ChartID.ID_COMPARE.getValue()) {
				arrayOfFloat1 = getOhlcValues(ChartConstants.OHLCPriority.OPEN, i);
			}
			// LINE and AREA build a stroke path through the points; AREA also builds a closed fill
			// path dropped to the baseline at both ends. A series with one point or less, or
			// marked invisible, is skipped.
			if ((localPlotSeries.style == ChartConstants.ChartStyle.LINE) || (localPlotSeries.style == ChartConstants.ChartStyle.AREA)) {
				int m;
				if ((j <= 1) || (arrayOfFloat1 == null) || (arrayOfFloat1.length <= 1) || (!localPlotSeries.visible)) {
					continue;
				}
				this.fillPaint.setStrokeWidth(localPlotSeries.lineWidth);
				this.fillPaint.setColor(localPlotSeries.index);
				// Baseline is the row of value 0, but never below the panel bottom minus half a
				// gap, so areas over positive data fill down to the panel floor.
				int n = (int) Math.min((int) toScreenY(0.0D, indexOfPanel(localPlotSeries.axis)), localGraphicsRect1.top + localGraphicsRect1.height() - gapWidth / 2.0f);
				Path localPath1 = new Path();
				Path localPath2 = new Path();
				ArrayList<PointF> localArrayList = new ArrayList<>();
				for (m = 0; m < j; ++m) {
					float f1 = ((float[]) this.chartState.names[i])[m];
					float f2 = arrayOfFloat1[m];
					PointF localPointF;
					if (m == 0) {
						if (localPlotSeries.style == ChartConstants.ChartStyle.AREA) {
							localPath1.moveTo(f1, n);
							localPath1.lineTo(f1, f2);
						}
						localPath2.moveTo(f1, f2);
					} else {
						// Collects points whose x matches a flagged slot (record extra equal to 1)
						// so markers can be drawn on them when showPointMarkers is on; the first
						// point is never checked.
						for (int i3 = 0; i3 < k; ++i3) {
							float f3 = ((float[]) this.chartState.titles[i])[i3];
							if (f1 != f3)
								continue;
							localPointF = new PointF(f3, f2);
							localArrayList.add(localPointF);
						}
						if (localPlotSeries.style == ChartConstants.ChartStyle.AREA) {
							localPath1.lineTo(f1, f2);
						}
						localPath2.lineTo(f1, f2);
					}
					// Only the last point of an AREA series closes the fill path back down to the
					// baseline.
					if ((localPlotSeries.style != ChartConstants.ChartStyle.AREA) || (m != j - 1))
						continue;
					localPath1.lineTo(f1, n);
				}
				if (localPlotSeries.style == ChartConstants.ChartStyle.AREA) {
					localPath1.close();
				}
				this.fillPaint.setAntiAlias(true);
				if (localPlotSeries.style == ChartConstants.ChartStyle.AREA) {
					// The gradient uses two equal stops, so the fill is a single color spread
					// vertically over mainPanel's height.
					float f2 = this.mainPanel.height() + this.mainPanel.top;
					int m1 = ChartColors.areaColor;
					int m2 = ChartColors.areaColor;
					LinearGradient localLinearGradient = new LinearGradient(this.mainPanel.top, 0.0f, this.mainPanel.top, f2, m1,
							m2, TileMode.REPEAT);
					this.fillPaint.setShader(localLinearGradient);
					this.fillPaint.setStyle(Style.FILL);
					paramCanvas.drawPath(localPath1, this.fillPaint);
					this.fillPaint.setShader(null);

					this.fillPaint.setStyle(Style.STROKE);
					this.fillPaint.setColor(ChartColors.seriesColor);
					paramCanvas.drawPath(localPath2, this.fillPaint);
					if (this.showPointMarkers) {
						for (PointF point : localArrayList) {
                            this.fillPaint.setColor(Color.parseColor("#38b854"));
                            this.fillPaint.setStyle(Style.FILL);
                            paramCanvas.drawCircle(point.x, point.y, 4.0f, this.fillPaint);
						}
					}
				} else {
					this.fillPaint.setStyle(Style.STROKE);
					paramCanvas.drawPath(localPath2, this.fillPaint);
				}
				continue;
			}
			int m;
			// Bars are drawn in two passes: first every bar at or above the previous bar's level
			// in the series color, then every bar below it, switching to startIndex only when the
			// series is marked invisible. Each bar spans from its value row down to the zero row,
			// capped a little below the panel's inner bottom.
			if (localPlotSeries.style == ChartConstants.ChartStyle.BAR) {
				float f2 = toScreenY(0.0D, indexOfPanel(localPlotSeries.axis));
				this.fillPaint.setColor(localPlotSeries.index);
				this.fillPaint.setStyle(Style.FILL);
				float f6 = Math.max(gapWidth / 2.0f, 3.0f);
				float f3 = Float.MAX_VALUE;
				for (m = 0; m < j; ++m) {
					// Starting from Float.MAX_VALUE makes the first bar count as rising in this
					// pass.
					if (f3 >= arrayOfFloat1[m]) {
						float f5 = Math.min(f2,
								localGraphicsRect1.top + localGraphicsRect1.height() - gapWidth + f6);
						paramCanvas.drawRect(((float[]) this.chartState.names[i])[m] - this.barWidth / 2.0f, arrayOfFloat1[m],
								this.barWidth / 2.0f + ((float[]) this.chartState.names[i])[m], f5, this.fillPaint);
					}
					f3 = arrayOfFloat1[m];
				}
				// The color switch applies to the falling pass only; a visible series draws both
				// passes in its index color.
				if (!localPlotSeries.visible) {
					this.fillPaint.setColor(localPlotSeries.startIndex);
				}
				// Resetting to the largest int value keeps the first bar out of the falling pass.
				f3 = 2147483647.0f;
				for (m = 0; m < j; ++m) {
					if (f3 < arrayOfFloat1[m]) {
						float f5 = Math.min(f2,
								localGraphicsRect1.top + localGraphicsRect1.height() - gapWidth + f6);
						paramCanvas.drawRect(((float[]) this.chartState.names[i])[m] - this.barWidth / 2.0f, arrayOfFloat1[m],
								this.barWidth / 2.0f + ((float[]) this.chartState.names[i])[m], f5, this.fillPaint);
					}
					f3 = arrayOfFloat1[m];
				}
				continue;
			}
			// Draws OHLC bars with a vertical line between the labels and handles rows, a right
			// tick at the extras row and a left tick at the notes row; bars are drawn only where
			// the comparison row is at or above the previous one.
			if (localPlotSeries.style == ChartConstants.ChartStyle.OHLC) {
				this.fillPaint.setColor(localPlotSeries.index);
				this.fillPaint.setStrokeWidth(localPlotSeries.lineWidth);
				float f3 = Float.MAX_VALUE;
				for (m = 0; m < j; ++m) {
					// The same test guards the color choice inside, so only the index color is
					// applied within this branch.
					if (f3 >= arrayOfFloat1[m]) {
						float f9 = ((float[]) this.chartState.notes[i])[m];
						float f10 = ((float[]) this.chartState.labels[i])[m];
						float f7 = ((float[]) this.chartState.handles[i])[m];
						float f8 = ((float[]) this.chartState.extras[i])[m];
						float f4 = ((float[]) this.chartState.names[i])[m];
						if (!localPlotSeries.visible) {
							if (f3 >= arrayOfFloat1[m]) {
								this.fillPaint.setColor(localPlotSeries.index);
							} else {
								this.fillPaint.setColor(localPlotSeries.startIndex);
							}
						}
						paramCanvas.drawLine(f4, f10, f4, f7, this.fillPaint);
						paramCanvas.drawLine(f4, f8, f4 + this.candleWidth, f8, this.fillPaint);
						paramCanvas.drawLine(f4 - this.candleWidth, f9, f4, f9, this.fillPaint);
					}
					f3 = arrayOfFloat1[m];
				}
			} else if (localPlotSeries.style == ChartConstants.ChartStyle.HLC) {
				this.fillPaint.setColor(localPlotSeries.index);
				this.fillPaint.setStrokeWidth(localPlotSeries.lineWidth);
				float f3 = Float.MAX_VALUE;
				for (m = 0; m < j; ++m) {
					if (f3 >= arrayOfFloat1[m]) {
						float f9 = ((float[]) this.chartState.labels[i])[m];
						float f10 = ((float[]) this.chartState.handles[i])[m];
						float f7 = ((float[]) this.chartState.extras[i])[m];
						float f4 = ((float[]) this.chartState.names[i])[m];
						if (!localPlotSeries.visible) {
							if (f3 >= arrayOfFloat1[m]) {
								this.fillPaint.setColor(localPlotSeries.index);
							} else {
								this.fillPaint.setColor(localPlotSeries.startIndex);
							}
						}
						paramCanvas.drawLine(f4, f9, f4, f10, this.fillPaint);
						paramCanvas.drawLine(f4, f7, f4 + this.candleWidth, f7, this.fillPaint);
					}
					f3 = arrayOfFloat1[m];
				}
			} else if (localPlotSeries.style == ChartConstants.ChartStyle.CANDLE) {
				// Candles use a horizontal gradient across the body, opaque at both edges and the
				// series color (with its own alpha) in the middle; MIRROR tiling repeats it with
				// the body width.
				RectF RectF = new RectF(-this.candleWidth, 0.0F, this.candleWidth, 0.0F);
				float f3 = Float.MAX_VALUE;
				LinearGradient localLinearGradient1;
				int up = localPlotSeries.upColor;
				int down = localPlotSeries.downColor;
				// Border colors are the up and down colors forced to full opacity.
				int upBorder = Color.argb(255, Color.red(up), Color.green(up), Color.blue(up));
				int downBorder = Color.argb(255, Color.red(down), Color.green(down), Color.blue(down));
				LinearGradient upGradient = new LinearGradient(RectF.left, RectF.top, RectF.right, RectF.top,
						new int[] { upBorder, up, upBorder },
						new float[] { 0, 0.5f, 1 }, Shader.TileMode.MIRROR);
				LinearGradient downGradient = new LinearGradient(RectF.left, RectF.top, RectF.right, RectF.top,
						new int[] { downBorder, down, downBorder },
						new float[] { 0, 0.5f, 1 }, Shader.TileMode.MIRROR);
				
				for (m = 0; m < j; ++m) {
					
					// A row at or above the previous one uses the up gradient, otherwise the down
					// gradient; the first candle always counts as up.
					if (f3 >= arrayOfFloat1[m]) {
						localLinearGradient1 = upGradient;
					} else {
						localLinearGradient1 = downGradient;
					}
						
					float f4 = ((float[]) this.chartState.names[i])[m];
					float f9 = ((float[]) this.chartState.notes[i])[m];
					float f10 = ((float[]) this.chartState.labels[i])[m];
					float f7 = ((float[]) this.chartState.handles[i])[m];
					float f8 = ((float[]) this.chartState.extras[i])[m];
					this.fillPaint.setShader(localLinearGradient1);
					drawCandleShape(paramCanvas, this.fillPaint, f4, f9, f10, f7, f8, localPlotSeries);
					f3 = arrayOfFloat1[m];
					this.fillPaint.setShader(null);	
				}
			}
		}
		paramCanvas.restore();
	}
	
	private void drawEmpty(Canvas canvas) {
	}

	/**
	 * Draws full-width price lines per panel at the same positions as the axis ticks, by the same
	 * priceStep, computeStep and floorToStep walk; skipped when the grid type excludes horizontal
	 * lines.
	 */
	private void drawHorizontalGrid(Canvas paramCanvas) {
		if (this.gridType == ChartConstants.GridType.NONE) {
			return;
		}
		if (this.gridType == ChartConstants.GridType.VERTICAL) {
			return;
		}
		paramCanvas.save();
		
		fillPaint.setStrokeWidth(0.5f);
		fillPaint.setColor(gridLines);
		for (int i = 0; i < this.panels.size(); ++i) {
			RectF localRectF = (RectF) this.panels.get(i);
			float f1 = localRectF.top + labelMargin;
			float f2 = localRectF.height() - labelMargin;
			double d1 = priceStep(this.chartState.highValues[i] - this.chartState.openValues[i], f2 - 2 * gapWidth,
					this.fillPaint);
			if (d1 <= 0.0D) {
				continue;
			}
			if (this.chartState.volumeValues[i] != 0.0D) {
				d1 = computeStep(d1, f2 - 2 * gapWidth, this.chartState.volumeValues[i]);
			}
			double d2 = floorToStep(this.chartState.openValues[i], d1);
			float f5 = f2 + f1;
			
			int m = 0;
			// Starts at the row of the largest step multiple at or below the panel minimum and
			// climbs while the row stays below the label margin.
			float f3 = (float) (f5 - gapWidth - (d2 - this.chartState.openValues[i]) * this.chartState.volumeValues[i]);
			while (f3 > f1) {
				if (f3 <= f5)
					paramCanvas.drawLine(localRectF.left, f3, localRectF.left + localRectF.width(), f3, this.fillPaint);
				if (m > 10000)
					break;
				++m;
				f3 = (int) Math.round(f5 - gapWidth
						- (m * d1 + d2 - this.chartState.openValues[i]) * this.chartState.volumeValues[i]);
			}
		}
		paramCanvas.restore();
	}
	
	/**
	 * Draws vertical lines through every panel at the same time boundaries as the second date-axis
	 * pass, keeping at least the previous label's width plus 8 px between lines; skipped for NONE,
	 * HORIZONTAL or no slots.
	 */
	private void drawVerticalGrid(Canvas paramCanvas) {
		if (this.gridType == ChartConstants.GridType.NONE)
			return;
		if (this.gridType == ChartConstants.GridType.HORIZONTAL)
			return;
		if (this.chartData.timeSlots.size() < 1)
			return;
		paramCanvas.save();
		float f1 = this.mainPanel.left;
		float f3 = this.mainPanel.width();
		Date date = new Date();
		float f5 = 0.0F;
		this.fillPaint.setColor(gridLines);

        this.fillPaint.setTypeface(typeface);
		this.fillPaint.setTextSize(titleTextSize);
		int i = dateLabelStep(this.visibleEnd - this.visibleStart, f3 - 2 * gapWidth, this.fillPaint);
		if (i > 0) {
			long l1 = floorToInterval(this.chartData.getTimeAt(Math.round(this.visibleStart)), i);
			int i1 = Math.round(this.visibleStart);
			// The previous-line position starts 1000 px before the first visible slot so the first
			// boundary always gets a line.
			float f4 = (i1 - this.visibleStart) * this.chartState.scale + f1 + gapWidth - 1000.0F;
			SimpleDateFormat localSimpleDateFormat = getLabelFormat(i);
			while (i1 < this.visibleEnd) {
				long l2 = this.chartData.getTimeAt(i1);
				if (l2 >= l1) {
					l1 = alignTime(l2, i);
					float f6 = (i1 - this.visibleStart) * this.chartState.scale + f1 + gapWidth;
					
					// Lines closer than a label width to the previous one are dropped so the grid
					// matches the readable labels.
					if (f6 >= f4 + f5) {
						date.setTime(l2);
						String localObject = localSimpleDateFormat.format(date);
						Rect localRect = new Rect();
						this.fillPaint.getTextBounds(localObject, 0, localObject.length(), localRect);
						f5 = 8 + localRect.width();
						int j = 0;
						while (j < this.panels.size()) {
							RectF localRectF = (RectF) this.panels.get(j);
							paramCanvas.drawLine(f6, localRectF.top + labelMargin, f6,
									localRectF.top + localRectF.height(), this.fillPaint);
							++j;
						}
						f4 = f6;
					}
				}
				++i1;
			}
		}
		paramCanvas.restore();
	}
	
	/**
	 * Allocates fresh per-panel range arrays (minimum, maximum and pixels-per-unit among them) and
	 * per-series weights sized to the current panels and series; with no panels or no series the
	 * previous arrays stay in place.
	 */
	private void allocateRanges() {
		int i = this.panels.size();
		if (i > 0) {
			this.chartState.openValues = new double[i];
			this.chartState.highValues = new double[i];
			this.chartState.lowValues = new double[i];
			this.chartState.closeValues = new double[i];
			this.chartState.volumeValues = new double[i];
		}
		if (this.chartData.series.size() > 0)
			this.chartState.weights = new float[this.chartData.series.size()];
	}

	/**
	 * Converts every series' visible records into screen coordinates. For each series it collects
	 * the non-null records between the rounded visible bounds, their slot indices and the slots
	 * flagged with extra equal to 1. It then stores X positions in names and weighted Y rows in
	 * notes (open), and for base and compare series also labels (close), handles (minimum), extras
	 * (volume) and the marker X positions in titles. computeScale must have run first, since
	 * toScreenX and toScreenY read its factors.
	 */
	@SuppressWarnings("unchecked")
	private void computeSeriesData() {
        int i = this.chartData.series.size();
        this.chartState.names = new Object[i];
        this.chartState.titles = new Object[i];
        this.chartState.colors = new Object[i];
        this.chartState.tags = new Object[i];
        this.chartState.notes = new Object[i];
        this.chartState.labels = new Object[i];
        this.chartState.handles = new Object[i];
        this.chartState.extras = new Object[i];
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        ArrayList localArrayList3 = new ArrayList();
        ArrayList localArrayList4 = new ArrayList();
        ArrayList localArrayList5 = new ArrayList();
        ArrayList localArrayList6 = new ArrayList();
        
        // Bounds are rounded and clamped into the slot list, so a view of 9.6 to 50.4 over 40
        // slots reads slots 10 to 39.
        int j = Math.round(Math.max(this.visibleStart, 0.0F));
        int k = Math.round(Math.min(this.visibleEnd, this.chartData.timeSlots.size() - 1));
        ChartSeries localPlotSeries2 = getBaseCP();
        for (int m = 0; m < i; ++m) {
        	localArrayList1.clear();
        	localArrayList2.clear();
        	localArrayList3.clear();
        	localArrayList4.clear();
        	localArrayList5.clear();
        	ChartSeries localPlotSeries3 = this.chartData.series.get(m);
        	for (int n = j; n <= k; ++n) {
        		PriceValues localPriceValues = this.chartData.getRecord(n, m);
        		if (localPriceValues == null) {
        			continue;
        		}
        		localArrayList1.add(localPriceValues);
        		// Records flagged with extra equal to 1 become point markers on AREA series.
        		if (localPriceValues.extra == 1.0D) {
        			localArrayList3.add(Integer.valueOf(n));
        		}
        		localArrayList2.add(Integer.valueOf(n));
        	}
        	if ((m == 0) || (localPlotSeries3 == localPlotSeries2)) {
        		localArrayList6.clear();
        		localArrayList6.addAll(localArrayList2);
        	}
        	int n = localArrayList1.size();
        	this.chartState.names[m] = new float[n];
        	this.chartState.notes[m] = new float[n];
        	// Indicators get only X and notes; the other buffers stay null for them, which
        	// getOhlcValues callers avoid by reading OPEN.
        	if (localPlotSeries3.chartId.getValue() <= ChartConstants.ChartID.ID_COMPARE.getValue()) {
        		this.chartState.labels[m] = new float[n];
        		this.chartState.handles[m] = new float[n];
        		this.chartState.extras[m] = new float[n];
        		this.chartState.titles[m] = new float[localArrayList3.size()];
        		for (int i2 = 0; i2 < localArrayList3.size(); ++i2) {
        			float f1 = toScreenX(((Integer) localArrayList3.get(i2)).floatValue());
        			((float[]) this.chartState.titles[m])[i2] = f1;
        		}
        	}
        	int i1 = indexOfPanel(this.panels, localPlotSeries3.axis);
        	// The weight from computeVolumeScale scales every value before mapping, keeping
        	// compare series on the base series' level.
        	float f9 = this.chartState.weights[m];
        	for (int i3 = 0; i3 < n; i3++) {
        		((float[]) this.chartState.names[m])[i3] = toScreenX(
        				((Integer) localArrayList2.get(i3)).floatValue());
        		((float[]) this.chartState.notes[m])[i3] = toScreenY(f9
        				* ((PriceValues) localArrayList1.get(i3)).open,
        				i1);
        		if (localPlotSeries3.chartId.getValue() <= ChartConstants.ChartID.ID_COMPARE.getValue()) {
        			((float[]) this.chartState.labels[m])[i3] = toScreenY(f9
        					* ((PriceValues) localArrayList1.get(i3)).close,
        					i1);
        			((float[]) this.chartState.handles[m])[i3] = toScreenY(f9
        					* ((PriceValues) localArrayList1.get(i3)).minimum,
        					i1);
        			((float[]) this.chartState.extras[m])[i3] = toScreenY(f9
        					* ((PriceValues) localArrayList1.get(i3)).volume,
        					i1);
        		}
        	}
        }
	}

	/**
	 * Computes each panel's visible value range: openValues holds the minimum and highValues the
	 * maximum of weighted values over the visible slots. Weights are computed first because every
	 * value is multiplied by them. Any exception is logged and leaves the ranges partly updated.
	 */
	private void computeRanges() {
        try {
            if(chartData.series.size() > 0) {
            	computeVolumeScale();
            }
                    
            // Sentinels that any real value replaces; a panel left at them had no data.
            for(int j = 0; j < chartState.openValues.length; j++) {
				chartState.openValues[j] = Double.MAX_VALUE;
				chartState.highValues[j] = -Double.MAX_VALUE;
            }
                    
			int startIndexRaw;
			int startIndexSafe;
			int endIndexRaw;
			int endIndexSafe;
			
            startIndexRaw = Math.round(Math.max(visibleStart, 0.0F));
            startIndexSafe = startIndexRaw;  
            				
            endIndexRaw = Math.min(Math.round(visibleEnd), chartData.timeSlots.size() - 1);
            endIndexSafe = endIndexRaw;  
            	           	            	
            for(int i = startIndexRaw; i <= endIndexRaw; i++) {
				TimeSlot localTimeSlot = this.chartData.timeSlots.get(i);
	               
                for(int k = 0; k < chartData.series.size(); k++) {
					PriceValues localPriceValues1 = localTimeSlot.getRecord(k);
					ChartSeries localPlotSeries1;
				
					if (localPriceValues1 != null){
						localPlotSeries1 = this.chartData.series.get(k);
						int n = indexOfPanel(this.panels, localPlotSeries1.axis);
						// Series whose axis is not among the current panels do not affect any
						// range.
						if(n < 0) {
							continue;
						}
						
						// Indicators contribute field 0, LINE and BAR series their priority field,
						// and other styles field 2 as the low end and field 1 as the high end.
						if(localPlotSeries1.chartId.getValue() > ChartConstants.ChartID.ID_COMPARE.getValue()) {
							chartState.openValues[n] = Math.min(chartState.openValues[n], 
									localPriceValues1.getByIndex(0) * chartState.weights[k]);
							chartState.highValues[n] = Math.max(chartState.highValues[n], 
									localPriceValues1.getByIndex(0) * chartState.weights[k]);
						                	
						} else if (localPlotSeries1.style == ChartConstants.ChartStyle.LINE || localPlotSeries1.style == ChartConstants.ChartStyle.BAR) {                	                	
							chartState.openValues[n] = Math.min(chartState.openValues[n], 
									localPriceValues1.getByIndex(localPlotSeries1.ohlcPriority.getIndex()) * chartState.weights[k]);
							chartState.highValues[n] = Math.max(chartState.highValues[n], 
									localPriceValues1.getByIndex(localPlotSeries1.ohlcPriority.getIndex()) * chartState.weights[k]);
							
						} else {
							// Records with a non-positive field 2 are left out of the range.
							if(localPriceValues1.getByIndex(2) <= 0.0D) {
								continue;
							}
							chartState.openValues[n] = Math.min(chartState.openValues[n], 
									localPriceValues1.getByIndex(2) * chartState.weights[k]); 
							chartState.highValues[n] = Math.max(chartState.highValues[n], 
									localPriceValues1.getByIndex(1) * chartState.weights[k]);
						}
					}	                   	
			    }
			}
                    
            for(int i = 0; i < chartState.openValues.length; i++) {
	                    	
				// A panel with no data ends up with minimum above maximum and gets 10 at both
				// ends, which the next test widens to 0 to 20.
				if (chartState.openValues[i] > chartState.highValues[i]) {
					chartState.highValues[i] = 10D;
					chartState.openValues[i] = 10D;
				}
	                    	
				// A flat range is widened by 10 each way, so all values at 50 give 40 to 60 and
				// computeScale never divides by zero.
				if (chartState.openValues[i] == chartState.highValues[i]) {
					chartState.openValues[i] -= 10D;
					chartState.highValues[i] += 10D;
				}
			}
                    
			// Both follow-up steps need the freshly computed ranges and the same rounded visible
			// bounds.
			computeMaxRange();
			computeTickIndices(startIndexSafe, endIndexSafe);
            }catch(Exception except){
            	Logger.logException(except);
            }
	}
	
    /**
     * Sets each series' weight. With autoScale2, base and compare series get first base value /
     * their own first value, so a base starting at 100 and a compare series at 25 gets weight 4.
     * Overlay indicators keep weight 1 and other indicators copy their source's weight; otherwise
     * every weight is 1.
     */
    private void computeVolumeScale() {
        if(autoScale2) {
            double baseDataValue = seriesValueAt(0);
                            
            for(int i = 0; i < this.chartData.series.size(); i++) {
                ChartSeries localPlotSeries1 = this.chartData.series.get(i);
                                
                if (localPlotSeries1.chartId.getValue() <= ChartConstants.ChartID.ID_COMPARE.getValue()) {
                    // seriesValueAt always returns a positive value, so this division is always
                    // defined.
                    chartState.weights[i] = (float)(baseDataValue / seriesValueAt(i));
                } else {
                    Indicator indicator = (Indicator)localPlotSeries1;
                                    
                    if (indicator.isOverlay()) {
                        chartState.weights[i] = 1.0F;
                    } else {
                        // indexOfSeries returns 0 for an unknown source, so such an indicator
                        // takes the first series' weight; a source further down the list still
                        // holds whatever weight its slot has at this point.
                        int j = indexOfSeries(indicator.getSource());
                        chartState.weights[i] = chartState.weights[j];
                    }
            	}
        	}
        } else {
            for(int i = 0; i < chartData.series.size(); i++) {
                chartState.weights[i] = 1.0F;
            }
        }
    }

	/**
	 * Largest of every panel maximum and negated minimum, starting from 0; setChartSize compares
	 * it with cachedRange to decide on a second layout.
	 */
	private void computeMaxRange() {
		this.maxRange = 0.0D;
		for (int i = 0; i < this.panels.size(); i++) {
			this.maxRange = Math.max(this.maxRange, this.chartState.highValues[i]);
			this.maxRange = Math.max(this.maxRange, -this.chartState.openValues[i]);
		}
	}
	
	/**
	 * Sets the horizontal pixels per slot from mainPanel's width less two gaps over the visible
	 * slot span, or 1 for an empty span. It then sets each panel's vertical pixels per value unit,
	 * and finally the bar and candle widths. Example: 612 px wide with 6 px gaps over 100 slots
	 * gives 6 px per slot.
	 */
	private void computeScale() {
		if (this.visibleEnd > this.visibleStart) {
			this.chartState.scale = (this.mainPanel.width() - 2 * this.gapWidth) / (this.visibleEnd - this.visibleStart);
		} else {
			this.chartState.scale = 1.0F;
		}
		for (int i = 0; i < this.panels.size(); i++) {
			if (this.chartState.highValues[i] > this.chartState.openValues[i]) {
				float f2 = ((RectF) this.panels.get(i)).height() - labelMargin - 2 * gapWidth;
				// Usable heights just under 2 px are raised to 2, and a negative result is clamped
				// to a factor of 0 below.
				if ((f2 < 2.0F) && (f2 > -2 * gapWidth)) {
				f2 = 2.0F;
				}
				this.chartState.volumeValues[i] = Math.max(f2 / (this.chartState.highValues[i] - this.chartState.openValues[i]),
						0.0D);
			} else {
				this.chartState.volumeValues[i] = 1.0D;
			}
		}
		updateStrokeWidths();
	}
	
	/**
	 * Chooses bar and candle widths from the rounded pixels per slot: 1 up to 4, 2 for 5 to 7 and
	 * 3 for 8.
	 */
	private void updateStrokeWidths() {
		switch (Math.round(this.chartState.scale)) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			this.barWidth = 1.0F;
			this.candleWidth = 1.0F;
			break;
		case 5:
		case 6:
		case 7:
			this.barWidth = 2.0F;
			this.candleWidth = 2.0F;
			break;
		case 8:
			this.barWidth = 3.0F;
			this.candleWidth = 3.0F;
			break;
		default:
			// Wider slots scale the widths up: 30 px per slot gives a bar of round(6) + 1 = 7 and
			// a candle half-width of 10, the candle cap, with bars capped at 50.
			this.barWidth = ((byte) Math.min(Math.round(this.chartState.scale / 5.0F) + 1, 50));
			this.candleWidth = ((byte) Math.min(Math.round(this.chartState.scale / 3.0F), 10));
			break;
		}
	}
	
	/**
	 * Turns compareMode on and adds a BAR volume indicator sourced from the base series on
	 * comparePanel, registering that panel before the series joins the list and loads its data.
	 * Without a base series it returns early with compareMode already on.
	 */
	private void addVolumeSeries() {
		this.compareMode = true;
		DebugLog.log("Add volume to source");
		ChartSeries localPlotSeries1 = getBaseCP();
		if (localPlotSeries1 == null) {
			return;
		}
		ChartRegion localRectF = this.comparePanel;
		ChartSeries localPlotSeries2 = new VolumeIndicator(localPlotSeries1, ChartColors.seriesColor, localRectF);
		localPlotSeries2.style = ChartConstants.ChartStyle.BAR;
		((Indicator) localPlotSeries2).setSource(localPlotSeries1);
		localRectF.series = localPlotSeries2;
		// compareMode was set to true above, so the panel is always added on this path.
		if (this.compareMode) {
			addPanel(false, localRectF);
		}
		this.chartData.series.add(localPlotSeries2);
		this.chartData.reloadDataFromSource2(localPlotSeries2, this);

	}
	
	/**
	 * Scrolls two slots toward earlier data; visibleEnd never drops below firstVisibleIndex + 2
	 * and visibleStart not below 0.
	 */
	private void scrollLeft() {
		if (this.visibleStart > 0.0F) {
			this.visibleEnd = Math.max(this.firstVisibleIndex + 2.0F, this.visibleEnd - 2.0F);
			this.visibleStart = Math.max(this.visibleStart - 2.0F, 0.0F);
			this.invalidateChart();
		}
	}

	/**
	 * Scrolls two slots toward later data, only while visibleEnd is at least two slots before the
	 * last slot; both ends are clamped to the slot list.
	 */
	private void scrollRight() {
		if (this.visibleEnd <= this.chartData.timeSlots.size() - 2) {
			this.visibleEnd = Math.min(this.chartData.timeSlots.size() - 1,
					this.visibleEnd + 2.0F);
			this.visibleStart = Math.min(this.visibleStart + 2.0F, this.chartData.timeSlots
					.size() - 2.0F);
			this.invalidateChart();
		}
	}

	/**
	 * Widens step d in whole multiples until its pixel height (step * minScaled) reaches the
	 * target spacing from gridStepFor, or returns early once it exceeds the panel height. With d
	 * 1, 12 px per unit and a 40 px target, the heights go 12, 24, 36, 48 and the result is 4.
	 * Callers pass only nonzero factors.
	 */
	public double computeStep(double d, float timeSpan, double minScaled) {
		double d2 = gridStepFor(timeSpan);
		double d3 = d;

		for (double d4 = d * minScaled; d4 < d2; d4 = d3 * minScaled) {
			if (d4 > timeSpan)
				return d3;
			d3 += d;
		}
		return d3;
	}
	
	/**
	 * Returns the pixel width of the widest price label any panel would show, using the same step
	 * walk as the axis drawers; onLayoutChanged sizes the axis margin from it. Without a base
	 * series it returns 25.
	 */
	public int computeLegendWidth(IndicatorBuffers indicatorBuffers){
		if(getBaseGraph()==null)
			return 25;
		int i1 = 0; 
		
		for(int i = 0; i < this.panels.size(); i++) {
			RectF localGraphicsRect1 = this.panels.get(i);
			float f1 = localGraphicsRect1.top + labelMargin;
			float f2 = localGraphicsRect1.height() - labelMargin;
			double d1 = priceStep(indicatorBuffers.highValues[i]
					- indicatorBuffers.openValues[i], f2 - 2 * gapWidth, fillPaint);
			if (indicatorBuffers.volumeValues[i] != 0.0D){
				d1 = computeStep(d1, f2 - 2 * gapWidth, indicatorBuffers.volumeValues[i]);
			}
			
			int[] arrayOfInt = new int[1];
			arrayOfInt[0] = 1;
			double f4 = scaleToUnits(d1, arrayOfInt);
			DecimalFormat localDecimalFormat = IndicatorNames.formatValue(f4);
			int m = arrayOfInt[0];
			String str = "";
			if (m > 1000) {
				str = " M";
			} else if (m == 1000) {
				str = " K";
			}
			double d2 = floorToStep(chartState.openValues[i], d1);
			float f5 = f2 + f1;
			int n = (int) Math.round(f5 - gapWidth - (d2 - chartState.openValues[i]) * chartState.volumeValues[i]);
			
			double d3 = d2;
			int j = 0;             
			while (n > f1) {
				if (n <= f5) {
					String str2 = localDecimalFormat.format(d3/arrayOfInt[0]) + str;
					this.fillPaint.setTypeface(typeface);
					
					this.fillPaint.setTextSize(titleTextSize);
					Rect localRect = new Rect();
					this.fillPaint.getTextBounds(str2, 0, str2.length(), localRect);
					int k = localRect.width();
					// Labels under 20 px that carry a K or M suffix get 19 px added.
					if(k<20 && arrayOfInt[0]>1){
						k+=19;
					}
					i1 = Math.max(k, i1);
				}
				if (j > 10000)
					break;
				double d4 = chartState.volumeValues[i];
				// A zero factor would never move the row, so the walk stops.
				if (d4 == 0.0D) {
					break;
				}
				j++;
				
				d3 = j * d1 + d2;
				n = (int) Math.round(f5 - gapWidth - (d3 - chartState.openValues[i]) * chartState.volumeValues[i]);
			}
			
		}
		return i1;
	}
	
	/**
	 * Matches by identity; an absent series yields 0, the first series' index.
	 */
	public int indexOfSeries(ChartSeries localPlotSeries) {
		for (int i = 0; i < this.chartData.series.size(); i++) {
			if (this.chartData.series.get(i) == localPlotSeries)
				return i;
		}
		return 0;
	}
	
	/**
	 * Matches by identity; a null list, a null region or no match yields -1.
	 */
	public int indexOfPanel(ArrayList<ChartRegion> localArrayList, ChartRegion localGraphicsRect1) {
		if ((localArrayList == null) || (localGraphicsRect1 == null))
		return -1;
		for (int i = 0; i < localArrayList.size(); i++) {
			if (localArrayList.get(i) == localGraphicsRect1)
				return i;
		}
		return -1;
	}
	
	/**
	 * Returns the start of the given period, counted back from the latest data time. Day periods
	 * subtract the configured day count in whole days, falling back to the earliest data time when
	 * that count is not positive. Month and year periods step back with the calendar, and periods
	 * without a case also return the earliest data time.
	 */
	public long periodStart(ChartConstants.Period period) {
		long l1 = this.chartData.getLatestTime(this);
		this.calendar.setTimeInMillis(l1);
		long l2;
		switch (period) {
		case ONE_DAY:
		case TWO_DAYS:
		case SIX_DAYS:
			l2 = this.chartData.getPeriodDayCount(period);
			if (l2 <= 0)
				return this.chartData.getEarliestTime();
			// The multiplication is done in long arithmetic, so long day counts cannot overflow
			// int.
			l2 *= 24 * 60 * 60 * 1000L;
			return l1 - l2;
		case ONE_WEEK:
			return l1 - 7 * 24 * 60 * 60 * 1000L;
		case ONE_MONTH:
			this.calendar.add(Calendar.MONTH, -1);
			return this.calendar.getTimeInMillis();
		case THREE_MONTHS:
			this.calendar.add(Calendar.MONTH, -3);
			return this.calendar.getTimeInMillis();
		case SIX_MONTHS:
			this.calendar.add(Calendar.MONTH, -6);
			return this.calendar.getTimeInMillis();
		case EIGHTEEN_MONTHS:
			this.calendar.add(Calendar.MONTH, -18);
			return this.calendar.getTimeInMillis();
		case ONE_YEAR:
			this.calendar.add(Calendar.YEAR, -1);
			return this.calendar.getTimeInMillis();
		case TWO_YEARS:
			this.calendar.add(Calendar.YEAR, -2);
			return this.calendar.getTimeInMillis();
		case THREE_YEARS:
			this.calendar.add(Calendar.YEAR, -3);
			return this.calendar.getTimeInMillis();
		case FIVE_YEARS:
			this.calendar.add(Calendar.YEAR, -5);
			return this.calendar.getTimeInMillis();
		case TEN_YEARS:
			this.calendar.add(Calendar.YEAR, -10);
			return this.calendar.getTimeInMillis();
		// Subtracting DAY_OF_YEAR whole days lands on the last day of the previous year at the
		// same time of day.
		case YTD:
			l2 = this.calendar.get(Calendar.DAY_OF_YEAR);
			return l1 - l2 * 24 * 60 * 60 * 1000;
		}
		return this.chartData.getEarliestTime();
	}
	
	/**
	 * Replaces all series with a new AREA base series built from data and the stock's key. It
	 * loads that data, sets the visible window from the current period, optionally adds volume,
	 * and finally initPanels recalculates and redraws. secondsPerBar follows the current intraday
	 * flag, so the period must be set before this call.
	 */
	public ChartSeries setBaseData(ArrayList<PriceBar> data, Stock stock, boolean hasVolume) {
		this.compareMode = hasVolume;
		DebugLog.log("Set Base Record");
		ChartSeries baseSeries = null;
		// 60 seconds for intraday bars, one day in seconds otherwise.
		secondsPerBar = intraday ? 60 : 60 * 60 * 24;
		this.stock = stock;
		
		// Date labels use the exchange's time zone, with Asia/Dubai when MarketTimeConverter knows
		// none.
		String str = MarketTimeConverter.getInstance().getZone(stock.exchange) == null ? "Asia/Dubai"
						: MarketTimeConverter.getInstance().getZone(stock.exchange);
		dateFormat.setTimeZone(TimeZone.getTimeZone(str));
		SeriesKey localSeriesKey = new SeriesKey(stock.symbol,
				stock.exchange, stock.marketType,
				stock.indexName, stock.baseName, "");
		// Panels are reset before the base series is created because the new series is bound to
		// mainPanel.
		resetPanels();
		baseSeries = new ChartSeries(data, localSeriesKey,
				ChartConstants.ChartID.ID_BASE, ChartColors.seriesColor, this.mainPanel);
		baseSeries.style = ChartConstants.ChartStyle.AREA;
		this.chartData.series.clear();
		
		ChartSeries localPlotSeries = chartData.addSeries(baseSeries);
		this.chartData.reloadDataFromSource2(localPlotSeries, this);
		this.onDataLoaded();
		if (this.chartData.timeSlots.size() > 0) {
			onTimeChanged(this.chartData.getTimeAt(this.chartData.timeSlots
					.size() - 1));
		}
		
		// true resets the view to the whole period; volume is added only afterward, and its
		// addPanel triggers its own recalculation.
		setPeriodRange(this.period, true);
		if (hasVolume) {
			addVolumeSeries();
		}
		initPanels();
		return localPlotSeries;
	}
	
	/**
	 * Adds an indicator of the given id computed from the first series, in the panel createPanel
	 * picks; returns null when the chart has no series.
	 */
	public ChartSeries addSeries(ChartConstants.ChartID newSeries, int index) {
		if (this.chartData.series.size() <= 0) {
			return null;
		}
		ChartSeries baseSeries = this.chartData.series.get(0);
		ChartRegion localGraphicsRect = createPanel(newSeries, baseSeries);
		return addSeriesTo(newSeries, baseSeries, localGraphicsRect, index);
	}
	
	/**
	 * Creates the indicator, gives it a panel if that region is not registered yet, loads its
	 * data, adds dependent series and registers it by type name in SeriesRegistry. Returns null
	 * when createIndicator produces nothing.
	 */
	public ChartSeries addSeriesTo(ChartConstants.ChartID id, ChartSeries localPlotSeries1,
			ChartRegion localGraphicsRect, int index) {
		ChartSeries localPlotSeries2 = BaseIndicator.createIndicator(id, localPlotSeries1, localGraphicsRect);
		if (localPlotSeries2 == null) {
			return null;
		}
		// An indicator built on another indicator reads that source's only computed field (OPEN);
		// one built on price data reads CLOSE.
		localPlotSeries2.ohlcPriority = (localPlotSeries1 instanceof Indicator) ? ChartConstants.OHLCPriority.OPEN
				: ChartConstants.OHLCPriority.CLOSE;
		// Overlay indicators share an existing region and add no panel; a new region is labelled
		// with the series' text and added once.
		if ((localGraphicsRect != null)
				&& (indexOfPanel(localGraphicsRect) < 0)) {
			localGraphicsRect.label = localPlotSeries2.toString();
			localGraphicsRect.series = localPlotSeries2;
			addPanel(false, localGraphicsRect);
		}
		this.chartData.series.add(localPlotSeries2);
		this.chartData.reloadDataFromSource2(localPlotSeries2, this);
		// Adds signal lines, histograms or bands that depend on the new series, before its data is
		// reloaded once more.
		addDependentSeries(localPlotSeries2);
		this.chartData.reloadDataFromSource2(localPlotSeries2, this);
		SeriesRegistry.getInstance().getSeriesByKey()
				.put(localPlotSeries2.info.type, localPlotSeries2);
		return localPlotSeries2;
	}
	
	/**
	 * Indicators in the first group get a new region of their own below the chart, overlay
	 * indicators share the source's region, and volume goes to comparePanel. Any other id returns
	 * null, so addSeriesTo adds no panel.
	 */
	protected ChartRegion createPanel(ChartConstants.ChartID id, ChartSeries localPlotSeries1) {
		ChartRegion localGraphicsRect = null;
		switch (id) {
		case ID_MACD:
		case ID_MACD_VOLUME:
		case ID_MACD_HISTOGRAM:
		case ID_RSI:
		case ID_MOMENTUM:
		case ID_STANDARD_DEVIATION:
		case ID_ACCU_DISTRI:
		case ID_WILLS_R:
		case ID_STOCHAST_OSCILL:
		case ID_AVG_TRUE_RANGE:
		case ID_MASS_INDEX:
		case ID_MONEY_FLOW_INDEX:
		case ID_TRIX:
		case ID_VOLATILITY:
		case ID_AROON:
		case ID_CHAIKINS_OSCILL:
		case ID_COMMODITY_CHANNEL_INDEX:
		case ID_CHAIKIN_MONEY_FLOW:
		case ID_EASE_OF_MOVEMENT:
		case ID_ICHIMOKU_KINKO_HYO:
		case ID_KLINGER_OSCILL:
		case ID_PRICE_VOLUME_TREND:
		case ID_VOLUME_OSCILL:
		case ID_WILLS_ACCU_DISTRI:
		case ID_RMI:
		case ID_PRICE_OSCILL:
		case ID_INTRADAY_MOMENTUM_INDEX:
		case ID_ON_BALANCE_VOLUME:
		case ID_PRICE_ROC:
		case ID_PLUS_DI:
		case ID_MINUS_DI:
		case ID_DX:
		case ID_ADX:
		case ID_ADXR:
		case ID_DPO:
		case ID_SWING_INDEX:
		case ID_RELATIVE_VOLATILITY_INDEX:
		case ID_MARKET_FACILITATION_INDEX:
		case ID_PERFORMANCE:
		case ID_POSITIVE_VOLUME_INDEX:
		case ID_QSTICK:
		case ID_VERT_HORI_FILTER:
		case ID_VOLUME_ROC:
		case ID_FO:
		case ID_NEGATIVE_VOLUME_INDEX:
		case ID_CHANDE_MOMENTUM_OSCILLATOR:
		case ID_SMO:
		case ID_STD_ERR:
			localGraphicsRect = new ChartRegion();
			break;
		case ID_BOLLINGER_BANDS:
		case ID_MOVING_AVERAGE:
		case ID_LINEAR_REGRESSION:
		case ID_MEDIAN_PRICE:
		case ID_ZIGZAG:
		case ID_PARABOLIC_SAR:
		case ID_ENVILOPES:
		case ID_WILDERS_SMOOTHING:
		case ID_TYPICAL_PRICE:
		case ID_WEIGHTED_CLOSE:
		case ID_DEMA:
		case ID_PRICE_CHANNELS:
		case ID_TIME_SERIES_FORECAST:
		case ID_TEMA:
			// Overlays are drawn in the same panel and range as the series they are computed from.
			localGraphicsRect = localPlotSeries1.axis;
			break;
		case ID_VOLUME:
			localGraphicsRect = this.comparePanel;
			break;
		default:
			break;
		}
		return localGraphicsRect;
	}

	/**
	 * After the superclass adds the region, initPanels reloads indicators and recalculates, so the
	 * new panel has ranges before the next paint.
	 */
	@Override
	public ChartRegion addPanel(boolean flag, ChartRegion gtRect) {
		ChartRegion localRectF = super.addPanel(flag, gtRect);
		initPanels();
		return localRectF;
	}

	/**
	 * Loads colors, typeface and dp-based sizes into fields drawing reads. Several inherited
	 * fields receive color values here (minPanelWidth, axisLabelWidth, cornerRadius and others),
	 * and drawBackground and drawFrames read them as colors.
	 */
	@Override
	public void onDataUpdated() {
		super.onDataUpdated();

        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        borderWidth = ChartColors.axisColor;
        textColor = ChartColors.textColor;
        gridLines = ChartColors.axisColor;
        cornerRadius = ChartColors.secondaryColor;
        
        minPanelWidth = ChartColors.backgroundColor;
        minPanelHeight = ChartColors.backgroundGradientColor;
        axisLabelWidth = ChartColors.frameColor;
        
        resources = getResources();
              
        titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        
        bottomMargin =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
        gapWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        labelMargin =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, resources.getDisplayMetrics());
        topMargin =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        valueTextSize =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());
        tickTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        // These dp widths last only until computeScale next runs updateStrokeWidths.
        candleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics());
	}

	/**
	 * Lays out at the given size; if maxRange changed since the last layout, it stores the new
	 * value and lays out once more.
	 */
	@Override
	protected void setChartSize(int wdith, int height) {
		super.setChartSize(wdith, height);
		if (this.cachedRange != this.maxRange) {
			syncRangeCache();
			super.setChartSize(wdith, height);
		}
	}
	
	/**
	 * Ignores out-of-range indices, then removes the panel and re-lays out and redraws.
	 */
	@Override
	public void removePanel(int panel, boolean force) {
		if (panel < 0)
			return;
		if (panel >= this.panels.size())
			return;
		super.removePanel(panel, force);
		invalidateChart();
	}
	
    /**
     * Reloads every series for the new interval, keeps the visible window by percentage (no
     * reset), reports the latest slot time to onTimeChanged and redraws.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        this.chartData.reloadAll(this);
        this.setPeriodRange(this.period, false);
        this.onTimeChanged(this.chartData.getTimeAt(this.chartData.timeSlots.size() - 1));
        invalidateChart();
    }
                     
    /**
     * Painting order matters: background, grids under the series, frames and legend over them,
     * price axes per axisPosition, date axis, crosshair, and a watermark placed 10 dp from the
     * left and 45 dp above mainPanel's height.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        DebugLog.log("paintGraphs in stock chart.");
        super.drawContent(canvas);
        drawBackground(canvas);
        
        // Holds the same lock as recalculateGraphParams, so every buffer read below belongs to one
        // recalculation.
        synchronized (this.chartState) {
        	drawVerticalGrid(canvas);
        	drawHorizontalGrid(canvas);
        	drawSeries(canvas);
        	drawFrames(canvas);
        	if (showLegend2)
        		drawLegend(canvas);
        	if ((this.axisPosition == ChartConstants.AxisPosition.LEFT_ONLY) || (this.axisPosition == ChartConstants.AxisPosition.BOTH_ENDS))
        		drawLeftAxis(canvas);
        	if ((this.axisPosition == ChartConstants.AxisPosition.RIGHT_ONLY) || (this.axisPosition == ChartConstants.AxisPosition.BOTH_ENDS))
        		drawRightAxis(canvas);
        	drawDateAxis(canvas);
        	if (this.crosshairVisible)
        		drawCrosshair(canvas);
        	// The watermark bitmap is decoded from resources on every frame.
        	Bitmap watermarkImage = BitmapFactory.decodeResource(getResources(), ThemeManager.getWatermarkResId());
        	canvas.drawBitmap(watermarkImage, 
        			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), 
        			mainPanel.height()-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, resources.getDisplayMetrics()), 
        			gradientPaint);
        }
	}

    /**
     * Fills the region between each overlay pair on a shared panel: the first series' points
     * forward, then the second series' points backward, closed into one polygon in translucent
     * blue. Pairs with a missing series, different panels or empty buffers are skipped, and the
     * method stops when a series index lies beyond the buffers.
     */
    public void drawHighlights(Canvas paramCanvas, Paint fillPaint) {
		DebugLog.log("Draw highlighted sources");
		DebugLog.log("sources Count:" + this.chartData.series.size());
		DebugLog.log("FA Time Count:" + this.chartState.names.length);
		if (this.chartState == null) {
			return;
        }
        
		if (this.chartState.names == null) {
			return;
        }
        
		int i = 0;
		while (i < this.chartData.overlayPairs.size()) {
            HighlightPair localHighlightPair = (HighlightPair) this.chartData.overlayPairs.get(i);
            ChartSeries localPlotSeries1 = localHighlightPair.first;
            ChartSeries localPlotSeries2 = localHighlightPair.second;
            
            if ((localPlotSeries1 == null) || (localPlotSeries2 == null)) {
            	i++;
            	continue;
            }
            
            int j = this.chartData.indexOfSeries(localPlotSeries1);
            int k = this.chartData.indexOfSeries(localPlotSeries2);
            if (this.chartState.names.length <= j) {
                return;
            }
                            
            if (this.chartState.names.length <= k) {
                return;
            }
                            
            // Both series must share one axis so their rows use the same scale; the point count
            // comes from the first series.
            if ((localPlotSeries1.axis != localPlotSeries2.axis) || 
            		(this.chartState.names[j] == null) || 
            		(((float[])this.chartState.names[j]).length < 1) || 
            		(this.chartState.notes[k] == null) || 
            		(((float[])this.chartState.notes[k]).length < 1) || 
            		(this.chartState.names[j] == null) || 
            		(((float[])this.chartState.names[j]).length < 1)) {
            	i++;
            	continue;
            }
                                          
            int m = ((float[])this.chartState.names[j]).length;
            PointF[] arrayOfPointF1 = new PointF[m];
            PointF[] arrayOfPointF2 = new PointF[m];
            Path localPath1 = new Path();
            for(int n = 0; n < m; n++) {
            	float f1 = ((float[])this.chartState.names[j])[n];
                float f2 = ((float[])this.chartState.notes[j])[n];
                arrayOfPointF1[n] = new PointF(f1, f2);
                f1 = ((float[])this.chartState.names[k])[n];
                f2 = ((float[])this.chartState.notes[k])[n];
                arrayOfPointF2[n] = new PointF(f1, f2);
            }
            DebugLog.log("Draw highlighted sources inside");       
            fillPaint.setColor(Color.YELLOW); 
            for (int n = 0; n < arrayOfPointF1.length; n++) 
            {
            	if (n == 0)
            	{
            		localPath1.moveTo(arrayOfPointF1[n].x, arrayOfPointF1[n].y);
            	}
            	else
            	{
            		localPath1.lineTo(arrayOfPointF1[n].x, arrayOfPointF1[n].y);
            	}
            }
                            
            // Walking the second series backward turns the two lines into one closed outline
            // without crossing edges.
            for (int n = (arrayOfPointF2.length - 1); n >= 0; n--)
            {
            	localPath1.lineTo(arrayOfPointF2[n].x, arrayOfPointF2[n].y);
            }
                            
            localPath1.close();                
            fillPaint.setColor(Color.argb(70,10,40,180));
            fillPaint.setStyle(Style.FILL);
            paramCanvas.drawPath(localPath1, fillPaint);
            fillPaint.setStyle(Style.STROKE);
								
            i++;
        }
	}
    
    /**
     * Swaps in new bars for the base series and reloads every indicator, then rebuilds the store,
     * resets the view to the whole period and recalculates through initPanels; nothing happens
     * without a base series.
     */
    public void updateBaseData(ArrayList<PriceBar> priceHistoryList) {
        ChartSeries baseSeries = getBaseCP();
         
        if (baseSeries == null)
            return;
       
        baseSeries.data = priceHistoryList;
        Iterator<ChartSeries> itr = chartData.series.iterator();
        
        //Reload data for every series

        while (itr.hasNext()) {
            ChartSeries series = itr.next();
            if (series instanceof BaseIndicator) {
                BaseIndicator indicator = (BaseIndicator) series;
                // Indicators marked highlighted or tied to a parent (signal lines, histograms,
                // bands) keep their own source; all others are pointed back at the base series.
                if(indicator.highlighted==false && indicator.relatedIndicator == null){
                	indicator.setSource(baseSeries);
                }
                this.chartData.reloadDataFromSource2(indicator, this);
            }
        }
        // resetStore runs only after every indicator has reloaded.
        this.chartData.resetStore(this);
        this.setPeriodRange(this.period, true);
        this.initPanels();
    }

	public void setBaseStyle(ChartConstants.ChartStyle Style) {
		ChartSeries localPlotSeries = getBaseCP();
		if (localPlotSeries != null) {
			localPlotSeries.style = Style;
			invalidateChart();
		}
	}
	
	/**
	 * Switches to a new period and interval: day, two-day, six-day and week periods become
	 * intraday with 60-second bars, the rest daily. It then fetches the bars for the current stock
	 * and rebuilds through updateBaseData. stock must already be set, normally by setBaseData.
	 */
	public void setPeriod(ChartConstants.Period period, long interval) {
		this.period = period;
		// Clearing latestTime makes the data manager find the latest time again for the new bars.
		this.intraday = false;
		this.chartData.latestTime = 0L;
		if ((this.period == ChartConstants.Period.ONE_DAY)
				|| (this.period == ChartConstants.Period.TWO_DAYS)
				|| (this.period == ChartConstants.Period.SIX_DAYS)
				|| (this.period == ChartConstants.Period.ONE_WEEK)) {
			this.intraday = true;
			this.secondsPerBar = 60;
		} else {
			this.secondsPerBar = 86400;
		}
		this.interval = interval;
		// Bars come from OhlcChartManager under the key built from the stock's symbol, exchange
		// and market type.
		ArrayList<PriceBar> historyArray = OhlcChartManager.getInstance()
				.getChartCollectionForPeriod(TildeFieldParser.buildKey(stock.symbol, stock.exchange,
						stock.marketType),
						this.period);
		updateBaseData(historyArray);
	}
	
	/**
	 * Sets firstVisibleIndex from the period start (ALL_HISTORY starts at slot 0), then either
	 * shows everything from there or reapplies the stored percentages with clamps, and
	 * recalculates.
	 */
	public void setPeriodRange(ChartConstants.Period periodType, boolean resetRange) {
		if (periodType == ChartConstants.Period.ALL_HISTORY) {
			firstVisibleIndex = 0;
		} else {
			long time = periodStart(periodType);
			firstVisibleIndex = Math.max(chartData.findIndex(time), 0);
		}
		if (resetRange) {
			resetViewToAll();
		} else {
			applyViewPercent();
			
			// Percentages can place the window before the period start or wholly before it; these
			// clamps pull each end back into range.
			if (visibleStart < firstVisibleIndex) {
				visibleStart = firstVisibleIndex;
			}
			
			if (visibleEnd < firstVisibleIndex) {
				visibleEnd = Math.max(chartData.timeSlots.size() - 1, firstVisibleIndex);
			}
		}
		
		recalculateGraphParams();
	}
		
	/**
	 * Turns one-finger drags into two-slot scroll steps; it always returns false, so the gesture
	 * does not claim the event.
	 */
	class ScrollListener extends GestureDetector.SimpleOnGestureListener {
			
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
			return false;
		}
	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float vX,
				float vY) {
			// Multi-finger events are left to ScaleListener.
			if ((e1.getPointerCount() > 1) || (e2.getPointerCount() > 1))
				return false;
			
			float f5 = e1.getY();
			float f6 = e1.getX();
			// Drags that start in the date-axis strip move the crosshair instead of scrolling.
			if (scrollArea.contains((int) f6, (int) f5))
				return false;
			// A finger moving left gives a positive difference and scrolls toward later data;
			// scrolling needs a drag longer than barWidth and a zoom above minZoom.
			float f7 = f6 - e2.getX();
			if ((f7 > barWidth) && (zoomLevel > minZoom)) {
				scrollRight();
			} else if ((f7 < -barWidth) && (zoomLevel > minZoom)) {
				scrollLeft();
			}
			return false;
		}
	}
	
	/**
	 * Applies pinch zoom at most once every 100 ms and re-centres the view on the pinch focus when
	 * the clamped zoom actually changed.
	 */
	class ScaleListener extends
			android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
		private ScaleListener() {
		}

		@Override
		public boolean onScale(ScaleGestureDetector scaleDetector1) {
			// Events within 100 ms of the last applied step are consumed without zooming.
			if (SystemClock.elapsedRealtime() - lastZoomTime > 100L) {
				// Raising the factor to the fourth power amplifies the pinch: a factor of 1.1
				// becomes about 1.46.
				float f1 = (float) Math.pow(scaleDetector1.getScaleFactor(),
						4.0D);
				zoomLevel *= f1;
				zoomLevel = Math.max(minZoom, Math.min(zoomLevel, maxZoom));
				lastZoomTime = SystemClock.elapsedRealtime();
				if (previousZoomLevel != zoomLevel) {
					float f2 = scaleDetector1.getFocusX();
					scrollTo((int)f2);
				}
				previousZoomLevel = zoomLevel;
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector) {
		}
	}
	
	/**
	 * Creates the pinch and drag detectors and unlocks touch handling; onTouchEvent needs both
	 * detectors once touchLocked is false. The crosshair is forced on when the
	 * advanced_chart_croshair_enabled_always resource is true.
	 */
	public void enableGestures(boolean b) {
		scaleDetector = new ScaleGestureDetector(this.getContext(),
										new ScaleListener());
		gestureDetector = new GestureDetector(this.getContext(),
											  new ScrollListener());
		touchLocked = false;
        // With this flag on, the crosshair also stays visible after the finger lifts.
        if (this.context.getResources().getBoolean(
                R.bool.advanced_chart_croshair_enabled_always)) {
           crosshairVisible = true;
        }
	}
	
	/**
	 * True when any series has the given id, matched by reference.
	 */
	public boolean hasSeries(ChartConstants.ChartID id) {
		Iterator<ChartSeries> itr = this.chartData.series.iterator();
		
		while (itr.hasNext()) {
			ChartSeries localPlotSeries = itr.next();
			if (localPlotSeries.chartId == id)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first series with the given id, or null.
	 */
	public ChartSeries getSeries(ChartConstants.ChartID id) {
		Iterator<ChartSeries> itr = this.chartData.series.iterator();
		
		while (itr.hasNext()) {
			ChartSeries localPlotSeries = itr.next();
			if (localPlotSeries.chartId == id) {
				return localPlotSeries;
			}
		}
		return null;
	}

	public void onTimeChanged(long paramLong) {
	}

	/**
	 * Adds the helper series some indicators need. For MACD variants, a dashed 9-period
	 * exponential moving average of the MACD series and a histogram from the MACD's source are
	 * added, loaded and handed to the MACD series. For Bollinger bands, a lower and an upper band
	 * copying the parent's settings are added, and the pair is registered for drawHighlights.
	 * Other ids add nothing.
	 */
	public void addDependentSeries(ChartSeries localPlotSeries) {
		HighlightPair localHighlightPair = null;
		BaseIndicator localBaseIndicator = null;
		switch (localPlotSeries.chartId) {
		case ID_MACD:
		case ID_MACD_VOLUME:
			// The signal line is computed from the MACD series itself and shares its panel.
			localBaseIndicator = new MovingAverage(localPlotSeries,
					ChartConstants.ChartID.ID_MOVING_AVERAGE, Color.YELLOW, 
					localPlotSeries.axis);
			((MovingAverage) localBaseIndicator)
					.setMethod(ChartConstants.MACalculationMethod.EXPONENTIAL);
			((MovingAverage) localBaseIndicator).setPeriod(9);
			((MovingAverage) localBaseIndicator).penStyle = ChartConstants.PenStyle.PEN_DASH;
			((MovingAverage) localBaseIndicator).lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, localPlotSeries.lineWidth, resources.getDisplayMetrics());
			
			localBaseIndicator.ohlcPriority = ChartConstants.OHLCPriority.OPEN;
			
			// The histogram uses exponential averages for ID_MACD and volume-adjusted ones for
			// ID_MACD_VOLUME.
			BaseIndicator localBaseIndicator1 = new MacdHistogram(
					((Indicator) localPlotSeries).getSource(),
					ChartConstants.ChartID.ID_MACD, Color.BLUE, 
					localPlotSeries.axis);
			((MacdHistogram) localBaseIndicator1).maMethod = localPlotSeries.chartId == ChartConstants.ChartID.ID_MACD 
							? ChartConstants.MACalculationMethod.EXPONENTIAL
							: ChartConstants.MACalculationMethod.VOLUME_ADJUSTED;
			// Marking both as highlighted and tied to the parent keeps updateBaseData from
			// re-pointing them at the base series.
			localBaseIndicator.highlighted = true; 
			localBaseIndicator1.highlighted = true; 
			localBaseIndicator.relatedIndicator = (BaseIndicator) localPlotSeries;
			localBaseIndicator1.relatedIndicator = (BaseIndicator) localPlotSeries;

			this.chartData.series.add(localBaseIndicator);
			this.chartData.series.add(localBaseIndicator1);
			this.chartData.reloadDataFromSource2(localBaseIndicator, this);
			this.chartData.reloadDataFromSource2(localBaseIndicator1, this);
			
			((SignalListener) localPlotSeries)
					.onSignal((MovingAverage) localBaseIndicator);
			((ResultListener) localPlotSeries)
					.onResult((MacdHistogram) localBaseIndicator1);
			break;
			
		// Bands are added to the series list here but loaded by the following reloads or
		// initPanels.
		case ID_BOLLINGER_BANDS:
			((BaseIndicator) localPlotSeries).separatePane = true;
			ChartConstants.BollingerBandType[] arrayOfBollingerBandType = {
					ChartConstants.BollingerBandType.LOWER,
					ChartConstants.BollingerBandType.UPPER };		
			
			// Index 0 builds the lower band and index 1 the upper, each linked back to the parent
			// under its own type name.
			for(int i = 0; i < arrayOfBollingerBandType.length; i++) {
				localBaseIndicator = new BollingerBands(localPlotSeries,
						localPlotSeries.index,
						localPlotSeries.axis);
				localBaseIndicator.copyFrom(localPlotSeries);
				((BollingerBandsAccessor) localBaseIndicator)
				.setBandType(arrayOfBollingerBandType[(i)]);
				this.chartData.series.add(localBaseIndicator);
				
				if (i == 0) {
					((BollingerBandsAccessor) localPlotSeries)
					.setLowerBand((BollingerBands) localBaseIndicator);
					localBaseIndicator.info.exchange = "B.Band.Lw";
					localBaseIndicator.info.type = "B.Band.Lw";
				} else {
					((BollingerBandsAccessor) localPlotSeries)
					.setUpperBand((BollingerBands) localBaseIndicator);
					localBaseIndicator.info.exchange = "B.Band.Up";
					localBaseIndicator.info.type = "B.Band.Up";
				}
			
				localBaseIndicator.highlighted = true;
				localBaseIndicator.relatedIndicator = (BaseIndicator) localPlotSeries;
				localBaseIndicator.displayOrder = localPlotSeries.chartId.getValue();
			}
			
			// The upper and lower bands form the pair whose gap drawHighlights fills.
			BollingerBandsAccessor localBollingerBandsAccessor = (BollingerBandsAccessor) localPlotSeries;
			localHighlightPair = new HighlightPair(
					localBollingerBandsAccessor.getUpperBand(), 
					localBollingerBandsAccessor.getLowerBand(),
					Color.MAGENTA,
					Color.MAGENTA);// color of Bollinger Bands.
			DebugLog.log("ADD highlighted sources");
			this.chartData.overlayPairs.add(localHighlightPair);
			break;
		default:
			break;
		}
	}

	/**
	 * Sizes the axis margin from the widest price label plus 8 px, at least 20 px, then applies it
	 * to the side or sides axisPosition selects.
	 */
	@Override
	protected void onLayoutChanged() {
		super.onLayoutChanged();
		leftMargin = computeLegendWidth(chartState)+8;
		if(leftMargin<20){
			leftMargin=20;
		}
		updateAxisPosition();
	}
	
	/**
	 * Runs the recalculation steps in their required order: allocate arrays for the current panels
	 * and series, compute ranges (using the weights array), compute scales (using the ranges),
	 * then screen coordinates (using the scales). The time taken is logged.
	 */
	@Override
	public void recalculateGraphParams() {
		DebugLog.log("recalulate Params");
		long calTime1 = System.currentTimeMillis();
		synchronized (this.chartState) {
			allocateRanges();
			computeRanges();
			computeScale();
			computeSeriesData();
		}
		Logger.logMessage("**** recalulate Params  time " + (System.currentTimeMillis() - calTime1));
	}
		
	/**
	 * Reloads every indicator, rebuilds the data store, recalculates and redraws; addPanel,
	 * setBaseData and updateBaseData all end here.
	 */
	public void initPanels() {
		Iterator<ChartSeries> itr = this.chartData.series.iterator();
		
		while (itr.hasNext()) {
			ChartSeries localPlotSeries = itr.next();
			if ((localPlotSeries instanceof BaseIndicator)) {
				BaseIndicator localBaseIndicator = (BaseIndicator) localPlotSeries;
				this.chartData.reloadDataFromSource2(localBaseIndicator, this);
			}
		}
		this.chartData.resetStore(this);
		recalculateGraphParams();
		invalidateChart();
	}
	
	public void onDataLoaded() {
	}

	/**
	 * First series with ID_BASE, or null; base-dependent operations return early on null.
	 */
	public ChartSeries getBaseCP() {
		Iterator<ChartSeries> itr = this.chartData.series.iterator();
		
		while (itr.hasNext()) {
			ChartSeries localPlotSeries = itr.next();
			if (localPlotSeries.chartId == ChartConstants.ChartID.ID_BASE) {
				return localPlotSeries;
			}
		}
		return null;
	}
	
	/**
	 * Key of the base series, or null when there is none, which computeLegendWidth treats as no
	 * labels.
	 */
	public String getBaseGraph() {
		for (int i = 0; i < this.chartData.series.size(); i++) {
			ChartSeries localPlotSeries = this.chartData.series
					.get(i);
			if (localPlotSeries.chartId == ChartConstants.ChartID.ID_BASE) {
				return localPlotSeries.info.toKey();
			}
		}
		return null;
	}
	
	public ChartConstants.ChartStyle getSelectedStyle() {
		ChartSeries localPlotSeries = getBaseCP();
		if (localPlotSeries != null)
			return localPlotSeries.style;
		return null;
	}
        
    /**
     * Shows every slot from firstVisibleIndex to the last; with no slots both ends sit at
     * firstVisibleIndex.
     */
    public void resetViewToAll() {
       this.visibleStart = firstVisibleIndex;
       this.visibleEnd = Math.max(chartData.timeSlots.size() - 1, firstVisibleIndex);
    }

    /**
     * Rebuilds the window from percentages of the slots after firstVisibleIndex: with 200 slots,
     * firstVisibleIndex 100, startPercent 50 and spanPercent 25, the start is 150 and the end
     * min(175, 199) = 175.
     */
    public void applyViewPercent() {
       this.visibleStart = Math.max(startPercent * (chartData.timeSlots.size() - firstVisibleIndex) / 100.0F + firstVisibleIndex, firstVisibleIndex);
       this.visibleEnd = Math.min(visibleStart + spanPercent * (chartData.timeSlots.size() - firstVisibleIndex) / 100.0F, chartData.timeSlots.size() - 1);
    }

	/**
	 * LEFT_ONLY reserves leftMargin on the left and none on the right; RIGHT_ONLY reserves it on
	 * the right and 5 px on the left; BOTH_ENDS reserves it on both. Other positions leave the
	 * padding as it was.
	 */
	protected void updateAxisPosition() {
		float lp = 0;
		int rp = 0;
		switch (axisPosition) {
			case LEFT_ONLY:
				lp = leftMargin;
				break;
				
			case RIGHT_ONLY:
				rp = leftMargin;
				lp = 5;
				break;
				
			case BOTH_ENDS:
				lp = rp = leftMargin;
				break;

			default:
				return;
		}
		leftPadding = lp;
		rightPadding = rp;
	}
	
	/**
	 * Re-lays out at the current view size and asks for a redraw 100 ms later; nothing happens
	 * while redrawSuspended is set.
	 */
	public void invalidateChart() {
		int w,h;
		if (this.redrawSuspended)
			return;
		DebugLog.log("*********Redarw All*******");
		w = this.viewWidth;
		h = this.viewHeight;
		// Before the view has been measured a 150 by 170 fallback size is used so layout can still
		// run.
		if(w==0 || h==0){
			w = 150;
			h = 170;
		}
		setChartSize(w, h);
		postInvalidateDelayed(100);
	}
	
	public void syncRangeCache() {	
		cachedRange = maxRange;
	}
			
	/**
	 * Handles touch: pinch goes to the scale detector first and suppresses everything else while
	 * in progress, and drags go to the gesture detector. A touch down shows the crosshair at the
	 * touched slot, clamped into the visible range. Lifting or cancelling hides it unless the
	 * always-on resource flag is set. Locked touch returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		float f1 = 0.0F; 
		if (this.touchLocked) {
			return false;
		}
		this.scaleDetector.onTouchEvent(motionEvent);
		// During a pinch the event is not consumed, and neither scrolling nor crosshair movement
		// happens.
		if (this.scaleDetector.isInProgress()) 
			return false;
		this.gestureDetector.onTouchEvent(motionEvent);
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.crosshairVisible = true;
			f1 = screenToValue((int) motionEvent.getX());
			if (this.crosshairValue != f1) {
				postInvalidateDelayed(100);
			}
			if ((f1 < this.visibleEnd) && (f1 > this.visibleStart)) {
				this.crosshairValue = f1;
				return true;
			}
			if (f1 > this.visibleEnd) {
				f1 = this.visibleEnd;
			} else if (f1 < this.visibleStart) {
				f1 = this.visibleStart;
			} else {
				return true;
			}
			this.crosshairValue = f1;
			return true;

		// A move drives the crosshair only when not zoomed in or inside the date-axis strip;
		// otherwise the drag is left to scrolling and the method returns true below.
		case MotionEvent.ACTION_MOVE:
			this.crosshairVisible = true;
			// Below a zoom of 1.1 nothing can scroll, so every move belongs to the crosshair.
			if (this.zoomLevel < 1.1D || this.scrollArea.contains((int) motionEvent
					.getX(), (int) motionEvent.getY())) {
				f1 = screenToValue((int) motionEvent.getX());
				if (this.crosshairValue != f1) {
					postInvalidateDelayed(200);
				}
				if ((f1 < this.visibleEnd) && (f1 > this.visibleStart)) {
					this.crosshairValue = f1;
					return true;
				}
				if (f1 > this.visibleEnd) {
					f1 = this.visibleEnd;
				} else if (f1 < this.visibleStart) {
					f1 = this.visibleStart;
				} else {
					return true;
				}
				this.crosshairValue = f1;
				return true;
			}
			break;
		// Up, cancel and every other action fall here.
		default:
			if (!this.context.getResources().getBoolean(
					R.bool.advanced_chart_croshair_enabled_always)) {
				this.crosshairVisible = false;
			}
			break;
		}
		return true;
	}
}
