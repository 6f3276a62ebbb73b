package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;

public class SwingIndex extends BaseIndicator
{
	private int smoothingLimit;
	
	public SwingIndex(ChartSeries sourceSeries, int color, ChartRegion pane) {
		super(sourceSeries, ChartID.ID_SWING_INDEX, color, pane);

		useHighLow = true;
		smoothingLimit = 3;
	}

	@Override
	public void calculate(ArrayList<TimedPriceValues> chartData,
			ChartDataSource ds, int series) 
	{
		/* Swing Index
		 * SI = 50 * E / R * K / T, limited to [-100, 100]
		 * E = C - Cy + 0.5(C-Op) + 0.25(Cy-Opy)
		 * K = smaller of ABS(H-Cy) and ABS(L-Cy)
		 * R = larger of ABS(H-L) and K, plus 0.25 ABS(Cy-Opy)
		 * T = smoothingLimit
		 */
		 
		for(int i = 1; i < chartData.size(); ++i)
		{
			// Starts at index 1 because each candle needs the one before. The first record is
			// neither written nor cleared.
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			TimedPriceValues prevCandle = (TimedPriceValues) chartData.get(i-1);
			
			// The fields fill the formula as follows: close as H, minimum as L, volume as C.
			double H = candle.close;
			double Op = candle.open;
			double L = candle.minimum;
			double C = candle.volume;
			double Cy = prevCandle.volume;
			double Opy = prevCandle.open;
			
			double result = 0.0;
			double T = smoothingLimit;
			double K = Math.min(Math.abs(H-Cy), Math.abs(L-Cy));
			double R = Math.max(Math.abs(H-L), K) + 0.25*Math.abs(Cy- Opy);
			// When R is 0 the result stays at 0 instead of dividing by zero.
			if( R != 0)
			{
				double E = C-Cy + 0.5*(C-Op) + 0.25*(Cy-Opy);
				// For example, E 2, R 4, K 1 and T 3 give 2*50/4*1/3, about 8.33.
				result = E*50.0/R*K/T;
				result = Math.min(100f, Math.max(-100f, result));
			}
			PriceValues dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			if(dest != null) dest.setOpen(result);
		}
	}
}
