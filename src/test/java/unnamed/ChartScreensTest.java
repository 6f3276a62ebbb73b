package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.loggedIn;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;

import net.pelnotix.android.ui.layouts.market.AdvancedChartActivity;
import net.pelnotix.android.ui.widgets.chart.core.StockChart;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PriceFeedStandIn;

/**
 * The simple and the advanced chart of a symbol, over the stand-in price feed's history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartScreensTest {
    private static final String SYMBOL = "NXS~1010~0";

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    private static Bitmap picture(StockChart chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Picks a dialog item and checks that the chart is drawn differently afterwards. */
    private static void choose(AdvancedChartActivity screen, StockChart chart, int button, int item) throws Exception {
        Bitmap before = picture(chart);
        screen.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(item);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse("item " + item + " changed nothing drawn", before.sameAs(picture(chart)));
    }

    @Test
    public void advancedChartShowsTheStandInsHistoryAndEachDialogChangesIt() throws Exception {
        loggedIn();
        Intent intent = new Intent().putExtra("SYMBOL", SYMBOL);
        AdvancedChartActivity screen = Robolectric.buildActivity(AdvancedChartActivity.class, intent).setup().visible().get();
        final StockChart chart = (StockChart) screen.findViewById(R.id.advancedchart);

        // Today's minute bars of the intraday history reach the chart as its base series.
        await("intraday history", () -> chart.getBaseCP() != null && chart.chartData.timeSlots.size() >= 30);
        assertTrue(chart.intraday);

        // Period 1M: the daily history.
        choose(screen, chart, R.id.chart_period, 2);
        await("daily history", () -> !chart.intraday && chart.chartData.timeSlots.size() >= 20);
        assertEquals(ChartConstants.Period.ONE_MONTH, chart.period);

        // Indicators: the first three (moving average, exponential average, Bollinger bands) are
        // drawn, the fourth is refused with the cap's message.
        Bitmap before = picture(chart);
        screen.findViewById(R.id.chart_indicators).performClick();
        AlertDialog indicators = ShadowAlertDialog.getLatestAlertDialog();
        for (int item = 0; item < 3; item++) {
            Shadows.shadowOf(indicators).clickOnItem(item);
        }
        assertTrue(chart.hasSeries(ChartConstants.ChartID.ID_MOVING_AVERAGE));
        assertTrue(chart.hasSeries(ChartConstants.ChartID.ID_BOLLINGER_BANDS));
        assertFalse(before.sameAs(picture(chart)));

        Shadows.shadowOf(indicators).clickOnItem(3);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.ind_max_exceeded), Shadows.shadowOf(refusal).getMessage().toString());
        assertFalse(chart.hasSeries(ChartConstants.ChartID.ID_RSI));

        // Style candle.
        choose(screen, chart, R.id.chart_style, 1);
        assertEquals(ChartConstants.ChartStyle.CANDLE, chart.getSelectedStyle());

        // Interval weekly: the days fold into weeks.
        int days = chart.chartData.timeSlots.size();
        choose(screen, chart, R.id.chart_interval, 1);
        assertTrue(chart.chartData.timeSlots.size() < days);
    }

    @Test
    public void simpleChartDrawsTodaysBarsAndATapOpensTheAdvancedChart() throws Exception {
        loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleChartFragment fragment = new SimpleChartFragment(null);
        Bundle args = new Bundle();
        args.putString("SYMBOL", SYMBOL);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final LineChart line = (LineChart) fragment.getView().findViewById(R.id.simplechart);
        await("today's bars", () -> line.getEntryCount() > 0);
        assertEquals(OhlcChartManager.getInstance().getDailyChart(SYMBOL).size(), line.getEntryCount());

        line.performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AdvancedChartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SYMBOL, next.getStringExtra("SYMBOL"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheTapAsksTheHostForTheAdvancedChartView() throws Exception {
        loggedIn();
        final Bundle[] restored = new Bundle[1];
        final int[] status = new int[1];
        FragmentListener host = new FragmentListener() {
            public void onStatus(int state) { status[0] = state; }
            public void onSave(Bundle state) { }
            public void onRestore(Bundle state) { restored[0] = state; }
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleChartFragment fragment = new SimpleChartFragment(host);
        Bundle args = new Bundle();
        args.putString("SYMBOL", SYMBOL);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.simplechart).performClick();
        assertEquals(101, status[0]);
        assertEquals(SYMBOL, restored[0].getString("SYMBOL"));
    }
}
