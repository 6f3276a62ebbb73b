/*
 * Copies each record's maximum field into the open of the matching output record for this volume
 * series, then logs how long the pass took.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * The volume indicator
 */
public class VolumeIndicator extends BaseIndicator
{

	/**
	 * Constructor
	 * 
	 * @param series
	 *            Chart series object
	 * @param chartId
	 *            Chart ID
	 * @param chartRegion
	 *            The chart region
	 */
	public VolumeIndicator(ChartSeries series,
			int chartId, ChartRegion chartRegion)
	{
		super(series, ChartConstants.ChartID.ID_VOLUME, chartId,
				chartRegion);

		// Some rendering properties...
		useHighLow = true;
		// The output plots with useHighLow on and reads from the OPEN priority slot.
		ohlcPriority = ChartConstants.OHLCPriority.OPEN;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void calculate(ArrayList<TimedPriceValues> records,
			ChartDataSource chartDataSource, int chartId)
	{
		long t1 = System.currentTimeMillis();
		for (int j = 0; j < records.size(); j++)
		{
			TimedPriceValues value = records.get(j);
			PriceValues obj = chartDataSource
					.getRecordForTime(value.timestamp, chartId, this.chartId);
			// Records with no output record for their timestamp are skipped.
			if (obj != null)
			{
				obj.setOpen(value.maximum);
			}
		}
		// The elapsed time is logged in milliseconds.
		Logger.log("**** Volume Calc time " + (System.currentTimeMillis() - t1));
	}

}
