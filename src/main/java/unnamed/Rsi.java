/*
 * Splits each price change into up and down parts in slots 9 and 10, then averages each with
 * MovingAverage2.computeSma from index 1 into slots 11 and 12. It writes up*100/(up+down), which
 * is the quoted formula rearranged; for example, up 2 and down 1 give 66.67.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;

public class Rsi extends BaseIndicator
{
	
	public Rsi(ChartSeries sourceSeries, int color, ChartRegion pane) {
		super(sourceSeries, ChartID.ID_RSI, color, pane);
		period = 14;
		setActive(true);
	}

	@Override
	public void copyFrom(ChartSeries s) {

		super.copyFrom(s);
		if(s instanceof Rsi)
		{
			Rsi other  = (Rsi) s;
			period = other.period;
			source = other.source;
		}
	} 
	
	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		// Returns without clearing any records when data is too short or the period is below 2.
		if(period >= chartData.size()) return;
		if(period <2) return;
		
		long ts = System.currentTimeMillis();
		
		for(int i=0;i<chartData.size(); ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			candle.allocateExtra(4);
		}
		
		// Candle 0 has no predecessor, so its slots 9 and 10 are not set here; the averages start
		// at index 1.
		for(int i =1; i< chartData.size(); ++i)
		{
			TimedPriceValues prevCandle = (TimedPriceValues) chartData.get(i-1);
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			double change = candle.getByIndex(ohlcPriority.getIndex()) -  prevCandle.getByIndex(ohlcPriority.getIndex()) ;
			// A zero change counts as an up move of size 0; a change of -3 stores 0 in slot 9 and
			// 3 in slot 10.
			if(change >= 0.0)
			{
			
				candle.setValue(9, change);
				change = 0.0;
			}
			else
			{
				candle.setValue(9, 0.0);
				change =-change;
			}
			candle.setValue(10, change);
		}
		
		MovingAverage2.computeSma(chartData, 1, period, 9, 11);
		MovingAverage2.computeSma(chartData, 1, period, 10, 12);
		/* 
		 * RSI = 100 - (100 / (1 + RS)) 
		 * Where: 
		 * RS = Average of X days' up closes / Average of X days' down closes.
		 */
		for(int i=period ; i<chartData.size(); ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			
			double up = candle.getValue(11);
			double down = candle.getValue(12);
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			if(dest != null)
			{
				double sum = up + down;
				// A window with no movement has sum zero and gives 0.
				dest.setOpen(sum == 0? 0: up*100/sum);
			}
		}
		// Runs after writing, so the first period records end cleared.
		for(int i=0 ; i<period; ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			ds.clearRecord(candle.timestamp, series, chartId);
		}
        Logger.log("**** RSI Calc time " + (System.currentTimeMillis()-ts));
		return; 
	}

}
