/*
 * Fits a least-squares line to the last period candles and writes its value one x-step past the
 * current candle. Here x is ds.findIndex of the timestamp and y is the ohlcPriority price. The
 * sums E=Σx, F=Σy, G=Σx² and H=Σxy are built over the first window, then updated by adding the new
 * point and dropping the oldest.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;

public class TimeSeriesForecast extends BaseIndicator
{
	public TimeSeriesForecast(ChartSeries source, int color, ChartRegion pane) {
		super(source, ChartID.ID_TIME_SERIES_FORECAST, color, pane);

		useHighLow = false;
		period = 14;
	}

	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		// Returns without clearing when data is too short or the period is below 2.
		if(period >= chartData.size()) return;
		if(period <2) return;
		
		double E = 0; 
		double F = 0; 
		double G = 0; 
		double H = 0;
		for(int i = 0; i < period; ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			double x = ds.findIndex(candle.timestamp);
			double y = candle.getByIndex(ohlcPriority.getIndex());
			E += x;
			F += y;
			G += x*x;
			H  += y*x;
			if(i < this.period -1 )
			{
				ds.clearRecord(candle.timestamp, series, chartId);
			}
			else
			{
				// The slope is m = (Σxy - ΣxΣy/n)/(Σx² - (Σx)²/n) and b = mean(y) - m*mean(x). For
				// points (0,1) and (1,3): m = (3-2)/(1-0.5) = 2, b = 2-1 = 1, so the value at x=1
				// is 1+2+2 = 5.
				double m = (H - (E*F)/this.period)/(G - (E*E)/this.period);
				
				double b = (F/this.period) - m*E/this.period;
				double val = b + m*x + m;
				PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
				if(dest != null) dest.setOpen(val);
			}
		}
		
		for(int i = this.period; i<chartData.size(); ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			TimedPriceValues oldCandle = (TimedPriceValues) chartData.get(i-this.period);

			double x = ds.findIndex(candle.timestamp);
			double y = candle.getByIndex(ohlcPriority.getIndex());
			
			double oldX = ds.findIndex(oldCandle.timestamp);
			double oldY = oldCandle.getByIndex(ohlcPriority.getIndex());
			
			// Slides the window by removing the oldest point's contributions from each sum.
			E = E +x - oldX;
			F = F +y - oldY;
			G = G + x*x -oldX*oldX;
			H  = H + y*x - oldY*oldX;
			
			double m = (H - (E*F)/this.period)/(G - (E*E)/this.period);
			
			double b = (F/this.period) - m*E/this.period;
			double val = b + x*m + m;
			
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			if(dest != null) dest.setOpen(val);
		}
	}
}
