/*
 * Adds an Average True Range line to a chart. calculate writes each bar's true range into extra
 * slot 9 and averages slot 9 into slot 10 with MovingAverage2.computeSma. It then copies slot 10
 * into the data source's open value from bar period onward and clears the earlier records, which
 * have no full average.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;

/**
 * Average True Range: the true range of each bar (the widest of high - low, high - previous close
 * and previous close - low), smoothed over period bars as RSI smooths its gains.
 */
public class AverageTrueRange extends BaseIndicator
{
	public AverageTrueRange(ChartSeries sourceSeries, int color, ChartRegion pane) {
		super(sourceSeries, ChartID.ID_AVG_TRUE_RANGE, color, pane);
		useHighLow = true;
		// Default window. Any value must be at least 2 and below the bar count, or calculate
		// returns without writing anything.
		period = 14;
	}

	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series)
	{
		if(period >= chartData.size() || period < 2) return;

		for(int i = 0; i < chartData.size(); ++i)
		{
			// Slot 9 holds the true range, slot 10 its average.
			chartData.get(i).allocateExtra(2);
		}
		for(int i = 1; i < chartData.size(); ++i)
		{
			TimedPriceValues candle = chartData.get(i);
			double high = candle.getByIndex(ChartConstants.OHLCPriority.HIGH.getIndex());
			double low = candle.getByIndex(ChartConstants.OHLCPriority.LOW.getIndex());
			double prevClose = chartData.get(i - 1).getByIndex(ChartConstants.OHLCPriority.CLOSE.getIndex());
			// Example: high 12, low 10 and previous close 13 give ranges 2, 1 and 3, so the gap
			// from the previous close sets the true range to 3.
			candle.setValue(9, Math.max(high - low, Math.max(Math.abs(high - prevClose), Math.abs(low - prevClose))));
		}
		// Candle 0 has no previous close, so averaging starts at index 1.
		MovingAverage2.computeSma(chartData, 1, period, 9, 10);

		for(int i = period; i < chartData.size(); ++i)
		{
			TimedPriceValues candle = chartData.get(i);
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			// A bar that has no record in the data source is skipped.
			if(dest != null) dest.setOpen(candle.getValue(10));
		}
		for(int i = 0; i < period; ++i)
		{
			ds.clearRecord(chartData.get(i).timestamp, series, chartId);
		}
	}
}
