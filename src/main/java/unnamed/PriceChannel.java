/*
 * For each candle from index period on, writes either the highest close or the lowest minimum over
 * the last period candles into the open of its data source record, as chosen by channelType.
 * Records before index period are cleared, and nothing happens with fewer than two candles.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;

public class PriceChannel extends BaseIndicator
{
	private PriceChannel upperBand = null;
	private PriceChannel lowerBand = null;
	
	/**
	 * Set to PC_LOWER in the constructor; only PC_UPPER selects highestHigh.
	 */
	private PriceChannelType channelType;
	
	public PriceChannel(ChartSeries source, int  color, ChartRegion pane){
		
		super(source, ChartID.ID_PRICE_CHANNELS, color, pane);
		useHighLow = true;
		channelType = PriceChannelType.PC_LOWER;
		period = 10;
	}
	
	/**
	 * Scans candles index-period+1 through index; for example, index 10 and period 10 cover 1..10.
	 * It returns NaN when index < period, which calculate never passes.
	 */
	private double lowestLow(ArrayList<TimedPriceValues> data, int index, int period)
	{ 
		
		if(index < period) return Double.NaN;
		
		double result  = Double.MAX_VALUE;
		for(int i =index; i> index - period; --i)
		{
			TimedPriceValues candle = (TimedPriceValues) data.get(i);
			result = Math.min(result, candle.minimum);
		}
		return result;
	}
	
	private double highestHigh(ArrayList<TimedPriceValues> data, int index, int period)
	{
		if(index < period) return Double.NaN;
		
		double result  = -100000;
		for(int i =index; i> index - period; --i)
		{
			TimedPriceValues candle = (TimedPriceValues) data.get(i);
			result = Math.max(result, candle.close);
		}
		return result;
	}
	
	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
	
		if(chartData.size() < 2) return;
		
		// The bound on size keeps a period longer than the data from reading past the end.
		for(int i = 0; i < period && i < chartData.size(); ++i) 
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			ds.clearRecord(candle.timestamp, series, chartId);
		}
		
		for(int i = period; i < chartData.size(); ++i) 
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			double avgVal = 0;
			if(channelType == PriceChannelType.PC_UPPER)
				avgVal = highestHigh(chartData, i, period);
			else avgVal = lowestLow(chartData, i, period);
			
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			if(dest != null) dest.setOpen(avgVal);
		}
	}

}
