/*
 * Checks the chart's indicator arithmetic on known closes. setUp builds a daily StockChart over
 * the whole history. load feeds it one bar per day, with the given close, open and low one below
 * it and high one above it. add attaches an indicator and rebuilds the panels. valueAt reads an
 * indicator's result from the open field of that series' record at a bar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.widgets.chart.core.StockChart;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Indicators on a daily chart of known closes, against values worked by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartIndicatorTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private StockChart chart;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the splash screen does at start; the volume's name is read through it.
        AppResources2.getInstance().setAppContext(activity.getApplicationContext());
        chart = new StockChart(activity, null);
        chart.intraday = false;
        chart.interval = ChartConstants.HistoryInterval.DAILY.getSeconds();
        chart.period = ChartConstants.Period.ALL_HISTORY;
    }

    private void load(double... closes) {
        ArrayList<PriceBar> bars = new ArrayList<PriceBar>();
        for (int i = 0; i < closes.length; i++) {
            PriceBar bar = new PriceBar();
            // The integer division drops the time of day, so the first bar sits on a UTC midnight
            // and each later bar is exactly one day further.
            bar.timestamp = 1600000000000L / DAY * DAY + i * DAY;
            // High and low are always close plus and minus one; the Williams %R example depends on
            // that.
            bar.open = bar.low = (float) closes[i] - 1;
            bar.high = (float) closes[i] + 1;
            bar.close = (float) closes[i];
            bar.volume = 100;
            bars.add(bar);
        }
        chart.setBaseData(bars, new Stock("TDWL~1010~0"), false);
    }

    /** Adds an indicator the way the indicator dialog does. */
    private ChartSeries add(ChartConstants.ChartID id) {
        ChartSeries series = chart.addSeries(id, 0);
        chart.initPanels();
        return series;
    }

    /**
     * Indicator results are read from the record's open field at the series' own column, so this
     * works for any single-valued series.
     */
    private double valueAt(ChartSeries series, int bar) {
        return chart.chartData.getRecord(bar, chart.indexOfSeries(series)).open;
    }

    @Test
    public void movingAverageOf21ClosesStartsAtTheTwentyFirstBar() {
        double[] closes = new double[30];
        for (int i = 0; i < closes.length; i++) closes[i] = i + 1;
        load(closes);
        ChartSeries ma = add(ChartConstants.ChartID.ID_MOVING_AVERAGE);

        // A 21-close window first fits at bar 20 (closes 1 to 21), so bar 19 and every earlier bar
        // have no record for the average.
        assertNull(chart.chartData.getRecord(19, chart.indexOfSeries(ma)));
        assertEquals(11.0, valueAt(ma, 20), 1e-9);   // (1 + ... + 21) / 21
        assertEquals(20.0, valueAt(ma, 29), 1e-9);   // (10 + ... + 30) / 21
    }

    @Test
    public void rsiSmoothsGainsAndLossesOver14Bars() {
        // 14 changes: ten of +1 and four of -1, then one of +2.
        double[] closes = {50, 51, 52, 51, 52, 53, 52, 53, 54, 53, 54, 55, 54, 55, 56, 58};
        load(closes);
        ChartSeries rsi = add(ChartConstants.ChartID.ID_RSI);

        // Average gain 10/14, average loss 4/14: RSI = 100 * 10 / 14.
        assertEquals(100.0 * 10 / 14, valueAt(rsi, 14), 1e-9);
        // Smoothed: gain (10/14 * 13 + 2) / 14, loss (4/14 * 13) / 14, so 100 * 158 / 210.
        assertEquals(100.0 * 158 / 210, valueAt(rsi, 15), 1e-9);
    }

    @Test
    public void bollingerBandsLieTwoDeviationsAroundTheAverage() {
        // Closes alternate 10 and 12: the 20-bar average is 11 and the deviation 1.
        double[] closes = new double[45];
        for (int i = 0; i < closes.length; i++) closes[i] = i % 2 == 0 ? 10 : 12;
        load(closes);
        BollingerBandsAccessor bands = (BollingerBandsAccessor) add(ChartConstants.ChartID.ID_BOLLINGER_BANDS);

        assertEquals(11.0, valueAt((ChartSeries) bands, 44), 1e-9);
        assertEquals(13.0, valueAt(bands.getUpperBand(), 44), 1e-9);
        assertEquals(9.0, valueAt(bands.getLowerBand(), 44), 1e-9);
    }

    @Test
    public void volumeAndWilliamsRReadTheBarsVolumeAndClose() {
        double[] closes = {10, 11, 12, 13, 14, 13};
        load(closes);
        ChartSeries volume = add(ChartConstants.ChartID.ID_VOLUME);
        ChartSeries williams = add(ChartConstants.ChartID.ID_WILLS_R);

        // Every bar was loaded with volume 100, so the volume series must pass it through
        // unchanged.
        assertEquals(100.0, valueAt(volume, 5), 1e-9);
        // Last 5 bars: highest high 15, lowest low 10, close 13: -100 * (15 - 13) / (15 - 10).
        assertEquals(-40.0, valueAt(williams, 5), 1e-9);
    }

    @Test
    public void priceOscillatorComparesTheCloseWithIts25BarAverage() {
        double[] closes = new double[30];
        for (int i = 0; i < closes.length; i++) closes[i] = i + 1;
        load(closes);
        ChartSeries oscillator = add(ChartConstants.ChartID.ID_PRICE_OSCILL);

        // Fast period 1 is the close itself, 30; the 25-bar average of 6..30 is 18.
        assertEquals(100.0 * (30 - 18) / 18, valueAt(oscillator, 29), 1e-9);
    }
}
