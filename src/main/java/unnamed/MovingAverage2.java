/*
 * Computes a running average of one price slot across a list of TimedPriceValues. computeSma
 * writes the result into another slot of the same records, and calculate writes it into the
 * per-timestamp output records of a ChartDataSource. Both start from the plain mean of the first
 * window, then move the average by (value − average) / period for each later record. Positions
 * with no average are set to NaN or cleared.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Moving average calculation class
 */
public class MovingAverage2 extends BaseIndicator {
	
	protected MovingAverage2() {
		super(null, null, 0, null);
	}

	/**
	 * Helper method to compute SMA
	 * 
	 * @param records
	 * @param minTime
	 * @param days
	 * @param positionFrom
	 * @param positionTo
	 */
	public static void computeSma(ArrayList records, int minTime, int days,
			int positionFrom, int positionTo) {
		// If the records after the minTime offset are too few, or the period is below 1, every
		// record's target slot is set to NaN. For example, minTime 2 with days 5 needs at least 8
		// records.
		if (minTime + days >= records.size() || days < 1) {
			for (int j = 0; j < records.size(); j++) {
				TimedPriceValues value = (TimedPriceValues) records.get(j);
				value.setByIndex(positionTo, Double.NaN);
			}
			return;
		}

		// Records before minTime never get an average.
		for (int j = 0; j < minTime; j++) {
			TimedPriceValues value = (TimedPriceValues) records.get(j);
			value.setByIndex(positionTo, Double.NaN);
		}

		// Break into details...
		ArrayList<TimedPriceValues> unitList = new ArrayList<TimedPriceValues>();
		for (int j = minTime; j < records.size(); j++) {
			TimedPriceValues value = (TimedPriceValues) records.get(j);
			double v = value.getByIndex(positionFrom);
			// Non-finite inputs are set to NaN in the target slot and left out, so the average
			// runs over the remaining finite values as if they were consecutive.
			if (Double.isNaN(v) || Double.isInfinite(v)
					|| Double.NaN == v) {
				value.setByIndex(positionTo, Double.NaN);
			} else {
				unitList.add(value);
			}
		}

		// Dropping non-finite values can leave fewer than days entries even when the size check
		// above passed.
		if (unitList.size() < days) {
			for (int j = 0; j < unitList.size(); j++) {
				TimedPriceValues value = (TimedPriceValues) unitList.get(j);
				value.setByIndex(positionTo, Double.NaN);
			}
			return;
		}

		// Calculate SMA...
		double oldAvg = 0;
		// Example with days 3 and inputs 2, 4, 6, 8: the third record gets (2+4+6)/3 = 4, and the
		// first two get NaN.
		for (int j = 0; j < days; j++) {
			TimedPriceValues value = (TimedPriceValues) unitList.get(j);
			oldAvg += value.getByIndex(positionFrom);

			if (j == days - 1) {
				oldAvg = oldAvg / days;
				value.setByIndex(positionTo, oldAvg);
			} else {
				value.setByIndex(positionTo, Double.NaN);
			}
		}

		// Continuing that example, 8 gives 4 + (8−4)/3 ≈ 5.33. Older values fade by this factor
		// instead of leaving a fixed window.
		for (int j = days; j < unitList.size(); j++) {
			TimedPriceValues value = (TimedPriceValues) unitList.get(j);
			double diff = value.getByIndex(positionFrom) - oldAvg;
			diff = diff / days;
			oldAvg += diff;
			value.setByIndex(positionTo, oldAvg);
		}
	}
	
	@Override
    public void calculate(ArrayList records, ChartDataSource chartDataSource,
                          int chartId) {

        int period = this.period;
        // Uses the same seeding and update as computeSma, but reads the slot chosen by
        // ohlcPriority and writes each result to the open of the output record for that timestamp.
        // Non-finite values are not filtered here.
        if (period >= records.size() || period < 1) {
            for (int j = 0; j < records.size(); j++) {
                TimedPriceValues value = (TimedPriceValues) records.get(j);
                chartDataSource.clearRecord(value.timestamp, chartId, this.chartId);
            }
            return;
        }

        // Simple average over the first period
        double oldAvg = 0;
        for (int j = 0; j < period; j++) {
            TimedPriceValues value = (TimedPriceValues) records.get(j);
            oldAvg += value.getByIndex(this.ohlcPriority.getIndex());

            if (j == period - 1) {
                oldAvg = oldAvg / this.period;
                PriceValues obj = chartDataSource
                        .getRecordForTime(value.timestamp, chartId, this.chartId);
                // Timestamps with no output record are skipped, and the running average still
                // advances.
                if (obj != null) {
                    obj.setOpen(oldAvg);
                }
            } else {
                chartDataSource
                        .clearRecord(value.timestamp, chartId, this.chartId);
            }
        }

        for (int j = period; j < records.size(); j++) {
            TimedPriceValues value = (TimedPriceValues) records.get(j);
            double diff = value.getByIndex(this.ohlcPriority.getIndex())
                    - oldAvg;
            diff = diff / this.period;
            oldAvg += diff;
            PriceValues obj = chartDataSource
                    .getRecordForTime(value.timestamp, chartId, this.chartId);
            if (obj != null) {
                obj.setOpen(oldAvg);
            }
        }
    }

}
