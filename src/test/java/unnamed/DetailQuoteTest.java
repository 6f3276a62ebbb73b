/*
 * Robolectric tests of the detail quote opened by tapping a watchlist row, on phone and tablet
 * configurations. The price feed starts once per class, and the FragmentFactory singleton is
 * forgotten before each test. The helpers tap a symbol, return the host's "DETAIL_QUOTE" fragment,
 * turn its pager and find a page fragment by type. The tests check pushed price updates, depth by
 * price and by order, the page shown without depth permission, state kept across activity
 * recreation, and reuse of one detail for several symbols.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.loggedIn;
import static unnamed.AppSteps.forget;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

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
 * The detail quote opened from the watchlist, against the stand-in price server as the
 * user demo (depth on NXS, none on GLX).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailQuoteTest {

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void forgetFactory() throws Exception {
        // The factory keeps its first choice for the process; each configuration chooses again.
        forget(FragmentFactory.class, "instance");
    }

    /** Starts as the app does and logs in as demo unless an earlier test did. */
    private static MainActivity main() throws Exception {
        // Builds a fresh, fully set-up activity for each call.
        loggedIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the row of symbol in the watchlist the app lands on. */
    private static SymbolDetailFragment tap(MainActivity main, String symbol) {
        BaseHostFragment host = main.getHost();
        ListView list = (ListView) host.getChildFragmentManager().findFragmentByTag("Watchlist").getView().findViewById(R.id.listview);
        // The loop starts at position 1, so position 0 is never matched; each row whose stock key
        // equals the symbol is clicked.
        for (int i = 1; i < list.getCount(); i++) {
            if (symbol.equals(((Stock) list.getItemAtPosition(i)).toKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling commits the detail's fragment transaction; the cast yields null if no row
        // matched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (SymbolDetailFragment) host.getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
    }

    private static String summary(SymbolDetailFragment detail) {
        return ((TextView) detail.getView().findViewById(R.id.txt_panel)).getText().toString();
    }

    /** Turns the detail's pager to page and returns the page's fragment of type. */
    private static <T extends Fragment> T page(SymbolDetailFragment detail, int page, Class<T> type) {
        ((ViewPager) detail.getView().findViewById(R.id.viewpager)).setCurrentItem(page);
        // Idling lets the pager attach the page's fragment before the child fragments are
        // searched; the first fragment of the type is returned.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(Fragment f, int id) {
        return (ListView) f.getView().findViewById(id);
    }

    private static void showsAndUpdatesAPushedPriceAndItsTrades() throws Exception {
        final SymbolDetailFragment detail = tap(main(), "1010~NXS~0");
        // Waits for the quote, checks that it leads with the symbol, then waits for a pushed
        // change to alter the text.
        await("the quote", () -> summary(detail).contains("Last 4"));
        final String first = summary(detail);
        assertTrue(first, first.startsWith("1010 "));
        await("a price move", () -> !summary(detail).equals(first));

        ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.viewpager);
        // The pager has three pages: the chart first, and the trades on page 2, which must get
        // more than one row.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Chart", pager.getAdapter().getPageTitle(0));
        final SymbolTimeAndSalesFragment trades = page(detail, 2, SymbolTimeAndSalesFragment.class);
        await("trades", () -> list(trades, R.id.lv_market_list).getCount() > 1);
    }

    @Test
    public void phoneDetailQuoteShowsAndUpdatesAPushedPrice() throws Exception {
        showsAndUpdatesAPushedPriceAndItsTrades();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletDetailQuoteShowsAndUpdatesAPushedPrice() throws Exception {
        showsAndUpdatesAPushedPriceAndItsTrades();
    }

    @Test
    public void depthRowsByPriceAndByOrder() throws Exception {
        SymbolDetailFragment detail = tap(main(), "1010~NXS~0");
        final DepthTabFragment depth = page(detail, 1, DepthTabFragment.class);
        // The by-price book has five levels. The top row should have flags 2, count 1 and prices
        // in the 40s with two decimals, matching DepthByPriceFragment's row format.
        await("depth by price", () -> list(depth, R.id.lst_depth).getCount() == 5);
        String top = (String) list(depth, R.id.lst_depth).getItemAtPosition(0);
        assertTrue(top, top.matches("2  \\d+  4\\d\\.\\d\\d  \\|  4\\d\\.\\d\\d  \\d+  1"));

        // The by-order button swaps the depth container to DepthByOrderFragment, which again lists
        // five levels.
        depth.getView().findViewById(R.id.rbtn_depthByOrder).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(depth.getChildFragmentManager().findFragmentById(R.id.depth_container) instanceof DepthByOrderFragment);
        await("depth by order", () -> list(depth, R.id.lst_depth).getCount() == 5);
    }

    @Test
    public void depthOfAnExchangeWithoutPermissionShowsTheUnavailablePage() throws Exception {
        // GLX has no depth, so the container holds the unavailable page before and after by-order
        // is chosen.
        SymbolDetailFragment detail = tap(main(), "GLXB~GLX~0");
        DepthTabFragment depth = page(detail, 1, DepthTabFragment.class);
        assertTrue(depth.getChildFragmentManager().findFragmentById(R.id.depth_container) instanceof FeatureUnavailableFragment);
        depth.getView().findViewById(R.id.rbtn_depthByOrder).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(depth.getChildFragmentManager().findFragmentById(R.id.depth_container) instanceof FeatureUnavailableFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletDetailQuoteSurvivesRotationWithItsDepthByOrder() throws Exception {
        loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // By-order is chosen before the rebuild, so after recreate the restored depth tab must
        // still hold DepthByOrderFragment.
        page(tap(controller.get(), "1010~NXS~0"), 1, DepthTabFragment.class).getView().findViewById(R.id.rbtn_depthByOrder).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After recreate the detail is a new instance, fetched again by tag from the new host.
        final SymbolDetailFragment detail = (SymbolDetailFragment) controller.get().getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        await("the quote", () -> summary(detail).startsWith("1010 "));
        final DepthTabFragment depth = page(detail, 1, DepthTabFragment.class);
        assertTrue(depth.getChildFragmentManager().findFragmentById(R.id.depth_container) instanceof DepthByOrderFragment);
        await("depth by order", () -> list(depth, R.id.lst_depth).getCount() == 5);
        // the chart still opens the full chart in the page
        page(detail, 0, SimpleChartFragment.class).getView().findViewById(R.id.simplechart).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The full chart is added to the new host under "ADVANCED_CHART".
        assertTrue(controller.get().getHost().getChildFragmentManager().findFragmentByTag("ADVANCED_CHART") != null);
    }

    private static void assertShows(SymbolDetailFragment detail, String symbol) {
        // Every child page of the detail must carry the same "SYMBOL" argument.
        for (Fragment child : detail.getChildFragmentManager().getFragments()) {
            assertEquals(child.toString(), symbol, child.getArguments().getString("SYMBOL"));
        }
    }

    /** The host reuses its detail page: picked while shown, and picked while on the back stack. */
    @Test
    public void anotherSymbolPickedReplacesTheSummaryAndTabs() throws Exception {
        MainActivity main = main();
        final SymbolDetailFragment detail = tap(main, "1010~NXS~0");
        // Picking another symbol while the detail is shown keeps the same detail fragment and
        // moves its children to the new symbol.
        main.pickSymbol("GLXB~GLX~0");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail, main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE"));
        assertShows(detail, "GLXB~GLX~0");

        // After the host handles status 102, the next pick must still reuse the same detail.
        main.getHost().onStatus(102);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.pickSymbol("2010~NXS~0");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail, main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE"));
        assertShows(detail, "2010~NXS~0");
        // Three children remain, so the earlier symbol's pages are not kept next to the new ones.
        assertEquals(3, detail.getChildFragmentManager().getFragments().size());
        await("the new summary", () -> summary(detail).startsWith("2010 "));
    }
}
