/*
 * Draws a zig-zag line through price swings larger than a threshold, measured in points or
 * percent. calculate walks the records once, holding the current swing extreme and its timestamp.
 * getSignal compares each new price with that extreme, and a move past the threshold in the
 * opposite direction writes the extreme as a pivot through setValue. Every other output record is
 * cleared as the walk passes it, so only the start, the confirmed pivots and the final points keep
 * values.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * ZigZag indicator calculation
 */
public class ZigZagIndicator extends BaseIndicator {

    /**
     * ZigZag threshold
     */
    protected float threshold = 5.0f;

    /**
     * The zig zag method
     */
    protected ChartConstants.ZigZagCalculationMethod method = ChartConstants.ZigZagCalculationMethod.POINTS;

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
    public ZigZagIndicator(ChartSeries series, int chartId,
                           ChartRegion chartRegion) {
        super(series, ChartConstants.ChartID.ID_ZIGZAG, chartId, chartRegion);

        this.useHighLow = false;
    }

    /**
     * Get the signal between values
     * 
     * @param value1
     * @param value2
     * @return <p>
     *         -1 if value 1 is short, 0 if neutral and 1 if bullish
     *         </p>
     */
    private byte getSignal(double value1, double value2) {
        // With POINTS, threshold 5 and value2 100: 106 gives 1, 94 gives −1, and 97 gives 0.
        // PERCENT uses 105 and 95 as the bounds for the same inputs. Any other method yields 0.
        byte signal = 0;
        double itemVal1 = value1;
        double itemVal2 = value2;
        switch (this.method) {
        case POINTS:

            if (itemVal1 > itemVal2 + this.threshold) {
                signal = 1;
            } else if (itemVal1 < itemVal2 - this.threshold) {
                signal = -1;
            } else {
                signal = 0;
            }
            break;
        case PERCENT:
            if (itemVal1 > itemVal2 * (1 + this.threshold / 100.0f)) {
                signal = 1;
            } else if (itemVal1 < itemVal2 * (1 - this.threshold / 100.0f)) {
                signal = -1;
            } else {
                signal = 0;
            }
            break;
        default:
            break;
        }
        return signal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void copyFrom(ChartSeries series) {
        super.copyFrom(series);

        // Threshold, method and source are copied only when the other series is also a
        // ZigZagIndicator.
        if (series instanceof ZigZagIndicator) {
            ZigZagIndicator ind = (ZigZagIndicator) series;
            this.threshold = ind.threshold;
            this.method = ind.method;
            this.source = ind.source;
        }
    }

    /**
     * Helper method to copy to TimedPriceValues
     * 
     * @param chartDataSource
     * @param chartId
     * @param time
     * @param value
     */
    protected void setValue(ChartDataSource chartDataSource, int chartId,
                            long time, double value) {
        // Timestamps with no output record are ignored.
        TimedPriceValues obj = (TimedPriceValues) chartDataSource.getRecordForTime(time, chartId,
                this.chartId);
        if (obj != null) {
            obj.setOpen(value);
        }
    }

    @Override
    public void calculate(ArrayList records,
                          ChartDataSource chartDataSource, int chartId) {

        long t1 = System.currentTimeMillis();

        // An empty list throws IndexOutOfBoundsException here. The first record's price is always
        // written as the line's starting point.
        TimedPriceValues startValue = (TimedPriceValues) records.get(0);
        double curValue = startValue.getByIndex(this.ohlcPriority
                .getIndex());
        setValue(chartDataSource, chartId, startValue.timestamp, curValue);

        long lastChangedAt = startValue.timestamp;
        // m_lastSignal holds the trend state: 0 before the first move past the threshold, 1 while
        // rising and −1 while falling.
        byte m_lastSignal = 0;

        for (int j = 1; j < records.size(); j++) {
            // Each record is cleared before its state step. Pivots are later written at
            // lastChangedAt, which is the current or an earlier record, so they land after that
            // record's clear.
            TimedPriceValues value = (TimedPriceValues) records.get(j);
            double nextValue = value.getByIndex(this.ohlcPriority
                    .getIndex());

            // Clear the value until we've filled in the correct position...
            chartDataSource
                    .clearRecord(value.timestamp, chartId, this.chartId);

            switch (m_lastSignal) {
            case -1:
                // We're SHORT, so search for a lower value
                byte signal = getSignal(nextValue, curValue);

                // While falling, both a drop past the threshold and any smaller new low move the
                // extreme down.
                if (signal == -1) {
                    curValue = nextValue;
                    lastChangedAt = value.timestamp;
                } else if (signal == 0 && nextValue < curValue) {
                    curValue = nextValue;
                    lastChangedAt = value.timestamp;
                } else if (signal == 1) {
                    // Switch curValue, and set values
                    setValue(chartDataSource, chartId, lastChangedAt, curValue);
                    // A rise past the threshold confirms the low at lastChangedAt as a pivot and
                    // starts a rising swing at this record.
                    lastChangedAt = value.timestamp;
                    curValue = nextValue;
                    m_lastSignal = 1;
                }
                break;
            case 0:
                // Search for the first signal
                m_lastSignal = getSignal(nextValue, curValue);
                if (m_lastSignal != 0) {
                    curValue = nextValue;
                    lastChangedAt = value.timestamp;
                }
                break;
            case 1:
                // We're LONG, so search for a higher value
                signal = getSignal(nextValue, curValue);

                if (signal == 1) {
                    curValue = nextValue;
                    lastChangedAt = value.timestamp;
                } else if (signal == 0 && nextValue > curValue) {
                    curValue = nextValue;
                    lastChangedAt = value.timestamp;
                } else if (signal == -1) {
                    // Switch curValue, and set values
                    setValue(chartDataSource, chartId, lastChangedAt, curValue);
                    // This mirrors the falling case: a drop past the threshold writes the high as
                    // a pivot.
                    lastChangedAt = value.timestamp;
                    curValue = nextValue;
                    m_lastSignal = -1;
                }
                break;
            }

            // On the last record the unconfirmed extreme is written. If it lies earlier, the last
            // price is written too, so the line reaches the end. In the example above, 101 is
            // both.
            if (j == records.size() - 1) {
                // Ensure we add the last value
                setValue(chartDataSource, chartId, lastChangedAt, curValue);
                if (lastChangedAt != value.timestamp) {
                    setValue(chartDataSource, chartId, value.timestamp,
                            nextValue);
                }
            }
        }

        // The elapsed time of the pass is logged in milliseconds.
        Logger.log("**** ZigZag Calc time " + (System.currentTimeMillis() - t1));

    }

}
