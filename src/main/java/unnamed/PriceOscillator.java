/*
 * Measures the percentage gap between a fast and a slow moving average of the price. Both averages
 * are written into extra slots 9 and 10 by MovingAverage.calculateMovingAverage, then
 * 100*(fast-slow)/slow goes into each record from index slowPeriod-1 on. Earlier records are
 * cleared.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.CalculationMethod;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.MACalculationMethod;

public class PriceOscillator extends BaseIndicator
{
	private int fastPeriod;
	private int slowPeriod;
	private CalculationMethod calcType;
	private MACalculationMethod maMethod;
	
	public PriceOscillator(ChartSeries source, int color, ChartRegion pane){
		super(source, ChartID.ID_PRICE_OSCILL, color, pane);
		useHighLow = false;
		calcType = CalculationMethod.PERCENT;
		maMethod = MACalculationMethod.SIMPLE;
		// With a period below 2, calculateMovingAverage copies the price unchanged, so the fast
		// line is the price itself.
		fastPeriod = 1;
		slowPeriod = 25;
	}
	
	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		for(int i =0; i<chartData.size(); ++i)
		{
			TimedPriceValues candle = chartData.get(i);
			candle.allocateExtra(2); // indices 9 and 10 hold the two averages
		}
		
		MovingAverage.calculateMovingAverage(chartData, 0, fastPeriod, maMethod, ohlcPriority.getIndex(), 9);
		MovingAverage.calculateMovingAverage(chartData, 0, slowPeriod, maMethod, ohlcPriority.getIndex(), 10);
	
		int i = 0;
		// The slow average is NaN before index slowPeriod-1, so those records are cleared rather
		// than written.
		for(;i<slowPeriod-1 && i<chartData.size();++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			ds.clearRecord(candle.timestamp, series, chartId);
		}
		i = slowPeriod-1;
		while( i<chartData.size())
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			// A slow average of zero is not guarded, so the value becomes infinite or NaN.
			if(dest != null) dest.setOpen(100.0*(candle.getByIndex(9) - candle.getByIndex(10))/candle.getByIndex(10));
			++i;
		}
	}
}
