/*
 * Walks the app from its launch screen to the main screen and checks that each menu section opens
 * its own host fragment. The phone configuration and the sw600dp tablet configuration are each
 * checked against their own table of classes. start reads each Intent the current screen starts
 * and builds the next activity from it. On the way it picks a language or fills the login form,
 * and it goes straight to MainActivity when a session already exists. The other tests cover a
 * host's child-view switching and back stack, the tablet inner toolbar, and search suggestions.
 * Every test needs the PriceFeedStandIn server started before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.forget;
import static unnamed.AppSteps.idle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.PriceFeedStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Menu item ids. SECTIONS[i] pairs with PHONE[i] and TABLET[i], so the three arrays must keep
     * the same length and order. A new section needs a host class at the same index in both
     * tables, or the loop in opensEverySection reads past a table's end.
     */
    private static final int[] SECTIONS = {R.id.section_watchlists, R.id.section_market_summary,
            R.id.section_sub_markets, R.id.section_global_market_summary, R.id.section_top_stocks,
            R.id.section_sectors, R.id.section_heat_map, R.id.section_time_and_sales,
            R.id.section_full_market, R.id.section_news, R.id.section_social_media,
            R.id.section_price_portfolio, R.id.section_alerts, R.id.section_trading,
            R.id.section_order_list, R.id.section_order_search, R.id.section_trade_portfolio,
            R.id.section_account_summary, R.id.section_cash_transfer,
            R.id.section_rights_subscription_history};

    /**
     * Exact host classes expected on the default, phone-sized configuration. The
     * default_landing_page integer also indexes this table to find the host shown before any
     * click.
     */
    private static final Class<?>[] PHONE = {WatchlistHostFragment2.class, MarketSummaryHostFragment.class,
            SubMarketsFragment.class, GlobalMarketSummaryFragment.class, TopStockHostFragment.class,
            SectorHostFragment.class, HeatMapContainerFragment.class, MarketTimeAndSalesFragment.class,
            SymbolWatchlistFragment.class, NewsListFragment.class, SocialMediaHostFragment.class,
            PricePortfolioFragment.class, AlertListHostFragment.class, TradingHostFragment.class,
            OrderHostFragment.class, OrderSearchHostFragment.class, TradePortfolioHostFragment.class,
            TradeAccountHostFragment.class, CashTransferHostFragment.class, SubscriptionHistoryFragment.class};

    /**
     * Tablet counterpart of PHONE, used under the sw600dp qualifier; TradePortfolioHostFragment is
     * the same class in both tables.
     */
    private static final Class<?>[] TABLET = {ExtendedWatchlistHostFragment.class, ExchangeMarketSummaryFragment.class,
            SubMarketsTitledFragment.class, GlobalMarketOverviewFragment.class, TopStockToolbarHostFragment.class,
            SectorToolbarHostFragment.class, HeatMapHostFragment.class, MarketTimeAndSalesAltFragment.class,
            WatchlistHostFragment.class, NewsHostFragment.class, SocialMediaPageFragment.class,
            PricePortfolioMenuFragment.class, AlertHostToolbarFragment.class, TradingHostFragment2.class,
            TradingOrderListFragment.class, TradingOrderListFragmentAlt.class, TradePortfolioHostFragment.class,
            TradeAccountPageFragment.class, CashTransferViewFragment.class, SubscriptionHistoryTitledFragment.class};

    /**
     * Runs before each test, so the feed is up before any login and the factory chooses again for
     * the configuration of the test about to run.
     */
    @Before
    public void startFeedAndForgetFactory() throws Exception {
        PriceFeedStandIn.start();
        // The factory keeps its first choice for the process; each configuration chooses again.
        forget(FragmentFactory.class, "instance");
    }

    /**
     * From the launcher: the language (first run), then the login as the stand-in's user, to the
     * main screen.
     */
    private MainActivity start() throws Exception {
        // The launch activity starts the flow; later steps read the activities it starts through
        // its Robolectric shadow rather than letting them launch.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (DeviceRegistry.getInstance().contains2("NXS")) {
            // An earlier test of this process logged in; the session stays.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the main looper so posted work finishes before the caller reads the main
            // screen's views.
            idle();
            return main;
        }
        // At most four hops through the flow, each building the activity the previous screen
        // started. With a language screen and then a login screen, hop three builds MainActivity
        // and returns; a longer flow ends the loop and reaches fail below.
        for (int step = 0; step < 4; step++) {
            Intent next = null;
            // Polls up to 150 times with a 100 ms sleep, about 15 seconds plus the time the looper
            // runs. Running the looper first gives the screen's posted work a chance to start the
            // next activity.
            for (int i = 0; i < 150 && next == null; i++) {
                idle();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(100);
                }
            }
            // A screen that starts nothing within the wait ends the walk, and the test fails.
            if (next == null) {
                break;
            }
            // Builds the exact class named in the Intent and passes the Intent itself, so the new
            // activity receives its extras as in a real launch.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            if (screen instanceof MainActivity) {
                idle();
                return (MainActivity) screen;
            }
            // A screen with a language list is the picker, and clicking position 0 chooses its
            // first entry; any other screen is treated as the login form and must have the
            // username, password and login views.
            if (screen.findViewById(R.id.language_list) != null) {
                ((ListView) screen.findViewById(R.id.language_list)).performItemClick(null, 0, 0);
            } else {
                ((TextView) screen.findViewById(R.id.txt_username)).setText("demo");
                ((TextView) screen.findViewById(R.id.txt_password)).setText("demo123");
                screen.findViewById(R.id.btn_login).performClick();
            }
        }
        // fail throws an AssertionError, so the null return after it is never reached.
        fail("the main screen did not open");
        return null;
    }

    /**
     * For each section it clicks the menu item, runs the looper, and requires the fragment tagged
     * HOST to be exactly hosts[i], not a subclass, and resumed. Failures are collected instead of
     * thrown, so one run reports every broken section.
     */
    private void opensEverySection(Class<?>[] hosts) throws Exception {
        MainActivity main = start();
        // The landing page resource is an index into the same table; a value of 0, for example,
        // requires the first class to be showing before any click.
        assertEquals(hosts[main.getResources().getInteger(R.integer.default_landing_page)], main.getHost().getClass());

        List<String> failures = new ArrayList<String>();
        for (int i = 0; i < SECTIONS.length; i++) {
            try {
                Shadows.shadowOf(main).clickMenuItem(SECTIONS[i]);
                idle();
                // With no fragment tagged HOST, host.getClass throws a NullPointerException, which
                // the catch below records under the section's name.
                Fragment host = main.getSupportFragmentManager().findFragmentByTag("HOST");
                if (host.getClass() != hosts[i] || !host.isResumed()) {
                    // Resource entry names, such as section_news, keep the failure list readable.
                    failures.add(main.getResources().getResourceEntryName(SECTIONS[i]) + ": " + host);
                }
            } catch (RuntimeException e) {
                failures.add(main.getResources().getResourceEntryName(SECTIONS[i]) + ": " + e);
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void phoneOpensEachSectionsHost() throws Exception {
        opensEverySection(PHONE);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOpensEachSectionsHost() throws Exception {
        // The sw600dp qualifier selects the tablet resources. The factory was cleared in @Before,
        // so it picks the tablet pages for this run.
        opensEverySection(TABLET);
    }

    /**
     * The sectors host swaps child fragments in container_sectorlist on each status code, and back
     * presses step through those swaps in reverse before the activity itself finishes.
     */
    @Test
    public void hostSwitchesChildViewsAndBackStepsThroughThem() throws Exception {
        MainActivity main = start();
        Shadows.shadowOf(main).clickMenuItem(R.id.section_sectors);
        idle();
        assertEquals(main.getString(R.string.section_sectors), main.getSupportActionBar().getTitle().toString());
        BaseHostFragment host = main.getHost();

        // The symbol key given to onRestore is kept by the host and reaches the trade view as its
        // SYMBOL argument, as the check below shows.
        Bundle pick = new Bundle();
        pick.putString("SYMBOL", "1010~NXS~0");
        host.onRestore(pick);
        // As asserted here, status 100 shows DETAIL_QUOTE, 102 shows TRADE_VIEW, and 0 returns to
        // SectorSummaryList; each switch is followed by idle so the child transaction commits.
        host.onStatus(100);
        idle();
        assertEquals("DETAIL_QUOTE", shown(host).getTag());
        host.onStatus(102);
        idle();
        assertEquals("TRADE_VIEW", shown(host).getTag());
        assertEquals("1010~NXS~0", shown(host).getArguments().getString("SYMBOL"));
        host.onStatus(0);
        idle();
        assertEquals("SectorSummaryList", shown(host).getTag());

        // Three switches left three back entries. The first back shows TRADE_VIEW again, and the
        // next two reach DETAIL_QUOTE and then the list. The fourth back finds nothing left in the
        // host and finishes the activity.
        main.onBackPressed();
        idle();
        assertEquals("TRADE_VIEW", shown(host).getTag());
        main.onBackPressed();
        main.onBackPressed();
        idle();
        assertEquals("SectorSummaryList", shown(host).getTag());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * On a tablet the host's inner_toolbar takes its title and subtitle from the bundle passed to
     * onSave; the values are read straight after the call, with no looper run.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletHostTitlesItsToolbar() throws Exception {
        MainActivity main = start();
        Shadows.shadowOf(main).clickMenuItem(R.id.section_sectors);
        idle();
        BaseHostFragment host = main.getHost();

        Bundle title = new Bundle();
        title.putString("TITLE", "Banks");
        title.putString("SUBTITLE", "NXS");
        host.onSave(title);
        Toolbar toolbar = (Toolbar) host.getView().findViewById(R.id.inner_toolbar);
        assertEquals("Banks", toolbar.getTitle().toString());
        assertEquals("NXS", toolbar.getSubtitle().toString());
    }

    /**
     * A query with one match fills the suggestions adapter with a single row. A later query with
     * no match must leave it empty, not keep the earlier row.
     */
    @Test
    public void searchWithoutAMatchEmptiesTheSuggestions() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.action_search).performClick();
        final SearchView search = AppSteps.findView(main.getWindow().getDecorView(), SearchView.class);
        search.setQuery("coast", true);
        // The adapter stays null until a first query has produced suggestions, so the condition
        // checks for null before counting; await polls it until it holds.
        await("Coast Cement", () -> search.getSuggestionsAdapter() != null && search.getSuggestionsAdapter().getCount() == 1);
        search.setQuery("qzx", true);
        await("no suggestions", () -> search.getSuggestionsAdapter().getCount() == 0);
    }

    /**
     * The child fragment currently in the host's container_sectorlist; the host/back test reads
     * its tag to see which view is shown.
     */
    private Fragment shown(BaseHostFragment host) {
        return host.getChildFragmentManager().findFragmentById(R.id.container_sectorlist);
    }
}
