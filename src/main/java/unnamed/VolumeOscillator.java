package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * The volume oscillator
 */
public class VolumeOscillator extends BaseIndicator
{

	/**
	 * Pricing method
	 */
	private ChartConstants.CalculationMethod pricingMethod = ChartConstants.CalculationMethod.POINTS;

	/**
	 * Short period
	 */
	private int shortPeriod;

	/**
	 * Long period
	 */
	private int longPeriod;

	/**
	 * Moving average method
	 */
	private ChartConstants.MACalculationMethod maMethod;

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
	public VolumeOscillator(ChartSeries series, int chartId,
			ChartRegion chartRegion)
	{
		super(series, ChartConstants.ChartID.ID_VOLUME_OSCILL, chartId, chartRegion);

		this.useHighLow = false;
		// Defaults: a 2-record short average against a 5-record simple long average.
		this.shortPeriod = 2;
		this.longPeriod = 5;
		this.maMethod = ChartConstants.MACalculationMethod.SIMPLE;
	}

	@Override
	public void calculate(ArrayList records, ChartDataSource chartDataSource,
			int chartId)
	{

		for (int j = 0; j < records.size(); j++)
		{
			TimedPriceValues value = (TimedPriceValues) records.get(j);
			// Extra storage must exist on every record before the moving averages write their
			// results into it.
			value.allocateExtra(6);
		}

		// Calculate the short MA for each record
		MovingAverage.calculateMovingAverageTo(records, 0, this.shortPeriod,
				this.maMethod, chartDataSource, 9,
				4, 13);

		// Calculate the long MA for each record
		MovingAverage.calculateMovingAverageTo(records, 0, this.longPeriod,
				this.maMethod, chartDataSource, 11, 4, 14);

		// Subtract the long average from the short one
		for (int j = 0; j < records.size(); j++)
		{
			TimedPriceValues value = (TimedPriceValues) records.get(j);
			double longValue = value
					.getByIndex(14);
			// Outside volume-adjusted mode, the first longPeriod - 1 records are cleared because
			// the long average has not filled yet; with longPeriod 5 that is records 0 to 3.
			boolean defaultValue = maMethod == ChartConstants.MACalculationMethod.VOLUME_ADJUSTED
					? longValue == Double.NaN
					: (longValue == Double.NaN || j < longPeriod - 1);
			if (defaultValue)
			{
				chartDataSource
						.clearRecord(value.timestamp, chartId, this.chartId);
			}
			else
			{
				// Difference of the averages, optionally as a percentage
				double vol = value
						.getByIndex(13)
						- value.getByIndex(14);
				// In percent mode the difference is scaled by the long average: short 12 and long
				// 10 give 20.
				if (pricingMethod == ChartConstants.CalculationMethod.PERCENT)
				{
					vol = vol * 100.0
							/ value.getByIndex(14);
				}

				PriceValues obj = chartDataSource
						.getRecordForTime(value.timestamp, chartId, this.chartId);
				if (obj != null)
				{
					obj.setOpen(vol);
				}
			}
		}

	}

}
