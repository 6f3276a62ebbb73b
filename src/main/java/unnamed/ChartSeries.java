/*
 * Holds one chart series: a list of PriceBar data, the SeriesKey that identifies it, and its
 * drawing settings (style, colors, pen, line width, visibility, offset and indices). The
 * constructor fills in defaults and copyFrom takes another series' values.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * ChartSeries
 * 
 * This class contains the abstraction for a Chart series.
 */
public class ChartSeries {
	public ChartConstants.ChartID chartId;
	protected int seriesIndex;
	protected int layer;
	public boolean visible = true;
	private boolean autoScale = false;
	private boolean locked = false;
	public ChartRegion axis;
	public ChartConstants.ChartStyle style;
	public SeriesKey info;
	
	public int index;
	public int startIndex;
	private int baseIndex;
	public ArrayList<PriceBar> data;
	public ChartConstants.OHLCPriority ohlcPriority;
	
	public int upColor = Color.GREEN;
	public int downColor = Color.RED;

	public boolean filled = true;
	public float lineWidth;
	public ChartConstants.PenStyle penStyle;

	public int offset;

	public long lastUpdate = 0;

	/**
	 * startIndex and baseIndex both start at index. upColor and downColor are then replaced with
	 * ChartColors values, so the GREEN and RED field initialisers never last past construction.
	 */
	public ChartSeries( ArrayList<PriceBar> data, 
			SeriesKey key, ChartConstants.ChartID chartId, int index, ChartRegion axis) {
		this.data = data;
		this.info = key;
		this.chartId = chartId;
		seriesIndex = 0;
		layer = 1;
		this.axis = axis;
		this.index = index;
		this.startIndex = index;
		this.baseIndex = index;
		this.ohlcPriority = ChartConstants.OHLCPriority.CLOSE;
		this.style = ChartConstants.ChartStyle.LINE;
		offset = 0;
		lineWidth = 2f;
		penStyle = ChartConstants.PenStyle.PEN_SOLID;
		downColor = ChartColors.chartColor8;
		upColor = ChartColors.chartColor7;
	}

	/**
	 * Copies the data and settings of another series.
	 * 
	 * @param from The series to copy data from
	 */
	public void copyFrom(ChartSeries from) {
		// data becomes the same list object as from.data, so both series see the same bars, while
		// info gets its own SeriesKey copy. seriesIndex, layer, filled and lastUpdate keep this
		// series' values.
		data = from.data;
		info = new SeriesKey(from.info);
		chartId = from.chartId;
		axis = from.axis;
		ohlcPriority = from.ohlcPriority;
		style = from.style;
		lineWidth = from.lineWidth;
		penStyle = from.penStyle;
		index = from.index;
		startIndex = from.startIndex;
		downColor = from.downColor;
		upColor = from.upColor;
		baseIndex = from.baseIndex;
		visible = from.visible;
		offset = from.offset;
		autoScale = from.autoScale;
		locked = from.locked;
	}
	
}
