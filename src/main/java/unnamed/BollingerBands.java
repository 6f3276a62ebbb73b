/*
 * Computes one line of a Bollinger band set. The middle line is the plain moving average from
 * MovingAverage, and the upper or lower line adds or subtracts deviation times the standard
 * deviation of prices around that average. Each instance draws the single line chosen by
 * setBandType, and upper and lower instances can be linked through the accessor methods. Defaults
 * are a 20-record simple average and a width of 2.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

public  class BollingerBands extends MovingAverage implements BollingerBandsAccessor {
    private BollingerBands upperBand = null;
    private BollingerBands lowerBand = null;
    public float deviation;
    private ChartConstants.BollingerBandType bandType;

    public BollingerBands(ChartSeries chartSeries, int color, ChartRegion chartRegion) {
        super(chartSeries, ChartConstants.ChartID.ID_BOLLINGER_BANDS, color, chartRegion);
        this.useHighLow = false;
        this.period = 20;
        this.deviation = 2.0F;
        this.bandType = ChartConstants.BollingerBandType.MIDDLE;
        this.filled = false;
        this.index = this.index;
        this.startIndex = -16777216;
        this.penStyle = ChartConstants.PenStyle.PEN_DASH;
        this.lineWidth = 2.0F;
        this.setMethod(ChartConstants.MACalculationMethod.SIMPLE);
    }

    @Override
    public BollingerBands getUpperBand() {
        return this.upperBand;
    }

    @Override
    public void setUpperBand(BollingerBands var_bd) {
        this.upperBand = var_bd;
    }

    @Override
    public void calculate(ArrayList recsList, ChartDataSource dataSrc, int var_si) {
        int i;
        TimedPriceValues seriesRecord;
        TimedPriceValues seriesRecord2;
        PriceValues publicRecord;
        double d = 0.0;
        float var_f = this.deviation;
        // Only the sign of the width differs between the upper and lower bands; MIDDLE returns
        // after the plain average and skips the deviation work.
        switch (this.bandType) {
            case MIDDLE: {
                super.calculate(recsList, dataSrc, var_si);
                return;
            }
            case LOWER: {
                var_f = -this.deviation;
                break;
            }
            case UPPER: {
                var_f = this.deviation;
            }
        }
        // When there are too few records for one window, every record is cleared and nothing is
        // drawn.
        if (this.period > recsList.size()) {
            for (i = 0; i < recsList.size(); ++i) {
                seriesRecord = (TimedPriceValues) recsList.get(i);
                dataSrc.clearRecord(seriesRecord.timestamp, var_si, this.getChartId());
            }
            return;
        }
        for (i = 0; i < recsList.size(); ++i) {
            seriesRecord = (TimedPriceValues) recsList.get(i);
            seriesRecord.allocateExtra(3);
        }
        // Fills slot 11 with the moving average of the priority price; the extra slots allocated
        // just above must exist before this call.
        MovingAverage.calculateMovingAverageTo(recsList, 0, this.period, this.getMethod(), dataSrc, 9, ohlcPriority.getIndex(), 11);
        // first record with a usable moving average value
        int firstValid = Math.max(recsList.size() - 1, 0);
        // Scans from the first full window for a finite average. If none is found, firstValid
        // stays at the last index, which clears every record and draws none.
        for (i = this.period - 1; i < recsList.size(); ++i) {
            seriesRecord2 = (TimedPriceValues) recsList.get(i);
            d = seriesRecord2.getByIndex(11);
            if (Double.isNaN(d) || Double.isInfinite(d) || Double.NaN == d) continue;
            firstValid = i;
            break;
        }
        // Output starts one full window after the first valid average: period 20 with a valid
        // average at 19 gives the first band value at 39, and everything before it is cleared.
        i = firstValid + this.period;
        for (int j = 0; j < i && j < recsList.size(); ++j) {
            seriesRecord2 = (TimedPriceValues) recsList.get(j);
            dataSrc.clearRecord(seriesRecord2.timestamp, var_si, this.getChartId());
        }
        while (i < recsList.size()) {
            TimedPriceValues timedPriceValues = (TimedPriceValues) recsList.get(i);
            d = 0.0;
            // Sums the squared distance of each of the last period prices from the current
            // record's average, not from each record's own average.
            for (int k = 0; k < this.period; ++k) {
                TimedPriceValues timedPriceValues2 = (TimedPriceValues) recsList.get(i - k);
                double d2 = timedPriceValues.getByIndex(11) - timedPriceValues2.getByIndex(ohlcPriority.getIndex());
                d += d2 * d2;
            }
            publicRecord = dataSrc.getRecordForTime(timedPriceValues.timestamp, var_si, this.getChartId());
            if (publicRecord != null) {
                // Population standard deviation: a squared sum of 80 over period 20 gives 2, so
                // with an average of 100 and a width of 2 the upper band is 104 and the lower band
                // is 96.
                double d3 = Math.sqrt(d / this.period);
                if (Double.isNaN(d3)) {
                    d3 = 0.0d;
                }
                publicRecord.setOpen(timedPriceValues.getByIndex(11) + d3 * var_f);
            }
            ++i;
        }
    }

    @Override
    public void setBandType(ChartConstants.BollingerBandType type) {
        this.bandType = type;
    }

    @Override
    public BollingerBands getLowerBand() {
        return this.lowerBand;
    }

    @Override
    public void setLowerBand(BollingerBands var_bd) {
        this.lowerBand = var_bd;
    }
}
