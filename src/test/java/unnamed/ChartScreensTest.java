/*
 * Drives the chart screens end to end after AppSteps' start and login. A symbol is reached by
 * tapping a watchlist row on a phone, or through search under the sw600dp tablet qualifier.
 * chartTab waits for the detail's line chart to get entries; tapping that chart leads to the
 * advanced chart. advancedChartShowsAndChangesTheHistory works the advanced chart's period,
 * indicator, style and interval dialogs. It renders the chart to bitmaps before and after each
 * choice to prove the drawing changed. Native graphics mode makes that rendering produce real
 * pixels, so the comparisons are meaningful.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.find;
import static unnamed.AppSteps.findView;
import static unnamed.AppSteps.forget;
import static unnamed.AppSteps.idle;
import static unnamed.AppSteps.loggedIn;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.layouts.market.AdvancedChartActivity;
import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.widgets.chart.core.StockChart;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

import org.junit.Before;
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
 * The charts of a symbol the user opened, from the app's start, over the stand-in price feed's
 * history: the detail quote's Chart tab, the advanced chart it opens, and the tablet market
 * summary's index chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartScreensTest {

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void forgetFactory() throws Exception {
        // The factory keeps its first choice (phone or tablet) for the process.
        forget(FragmentFactory.class, "instance");
    }

    /** The detail quote's Chart tab of symbol, once it has drawn bars of today. */
    private static LineChart chartTab(MainActivity main, String symbol) throws Exception {
        // The detail is found by tag on the host's child manager. The assertion makes sure the
        // shown detail belongs to the requested symbol before its chart is read.
        Fragment detail = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertEquals(symbol, detail.getArguments().getString("SYMBOL"));
        final LineChart line = (LineChart) find(detail.getChildFragmentManager(), SimpleChartFragment.class)
                .getView().findViewById(R.id.simplechart);
        await("today's bars", () -> line.getEntryCount() > 0);
        return line;
    }

    /**
     * Renders the chart at its current laid-out size. The chart must already have a nonzero width
     * and height, because createBitmap refuses zero.
     */
    private static Bitmap picture(StockChart chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Picks a dialog item and checks that the chart is drawn differently afterwards. */
    private static void choose(View screen, StockChart chart, int button, int item) {
        Bitmap before = picture(chart);
        screen.findViewById(button).performClick();
        // The dialog the button opened is the latest alert dialog, and the item is picked by its
        // position.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        assertFalse("item " + item + " changed nothing drawn", before.sameAs(picture(chart)));
    }

    /**
     * The advanced chart takes period 1M and shows the daily history; three indicators (a fourth
     * is refused), candles and weekly bars each change what it draws.
     */
    private static void advancedChartShowsAndChangesTheHistory(View screen) throws Exception {
        final StockChart chart = (StockChart) screen.findViewById(R.id.advancedchart);
        // Period 1M, chosen while the history may still be on its way.
        screen.findViewById(R.id.chart_period).performClick();
        // Item 2 of the period dialog is taken as 1M, which the assertion after the wait confirms.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The history counts as loaded once a base series exists, the chart has left intraday mode
        // and at least 20 time slots are present.
        await("daily history", () -> chart.getBaseCP() != null && !chart.intraday && chart.chartData.timeSlots.size() >= 20);
        assertEquals(ChartConstants.Period.ONE_MONTH, chart.period);

        Bitmap before = picture(chart);
        screen.findViewById(R.id.chart_indicators).performClick();
        AlertDialog indicators = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the first four items of the indicator dialog in turn. The refusal of the fourth
        // brings up a new alert dialog, which is why the limit message is read from the latest
        // dialog, not from indicators.
        for (int item = 0; item < 4; item++) {
            Shadows.shadowOf(indicators).clickOnItem(item);
        }
        assertTrue(chart.hasSeries(ChartConstants.ChartID.ID_BOLLINGER_BANDS));
        assertFalse(chart.hasSeries(ChartConstants.ChartID.ID_RSI));
        assertEquals(screen.getContext().getString(R.string.ind_max_exceeded),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(before.sameAs(picture(chart)));

        choose(screen, chart, R.id.chart_style, 1);
        assertEquals(ChartConstants.ChartStyle.CANDLE, chart.getSelectedStyle());
        // The daily slot count taken here must shrink after interval item 1, since weekly bars
        // group several days into one slot.
        int days = chart.chartData.timeSlots.size();
        choose(screen, chart, R.id.chart_interval, 1);
        assertTrue(chart.chartData.timeSlots.size() < days);
    }

    /**
     * Phone: the watchlist row of 2010, its Chart tab keeps the symbol after a swipe to another
     * tab and back, and a tap opens the advanced chart over the whole screen.
     */
    @Test
    public void phoneChartTabOfAWatchlistRowShowsItsHistory() throws Exception {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.listview);
        // Position 0 is never compared. Every row whose stock key matches is clicked.
        for (int i = 1; i < list.getCount(); i++) {
            if ("2010~NXS~0".equals(((Stock) list.getItemAtPosition(i)).toKey())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        chartTab(main, "2010~NXS~0");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Moves to page 2 and back to 0 without animation; chartTab then checks that the Chart
        // page still carries the same symbol.
        pager.setCurrentItem(2, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        chartTab(main, "2010~NXS~0").performClick();

        // On the phone the tap starts AdvancedChartActivity with the symbol as an extra. visible()
        // lays its views out, so the chart has a size to draw into.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("2010~NXS~0", next.getStringExtra("SYMBOL"));
        AdvancedChartActivity chart = Robolectric.buildActivity(AdvancedChartActivity.class, next).setup().visible().get();
        advancedChartShowsAndChangesTheHistory(chart.getWindow().getDecorView());
    }

    /**
     * Tablet: a symbol found by the search, its Chart tab, and the advanced chart the tap opens
     * in the page.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletChartTabOfASearchResultShowsItsHistory() throws Exception {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.action_search).performClick();
        idle();
        final SearchView search = findView(main.getWindow().getDecorView(), SearchView.class);
        // The query is submitted straight away. The wait then needs the suggestions adapter to
        // hold exactly one result.
        search.setQuery("galax bank", true);
        await("the search result", () -> search.getSuggestionsAdapter() != null && search.getSuggestionsAdapter().getCount() == 1);
        SearchView.SearchAutoComplete text = findView(search, SearchView.SearchAutoComplete.class);
        // Calls the suggestion list's item listener directly for row 0, standing in for a tap on
        // the only result.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();

        chartTab(main, "GLXB~GLX~0").performClick();
        idle();
        // On a tablet the advanced chart is a fragment inside the host, and it must be the one now
        // filling the watchlist container.
        Fragment chart = main.getHost().getChildFragmentManager().findFragmentByTag("ADVANCED_CHART");
        assertEquals(chart, main.getHost().getChildFragmentManager().findFragmentById(R.id.container_watchlist));
        advancedChartShowsAndChangesTheHistory(chart.getView());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletMarketSummaryChartShowsTheIndexsHistory() throws Exception {
        // Uses MarketScreensTest's own login and navigation helpers. The index chart must then
        // reach 30 time slots and show the key NXSI~NXS~7.
        MarketScreensTest.loggedIn();
        MainActivity main = MarketScreensTest.open(R.id.section_market_summary);
        Fragment chart = main.getHost().getChildFragmentManager().findFragmentByTag("EXG_ADVANCED_CHART");
        final StockChart index = (StockChart) chart.getView().findViewById(R.id.advancedchart);
        await("the index's history", () -> index.getBaseCP() != null && index.chartData.timeSlots.size() >= 30);
        assertEquals("NXSI~NXS~7", index.stock.toKey());
    }
}
