package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants.ChartID;

/**
 * Parabolic SAR that follows close as the uptrend extreme and minimum as the downtrend extreme.
 */
public class ParabolicSar extends BaseIndicator
{
	private float step = 0.02f;
	private float maxStep = 0.2f;
	
	public ParabolicSar(ChartSeries source, int color, ChartRegion pane){
		super(source, ChartID.ID_PARABOLIC_SAR, color, pane);
		setActive(false);
	}
	
	@Override
	public void copyFrom(ChartSeries s) {
		super.copyFrom(s);
		if(s instanceof ParabolicSar)
		{
			ParabolicSar other = (ParabolicSar) s;
			source = other.source;
			step = other.step;
			maxStep = other.maxStep; 
		}
	}
	
	@Override
	public void calculate(ArrayList chartData,
			ChartDataSource ds, int series) 
	{
		
		if(chartData.size() <1) return;
		double spar = 0;
		double ep = 0;
		boolean isReversed = false;

		boolean isUptrend = true;
		
		long ts = System.currentTimeMillis();
		// AF starts at maxStep, not step. It falls back to step only after a reversal.
		double af = maxStep;
		
		TimedPriceValues first = ((TimedPriceValues)chartData.get(0)); 
		// BEGIN Initializing values
		ep = first.close;
		spar = first.minimum+(ep - first.minimum)*af;
		PriceValues dest = ds.getRecordForTime(first.timestamp, series, chartId);
		// The first candle plots its own minimum.
		if(dest != null) dest.setOpen(first.minimum);
		// END initializing values

		int i =1; // first candle done...
		for(;i<chartData.size(); ++i)
		{
			TimedPriceValues candle = (TimedPriceValues) chartData.get(i);
			// START Updating Acceleration factor
			
			if(isReversed)
			{
				af = step;
			}
			else if(af < maxStep)
			{
				// AF grows by step on each new extreme, capped at maxStep. 0.02 reaches 0.2 after
				// 9 increments.
				if(isUptrend && candle.close > ep) af += step;
				else if(!isUptrend && candle.minimum < ep) af += step;
				if(af > maxStep) af = maxStep;
			}
			// END Updating AF
			
			// START Updating EP
			double oldEP = ep;
			if(isUptrend)
			{
				if(isReversed || candle.close > ep) ep = candle.close;
			}
			else // isDowntrend
			{
				if(isReversed|| candle.minimum < ep) ep = candle.minimum;
			}
			// END udapting EP

			// START updating SPAR
			// the SAR before this step is the one plotted and tested for a reversal
			double prevSpar = isReversed ? oldEP : spar;
			// After a reversal the SAR restarts from the extreme point of the finished trend.
			spar = prevSpar + (ep - prevSpar)*af;
			// END Updating SPAR
			
			// START Updating isReversed and isUptrend
			isReversed = false;
			if(isUptrend)
			{
				// The reversal is tested against the SAR before this step, so the new trend's SAR
				// starts on the next candle.
				if(candle.minimum < prevSpar)
				{
					isReversed = true;
					isUptrend = false;
				}
			}
			else
			{
				if(candle.close > prevSpar)
				{
					isReversed = true;
					isUptrend = true;
				}
			}
			// END Updating isReversed and isUptrend

			dest = ds.getRecordForTime(candle.timestamp, series, chartId);
			// Plots prevSpar, the value the reversal test used.
			if(dest != null) dest.setOpen(prevSpar);
		}

        Logger.log("**** Parabolic SAR Calc time " + (System.currentTimeMillis()-ts));
	}
}
