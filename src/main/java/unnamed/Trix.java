/*
 * Chains three exponential moving averages: slot 9 from the price, slot 10 from slot 9 and slot 11
 * from slot 10. Each starts where the previous one first has a value, at period-1 and 2(period-1).
 * Each record from memInit on gets the percent change of slot 11 from the previous candle, and
 * earlier records are cleared.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.MACalculationMethod;

public class Trix extends BaseIndicator
{
	public Trix(ChartSeries sourceSeries, int color, ChartRegion pane) {
		super(sourceSeries, ChartID.ID_TRIX, color, pane);

		period = 12;
		setActive(true);
	}

	@Override
	public void copyFrom(ChartSeries s) {

		super.copyFrom(s);
		if(s instanceof Trix)
		{
			Trix other  = (Trix) s;
			period = other.period;
			source = other.source;
		}
	} 
	
	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		
		
		long ts = System.currentTimeMillis();
		
		// The first index with a triple average plus one; period 12 gives 34.
		final int memInit = (period-1)*3 + 1;
		
		if(memInit >= chartData.size()) return;
		if(memInit <2) return;
		
		for(int i=0;i<chartData.size(); ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			candle.allocateExtra(3);
		}
		
		MovingAverage.calculateMovingAverage(chartData, 0, period, MACalculationMethod.EXPONENTIAL, ohlcPriority.getIndex(), 9);
		MovingAverage.calculateMovingAverage(chartData, period - 1, period, MACalculationMethod.EXPONENTIAL, 9, 10);
		MovingAverage.calculateMovingAverage(chartData,( period-1)*2, period, MACalculationMethod.EXPONENTIAL, 10, 11);
		
		for(int j=0;j<memInit;++j)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(j);
			ds.clearRecord(candle.timestamp, series, chartId);
		}
		// Seeded from candle memInit-1, so the first written value is the change from that candle.
		double D =((TimedPriceValues) chartData.get(memInit -1)).getValue(11);
		for(int j=memInit; j<chartData.size(); ++j)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(j);
			double C = candle.getValue(11);
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			if(dest != null)
			{
				double val = 0.0;
				// A triple average of zero writes 0 instead of dividing.
				if(C != 0.0) val = ((C-D)*100/C);
				dest.setOpen(val);
			}
			// D advances even when the record is missing, so each value compares adjacent candles.
			D=C;
		}
        Logger.log("**** TRIX Calc time " + (System.currentTimeMillis()-ts));
		return;
	}

}
