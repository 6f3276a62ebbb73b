/*
 * Places the candle's volume field within a range, as a percent. Per candle, the highest close and
 * lowest minimum over the last period candles go into slots 9 and 10. With smoothing 1, each
 * record gets (volume-low)*100/(high-low); otherwise, numerator and denominator are summed over
 * the last smoothing candles first. onSignal replaces the movingAverage built in the constructor.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.MACalculationMethod;

public class Stochastic extends BaseIndicator implements SignalListener
{
	/**
	 * Stays 0 for ids other than the three stochastic ids, which makes initN equal to period-2.
	 */
	private int smoothing; // 1 for fast stochastic, 3 for slow stochastic and stochastic oscillator 
	private int dPeriod; // 3 default
	private MACalculationMethod maMethod;
	private MovingAverage movingAverage;
	


	public Stochastic(ChartSeries source, ChartID id, int color, ChartRegion pane) {
		super(source, id, color, pane);
		
		useHighLow = true;
		period = 5;
		if(chartId == ChartID.ID_FAST_STOCHASTIC) smoothing = 1;
		else if( chartId == ChartID.ID_SLOW_STOCHASTIC
				|| chartId == ChartID.ID_STOCHAST_OSCILL) smoothing = 3;
		
		dPeriod = 3;
		maMethod = MACalculationMethod.SIMPLE;
		movingAverage = new MovingAverage(this, ChartID.ID_MOVING_AVERAGE, Color.GREEN, pane);
		movingAverage.period = dPeriod;
	}

	@Override
	public void onSignal(MovingAverage avg) {
		movingAverage = avg;
	}

	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		// Initialization Number
		int initN = period + smoothing - 2;
		// initN is the first index written: the defaults 5 and 3 give 6. Data too short for it, or
		// initN below 1, clears every record.
		if(initN >= chartData.size() || initN <1) {
			for(int i =0; i < chartData.size(); ++i)
			{
				ds.clearRecord(chartData.get(i).timestamp, series, chartId);
			}
			return;
		}
		
		for(int i =0; i < chartData.size(); ++i)
		{
			TimedPriceValues  candle = chartData.get(i);
			candle.allocateExtra(2);
		}
		
		// Each window covers candles i-period+1 through i; candles before period-1 keep slots 9
		// and 10 unset.
		for(int i = period -1; i<chartData.size(); ++i)
		{
			double maxPrice = -10000000;
			double minPrice = Double.MAX_VALUE;
			for(int j= 0; j < period; ++j)
			{
				TimedPriceValues  candle = chartData.get(i-j);
				maxPrice = Math.max(maxPrice, candle.close);
				minPrice = Math.min(minPrice, candle.minimum);
			}
			TimedPriceValues  candle = chartData.get(i);
			candle.setByIndex(9, maxPrice);
			candle.setByIndex(10, minPrice);
		}
		
		for(int i =0; i < initN ; ++i)
		{
			ds.clearRecord(chartData.get(i).timestamp, series, chartId);
		}
		
		if(smoothing == 1)
		{
			for(int i = initN; i < chartData.size(); ++i)
			{
				TimedPriceValues  candle = chartData.get(i);
				// With low 10, high 20 and volume 15 this gives 50; a zero range makes 0/0, which
				// is NaN and becomes 50.
				double val = (candle.volume - candle.getByIndex(10))*100.0/
								((candle.getByIndex(9)) - candle.getByIndex(10));
				if(Double.isNaN(val)) val = 50.0;
				PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
				if(dest != null) dest.setOpen(val);
			}
		}
		else
		{
			// The inner loop reaches back to i-smoothing+1, which is at least period-1 because
			// initN = period+smoothing-2, so every slot it reads was set.
			for(int i = initN; i < chartData.size(); ++i)
			{
				double totVolDiff= 0.0, totPriceDiff = 0.0;
				for(int j= 0; j< smoothing; ++j)
				{
					TimedPriceValues  candle = chartData.get(i-j);
					totVolDiff += candle.volume - candle.getByIndex(10);
					totPriceDiff += candle.getByIndex(9) - candle.getByIndex(10);
				}
				TimedPriceValues  candle = chartData.get(i);
				// A range sum of zero or less yields NaN, which is then replaced by 50.
				double val = totPriceDiff > 0 ? totVolDiff*100.0/totPriceDiff : Double.NaN;
				if(Double.isNaN(val)) val = 50.0;
				PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
				if(dest != null) dest.setOpen(val);
			}
		}
	}
}
