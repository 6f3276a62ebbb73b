/*
 * Drives MainActivity's market sections under Robolectric as a logged-in user, against the price
 * server that startServer starts once for the class. Each test first calls loggedIn, which waits
 * until CodeTable, MixDataManager and MarketDataCache hold the reference data the screens read. It
 * then opens a section through open, or through an ActivityController when it also recreates the
 * activity. Values arrive from the feed asynchronously, so checks on live data poll through
 * AppSteps.await, while rows and text read adapter views and TextViews directly. The
 * FragmentFactory singleton is cleared before every test, so tests with and without sw600dp
 * qualifiers each get their own phone or tablet choice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.forget;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.shared.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.PriceFeedStandIn;

/**
 * The market screens against the stand-in price server, opened from the main screen's menu as a
 * logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so every test and loggedIn share one running
        // server.
        PriceFeedStandIn.start();
    }

    /**
     * Clearing before every test, not once per class, matters because a tablet test that ran after
     * a phone test would otherwise reuse the phone factory.
     */
    @Before
    public void forgetFactory() throws Exception {
        // The factory keeps its first choice (phone or tablet) for the process.
        forget(FragmentFactory.class, "instance");
    }

    /**
     * Logs in as the documented user unless an earlier test did, and waits for the reference
     * data (every exchange's indices, the full market, the global market summary).
     */
    static void loggedIn() throws Exception {
        // AppSteps.loggedIn decides whether a login is still needed, so calling loggedIn from
        // several tests or test classes is expected.
        AppSteps.loggedIn();
        // The wait needs at least four NXS symbols, at least two GMS items and exactly three
        // market indices; three matches the three exchange rows the market summary tests expect.
        try {
            // The exchange list is read (and kept) only once the symbols have come.
            await("reference data", () -> CodeTable.getInstance().getExchangeStocks("NXS").size() >= 4
                    && MixDataManager.getInstance().getAllStocks().size() >= 2
                    && MarketDataCache.getInstance().getMarketStocks().size() == 3);
        } catch (AssertionError e) {
            // Rethrows await's failure with the three counts read at the moment of failure, so the
            // message shows which part of the reference data fell short.
            throw new AssertionError(e.getMessage() + ": indices " + MarketDataCache.getInstance().getMarketStocks().size()
                    + ", NXS symbols " + CodeTable.getInstance().getExchangeStocks("NXS").size()
                    + ", GMS items " + MixDataManager.getInstance().getAllStocks().size());
        }
    }

    /**
     * setup() takes the new activity through create, start and resume; idling the main looper
     * after the menu click lets the section's fragment transaction and posted work run before the
     * caller looks up views. Each call builds a separate activity.
     */
    static MainActivity open(int section) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(main).clickMenuItem(section);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Casts the view with the given id to TextView, so a missing id throws NullPointerException
     * and a view of another type throws ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Inflates a fresh view for each position with getView(i, null, list) and reads its symbol
     * text. Positions whose getItem is null are skipped, so an adapter with five positions and one
     * null item yields four strings.
     */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                texts.add(text(adapter.getView(i, null, list), R.id.txt_symbol));
            }
        }
        return texts;
    }

    @Test
    public void marketSummaryListsEachExchangesIndexLiveAndOpensItsSummary() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_market_summary);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.markets_list_recycler_view);
        // RecyclerView's child count is the number of rows laid out, one per exchange index.
        await("three exchanges", () -> list.getChildCount() == 3);
        assertTrue(text(list.getChildAt(0), R.id.txt_symbol).startsWith("ADSM - Arid General Index"));
        // Row 1 is GLX because the rows follow exchange code order (ADSM, GLX, NXS). Its price
        // text is captured here and compared later, which shows that a live update repainted the
        // row.
        final String first = text(list.getChildAt(1), R.id.txt_price);
        await("an index move", () -> !first.equals(text(list.getChildAt(1), R.id.txt_price)));
        // The indices panel shows NXS's index too; once it closes, the list still holds it.
        Shadows.shadowOf(main).clickMenuItem(R.id.panel_market_indices);
        // Two menu clicks on the same panel item open the indices panel and then close it again.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Shadows.shadowOf(main).clickMenuItem(R.id.panel_market_indices);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After the panel closes, the action bar title must be back to the section's title.
        assertEquals(main.getString(R.string.section_market_summary), main.getSupportActionBar().getTitle().toString());
        for (int i = 0; i < 2; i++) {
            // twice: a price already on its way when the panel closed moves it once
            final String nxs = text(list.getChildAt(2), R.id.txt_price);
            // Row 2 is NXS. The captured text is compared against freshly read text on every poll.
            await("NXS's index moves on", () -> !nxs.equals(text(list.getChildAt(2), R.id.txt_price)));
        }

        // Tapping GLX's row opens its summary into the txt_panel view.
        list.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final TextView summary = (TextView) main.findViewById(R.id.txt_panel);
        await("the summary", () -> summary.getText().toString().contains("Status Open"));
        assertTrue(summary.getText().toString().startsWith("GLX"));
        // getOrCreateItem returns the cached GLX exchange, and positive volume and trade counts
        // show that the summary's data reached the cache, not just the text view.
        Exchange glx = MarketDataCache.getInstance().getOrCreateItem("GLX");
        assertTrue(glx.totalVolume > 0 && glx.trades > 0);
    }

    @Test
    public void subMarketsFollowTheExchangeSpinner() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_sub_markets);
        final ListView list = (ListView) main.findViewById(R.id.submarket_list);
        Spinner exchanges = (Spinner) main.findViewById(R.id.sub_market_exchanges);
        // ADSM, GLX, NXS by code
        assertTrue(((String) exchanges.getItemAtPosition(1)).startsWith("GLX"));

        // Position 1 is GLX. Its single sub-market is MAIN, and its values text includes the
        // maximum shown.
        exchanges.setSelection(1);
        await("GLX's sub-market", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("MAIN", text(row, R.id.txt_name));
        assertTrue(text(row, R.id.txt_values).contains("Max 500000"));

        exchanges.setSelection(0);
        // Selecting ADSM must empty the adapter and show the empty view, not keep GLX's row.
        await("ADSM has none", () -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void globalMarketSummaryShowsItsGroupsInOrder() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_global_market_summary);
        ExpandableListView indices = (ExpandableListView) main.findViewById(R.id.lv_gms_indicies);
        ExpandableListAdapter groups = indices.getExpandableListAdapter();
        // The group counts are asserted without waiting, because loggedIn already waited for the
        // GMS items. The currencies list below, by contrast, fills asynchronously.
        assertEquals(2, groups.getGroupCount());
        assertEquals("Middle East", ((TextView) groups.getGroupView(0, true, null, indices).findViewById(R.id.txt_title)).getText().toString());
        assertEquals(3, groups.getChildrenCount(0));
        assertEquals(1, groups.getChildrenCount(1));

        ListView currencies = (ListView) main.findViewById(R.id.lv_gms_list);
        await("currencies", () -> currencies.getAdapter().getCount() == 2);
    }

    @Test
    public void globalMarketSummaryShownOnceAfterRestore() throws Exception {
        loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(controller.get()).clickMenuItem(R.id.section_global_market_summary);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // rotation does.
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment host = controller.get().getSupportFragmentManager().findFragmentByTag("HOST");
        // the restored pager only, no second one over it
        assertEquals(1, host.getChildFragmentManager().getFragments().size());
        // If the section added its pager again after the restore, the host would hold two child
        // fragments and the container two views.
        assertEquals(1, ((ViewGroup) host.getView().findViewById(R.id.continer)).getChildCount());
    }

    @Test
    public void marketSummaryListSurvivesRotationAndStillOpensASummary() throws Exception {
        loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(controller.get()).clickMenuItem(R.id.section_market_summary);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.markets_list_recycler_view);
        await("three exchanges", () -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The MarketSummary fragment receives the tapped exchange code in its EXG argument, so row
        // 1 after the restore must still map to GLX.
        assertEquals("GLX", main.getHost().getChildFragmentManager().findFragmentByTag("MarketSummary").getArguments().getString("EXG"));
    }

    @Test
    public void sectorsTimeAndSalesAndFullMarketShowTheDefaultMarket() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_sectors);
        ExpandableListView sectors = (ExpandableListView) main.findViewById(R.id.lv_sectors);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < sectors.getExpandableListAdapter().getGroupCount(); i++) {
            // The group objects are the sector names as strings.
            names.add((String) sectors.getExpandableListAdapter().getGroup(i));
        }
        assertTrue(names.toString(), names.contains("CEMENT") && names.contains("PETRO"));

        // Each open builds a new activity, so each section is checked in a fresh screen.
        main = open(R.id.section_time_and_sales);
        final ListView trades = (ListView) main.findViewById(R.id.lv_market_list);
        await("the backlog", () -> trades.getAdapter().getCount() >= 80);

        main = open(R.id.section_full_market);
        ListView full = (ListView) main.findViewById(R.id.lv_market_list);
        List<String> symbols = rows(full);
        assertTrue(symbols.toString(), symbols.contains("1010") || symbols.size() >= 4);
        // Tapping position 0 of the full market must open the quote for the first NXS symbol,
        // which shows that the default market is NXS.
        full.performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment quote = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertEquals(CodeTable.getInstance().getExchangeStocks("NXS").get(0).toKey(), quote.getArguments().getString("SYMBOL"));
    }

    @Test
    public void marketIndicesSwitchWithTheSpinner() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_market_summary);
        Shadows.shadowOf(main).clickMenuItem(R.id.panel_market_indices);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment indices = main.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        final ListView list = (ListView) indices.getView().findViewById(R.id.lv_indices_list);
        Spinner markets = (Spinner) indices.getView().findViewById(R.id.spnr_markets);

        markets.setSelection(2);
        // The count of 2 includes the header row, so row 1 is the NXS index itself.
        await("NXS index", () -> list.getAdapter().getCount() == 2);
        Stock nxsi = (Stock) list.getAdapter().getItem(1);
        assertEquals("NXSI~NXS~7", nxsi.toKey());
        markets.setSelection(1);
        // The adapter repaints asynchronously after a spinner change, so the test waits for the
        // key to change rather than reading it straight away.
        await("GLX index", () -> ((Stock) list.getAdapter().getItem(1)).toKey().equals("GLXI~GLX~7"));

        // the header is row 0
        list.performItemClick(null, 1, 0);
        // Idling lets the click's fragment transaction commit, so DETAIL_QUOTE can be found.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment quote = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertEquals("GLXI~GLX~7", quote.getArguments().getString("SYMBOL"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletMarketSummaryChartsTheDefaultMarketsIndex() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_market_summary);
        // On a tablet, the market summary section also adds a chart fragment whose SYMBOL is the
        // default market's index key, the same key the phone indices panel shows for NXS.
        Fragment chart = main.getHost().getChildFragmentManager().findFragmentByTag("EXG_ADVANCED_CHART");
        assertEquals("NXSI~NXS~7", chart.getArguments().getString("SYMBOL"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOverviewShowsIndicesCommoditiesAndCurrencies() throws Exception {
        loggedIn();
        MainActivity main = open(R.id.section_global_market_summary);
        ViewGroup commodities = (ViewGroup) main.findViewById(R.id.continer_commodities);
        // Each of the three tablet panes is checked without waiting, so their data must already be
        // present when the section opens.
        assertEquals(2, ((android.support.v4.view.ViewPager) commodities.findViewById(R.id.vp_gms_commodities)).getAdapter().getCount());
        assertEquals(2, ((ListView) main.findViewById(R.id.continer_currencies).findViewById(R.id.lv_gms_list)).getAdapter().getCount());
        assertEquals(2, ((ExpandableListView) main.findViewById(R.id.lv_gms_indicies)).getExpandableListAdapter().getGroupCount());
    }
}
