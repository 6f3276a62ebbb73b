/*
 * Computes simple or exponential moving averages over a list of candles in two ways. The static
 * calculateMovingAverage reads one value slot of each candle and writes the average into another
 * slot; other indicators call it to fill their extra slots. As a chart indicator, calculate
 * instead reads the price chosen by ohlcPriority and writes each average into the open of the data
 * source record for that candle's timestamp. Candles without a full window get NaN or a cleared
 * record.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.MACalculationMethod;

public class MovingAverage extends  BaseIndicator
{
	/**
	 * Stays SIMPLE when the constructor's id matches neither moving-average id.
	 */
	private MACalculationMethod calcMethod = MACalculationMethod.SIMPLE;
	
	/**
	 * Holds the id given to the constructor; getChartId returns it, and calculate reads and clears
	 * records under it.
	 */
	private ChartID chartId2;
	
	public MovingAverage(ChartSeries source, ChartID id, int color,
			ChartRegion pane) {
		super(source, id, color, pane);

		useHighLow = false;
		period = 21;
		
		if(id == ChartID.ID_MOVING_AVERAGE)
			calcMethod =  MACalculationMethod.SIMPLE;
		else if(id == ChartID.ID_EXP_MOVING_AVERAGE)
			calcMethod =  MACalculationMethod.EXPONENTIAL;
		chartId2 = id;
	} 
	
	/**
	 * Blends the candle's price with the previous average as price*smoothing +
	 * (1-smoothing)*factor; for example, price 10, factor 8 and smoothing 0.1 give 1 + 7.2 = 8.2.
	 */
	private double smoothValue(ArrayList<TimedPriceValues> data, double factor,
			int index, float smoothing)
	{
					
		return data.get(index).getByIndex(ohlcPriority.getIndex())*smoothing + 
				(1.0F - smoothing)*factor;
	}
	
	/**
	 * Same blend, but it reads slot prcType and returns NaN for a NaN or infinite input so the
	 * caller can keep its previous average.
	 */
	private static double smoothValueAt(ArrayList<TimedPriceValues> data, double factor,
			int index, float smoothing, int prcType)
	{
		TimedPriceValues ob = data.get(index);
		double val = ob.getValue(prcType);
		if(Double.isNaN(val) || Double.NEGATIVE_INFINITY == val || Double.POSITIVE_INFINITY == val || Double.NaN == val)
			return Double.NaN;
					
		return val*smoothing + (1.0F - smoothing)*factor;
	}

	public static void calculateMovingAverage(ArrayList<TimedPriceValues> chartData,
			int startIndex, int period, MACalculationMethod calcMethod, int source, int target)
	{
		// When the first window does not fit, every candle's target becomes NaN; for example, size
		// 10, startIndex 2 and period 9 give 11 > 10.
		if(startIndex+ period > chartData.size())
		{
			for(int i =0; i< chartData.size();++i)
			{
				chartData.get(i).setValue(target, Double.NaN);
			}
			return;
		}
		// A period of 0 or 1 means no averaging: every candle's source is copied to its target,
		// including candles before startIndex.
		if(period <2)
		{
			for(int i =0; i< chartData.size();++i)
			{
				chartData.get(i).copyIndexValue(source, target);
			}
			return;
		}
		TimedPriceValues candle = null;
		switch(calcMethod)
		{
		case SIMPLE:		
		{
			double avg = 0.0;
			// Builds the first window's running sum, skipping non-finite values while still
			// dividing by period. Only the window's last candle gets avg/period; earlier ones get
			// NaN, and candles before startIndex are left untouched.
			for(int i = startIndex; i < startIndex+ period; ++i)
			{
				candle = (TimedPriceValues) chartData.get(i);
				double val = candle.getValue(source);
				if(!Double.isNaN(val) && Double.NEGATIVE_INFINITY != val && Double.POSITIVE_INFINITY != val && Double.NaN != val)
					avg += val;
				candle.setValue(target, (i== startIndex + period - 1) ? avg/period : Double.NaN);
			}
			// Rolling sum: add the entering value and drop the leaving one. For values 1,2,3,4
			// with period 3, index 2 gets 6/3 = 2 and index 3 gets (6+4-1)/3 = 3.
			for(int i =startIndex+ period; i<chartData.size(); ++i)
			{
				candle = (TimedPriceValues) chartData.get(i);
				TimedPriceValues firstCandle = (TimedPriceValues) chartData.get(i- period);
				double val = candle.getValue(source);
				if(!Double.isNaN(val) && Double.NEGATIVE_INFINITY != val && Double.POSITIVE_INFINITY != val && Double.NaN != val)
					avg += val;
				val =firstCandle.getValue(source);
				if(!Double.isNaN(val) && Double.NEGATIVE_INFINITY != val && Double.POSITIVE_INFINITY != val && Double.NaN != val)
					avg -= val;
				candle.setValue(target, avg/period);
			}
			break;
		}
		case EXPONENTIAL:
		{
			// The seed is the raw source value at startIndex; smoothing is 2/(period+1), so period
			// 9 gives 0.2.
			double avg =((TimedPriceValues) chartData.get(startIndex)).getValue(source);
			float smoothing = 2f/(period + 1.0f);
			for(int i = startIndex+ 1; i < chartData.size(); ++i)
			{
				TimedPriceValues val = (TimedPriceValues) chartData.get(i);
				double smoothed = smoothValueAt(chartData, avg,i, smoothing, source);
				// Until the first window ends, avg is not advanced, so the first stored value
				// blends only the seed with that candle. A non-finite input also writes NaN and
				// keeps avg unchanged.
				if(Double.NaN != smoothed && !Double.isNaN(smoothed) && i >= startIndex+ period - 1)
				{
					val.setValue(target, smoothed);
					avg =smoothed;
				}
				else
				{
					val.setValue(target, Double.NaN);
				}
			}
			// Runs after the loop so that startIndex and every candle before it end as NaN.
			for(int i = 0; i <= startIndex; ++i)
			{
				((TimedPriceValues)chartData.get(i)).setValue(target, Double.NaN);
			}
			break;
		}
		// WEIGHTED and any other method write nothing to target.
		default:
			return;
		} 
	}
	
	/**
	 * Forwards SIMPLE, EXPONENTIAL and WEIGHTED to calculateMovingAverage with the same slots;
	 * WEIGHTED then reaches that method's default branch.
	 */
	public static void calculateMovingAverageTo(ArrayList<TimedPriceValues> chartData,
			int startIndex, int period, MACalculationMethod calcMethod, ChartDataSource ds, int series, int source, int target)
	{
		
		switch(calcMethod)
		{
		case SIMPLE:
		case EXPONENTIAL:
		case WEIGHTED:
			calculateMovingAverage(chartData, startIndex, period, calcMethod, source, target);
			return;
		default:
			return;
		} 
	}
	
	public void setPeriod(int val)
	{
		period = val;
	}
	
	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		DebugLog.debug("Inserting Moving avarage");
		
		// When period exceeds the data size, every record is cleared instead.
		if(period > chartData.size())
		{
			for(int i =0; i< chartData.size();++i)
			{
				ds.clearRecord(chartData.get(i).timestamp, series, getChartId());
			}
			return;
		}
		
		switch(calcMethod)
		{
		case SIMPLE:
		{
			double avg = 0.0;
			// Unlike the static version, prices are summed without a NaN check, and records before
			// the window's end are cleared.
			for(int i = 0; i < period; ++i)
			{
				TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
				avg += candle.getByIndex(ohlcPriority.getIndex());
				
				if(i>=period-1) 
				{
					PriceValues dest = ds.getRecordForTime(candle.timestamp, series, getChartId());
					if(dest != null) dest.setOpen(avg/this.period);
				}
				else
				{
					ds.clearRecord(candle.timestamp, series, getChartId());
				}
			}
			// The same rolling-sum step, applied to the ohlcPriority price.
			for(int i =period; i<chartData.size(); ++i)
			{
				TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
				TimedPriceValues firstCandle = (TimedPriceValues) chartData.get(i-period);
				avg = avg + candle.getByIndex(ohlcPriority.getIndex()) - firstCandle.getByIndex(ohlcPriority.getIndex());
				PriceValues dest = ds.getRecordForTime(candle.timestamp, series, getChartId());
				if(dest != null) dest.setOpen(avg/this.period);
			}
			DebugLog.debug("Insered Simple Moving avarage");
			break;
		}
		case EXPONENTIAL:
		{
			// avg only advances on candles whose record exists, so a missing record skips that
			// candle's price in the blend.
			double avg =chartData.get(0).getByIndex(ohlcPriority.getIndex());
			float smoothing = 2f/(period + 1.0f);
			for(int i = 1; i < chartData.size(); ++i)
			{
				TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
				PriceValues dest = ds.getRecordForTime(candle.timestamp, series, getChartId());
				if(dest != null)
				{
					avg = smoothValue(chartData, avg, i, smoothing);
					dest.setOpen(avg);
				}
			}
			// Runs after writing, so the first period-1 records end cleared; index 0 was never
			// written.
			for(int i = 0; i < period -1; ++i)
			{
				TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
				ds.clearRecord(candle.timestamp, series, getChartId());
			}
			break;
		}
		default:
			return;
		} 
	}
	
	public void setMethod(MACalculationMethod calcMethod)
	{
		this.calcMethod = calcMethod;
	}
	
	public MACalculationMethod getMethod()
	{
		return calcMethod;
	}

	public ChartID getChartId() {
		return chartId2;
	} 
}
