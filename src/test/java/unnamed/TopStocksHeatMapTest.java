/*
 * Checks the squarified treemap layout, the top stocks screens and the heat map against the price
 * server started once per class, logging in and opening sections through MarketScreensTest's
 * loggedIn and open. Most tests read StockPriceStore's top-stock lists, keyed by exchange code and
 * category string, either directly or through the expandable list, panel or tablet dashboard that
 * shows them. A tap on a row or a heat map region must add a DETAIL_QUOTE fragment whose SYMBOL is
 * the tapped stock's key. assertOrdered checks a list's order by each stock's pivot value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.forget;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.widgets.heatmap.MapLayoutView;
import net.pelnotix.androidtab.core.CollectionBase;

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
 * Top stocks and the heat map against the stand-in price server, opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopStocksHeatMapTest {

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void forgetFactory() throws Exception {
        // Cleared before every test so the sw600dp tests get the tablet factory even after a phone
        // test.
        forget(FragmentFactory.class, "instance");
    }

    /**
     * Weights 5, 3 and 2 over 100 x 100 get areas 5000, 3000 and 2000, whatever their order.
     */
    @Test
    public void treemapAreasFollowTheWeights() {
        // The weights total 10 over an area of 10000, so each unit of weight gets 1000. The leaves
        // are passed unsorted, which checks that the result does not depend on input order.
        TreemapLeaf[] items = {new TreemapLeaf(3, 0), new TreemapLeaf(5, 1), new TreemapLeaf(2, 2)};
        new SquarifiedLayout().layout(items, new TreemapRect(0, 0, 100, 100));
        for (TreemapLeaf item : items) {
            // The delta of 1e-6 allows for floating-point rounding in width times height.
            assertEquals(item.getWeight() * 1000, item.getRect().width * item.getRect().height, 1e-6);
        }
    }

    @Test
    public void topStockCategoriesComeFromTheServerAndOpenTheQuote() throws Exception {
        MarketScreensTest.loggedIn();
        MainActivity main = MarketScreensTest.open(R.id.section_top_stocks);
        final ExpandableListView list = (ExpandableListView) main.findViewById(R.id.topstock_list);
        // The seven groups exist at once, but their children arrive from the server, hence the
        // wait below.
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        AppSteps.await("every category", () -> {
            for (int g = 0; g < 7; g++) {
                if (list.getExpandableListAdapter().getChildrenCount(g) == 0) {
                    return false;
                }
            }
            return true;
        });
        // ADSM, the first exchange: gainers by change largest first, losers by change largest loss
        // first, most active by volume
        assertOrdered(StockPriceStore.getInstance().getTopStocks("ADSM", "0"), 1);
        // A sign of -1 reverses the check, so losers must have pivots that do not decrease down
        // the list.
        assertOrdered(StockPriceStore.getInstance().getTopStocks("ADSM", "2"), -1);
        assertOrdered(StockPriceStore.getInstance().getTopStocks("ADSM", "5"), 1);
        assertEquals(5, StockPriceStore.getInstance().getTopStocks("ADSM", "5").size());

        // NXS has sub-markets: the sub-market spinner shows and its code goes with the request
        Spinner markets = (Spinner) main.findViewById(R.id.spnr_markets);
        // Position 2 is NXS. Idling lets the selection listener show the sub-market spinner.
        markets.setSelection(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.spnr_submarkets).getVisibility());
        AppSteps.await("NXS gainers", () -> StockPriceStore.getInstance().getTopStocks("NXS", "1").size() == 4);
        // Switching back to ADSM makes the list show ADSM again, so group 5's first row is ADSM's
        // top most active stock read below.
        markets.setSelection(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Stock top = StockPriceStore.getInstance().getTopStocks("ADSM", "5").get(0);
        // performItemClick takes a flat position that counts group headers and expanded children,
        // so group 5's child 0 is converted from its packed position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 0));
        list.performItemClick(null, flat, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment quote = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertEquals(top.toKey(), quote.getArguments().getString("SYMBOL"));
    }

    @Test
    public void topStocksSurviveRotationAndStillOpenTheQuote() throws Exception {
        MarketScreensTest.loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(controller.get()).clickMenuItem(R.id.section_top_stocks);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        final ExpandableListView list = (ExpandableListView) main.findViewById(R.id.topstock_list);
        AppSteps.await("most active", () -> list.getExpandableListAdapter().getChildrenCount(5) > 0);
        // The stock is read from the adapter, not the store, so it is the row the restored screen
        // actually shows.
        Stock top = (Stock) list.getExpandableListAdapter().getChild(5, 0);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 0)), 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment quote = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertEquals(top.toKey(), quote.getArguments().getString("SYMBOL"));
    }

    /**
     * Checks each adjacent pair with sign * (previous - next) >= 0. With pivots 3, 2, 2, sign 1
     * passes, while sign -1 fails at the first pair, since -1 * (3 - 2) = -1. Empty and
     * one-element lists pass.
     */
    private static void assertOrdered(CollectionBase<Stock> stocks, int sign) {
        for (int i = 1; i < stocks.size(); i++) {
            assertTrue(stocks.toString(), sign * (stocks.get(i - 1).pivot - stocks.get(i).pivot) >= 0);
        }
    }

    @Test
    public void liveTopStocksFollowTheSubscription() throws Exception {
        MarketScreensTest.loggedIn();
        // The collection is fetched before subscribing, and the wait watches this same object, so
        // it only succeeds if the store fills this instance in place.
        final CollectionBase<Stock> gainers = StockPriceStore.getInstance().getTopStocks("GLX", "1");
        StockPriceStore.getInstance().subscribe("GLX", (byte) 1, "-1", 0);
        AppSteps.await("GLX gainers by %", () -> gainers.size() == 2);
        assertTrue(gainers.maxValue >= gainers.minValue);
        // Unsubscribes with the same arguments used to subscribe, so later tests do not keep
        // receiving this feed.
        StockPriceStore.getInstance().unsubscribe("GLX", (byte) 1, "-1", 0);
    }

    @Test
    public void heatMapTapOpensTheDetailQuote() throws Exception {
        MarketScreensTest.loggedIn();
        MainActivity main = MarketScreensTest.open(R.id.section_heat_map);
        final HeatmapFragment heatMap = (HeatmapFragment) main.getHost().getChildFragmentManager().findFragmentByTag("HeatMap");
        // ADSM, the default exchange, has five stocks in its heat map.
        AppSteps.await("the ADSM heat map", () -> heatMap.tree.getLeaves().length == 5);
        MapLayoutView map = (MapLayoutView) ((ViewGroup) heatMap.getView()).getChildAt(0);
        // Gives the map a 500 x 400 size so the layout assigns each region a rectangle, which the
        // width check below confirms.
        map.layout(0, 0, 500, 400);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MapRegion region = (MapRegion) heatMap.tree.getLeaves()[0];
        assertTrue(region.getRect().width > 0);
        // Aims at the centre of the first region so the touch falls inside it.
        float x = (float) (region.getRect().x + region.getRect().width / 2);
        float y = (float) (region.getRect().y + region.getRect().height / 2);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is dispatched, and the test expects that alone to open the quote.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment quote = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertEquals(region.getData().toKey(), quote.getArguments().getString("SYMBOL"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void gainersAndLosersPanelShowsPercentCategories() throws Exception {
        MarketScreensTest.loggedIn();
        MainActivity main = MarketScreensTest.open(R.id.section_top_stocks);
        // The feed refills the store's lists on its own thread; lists already full keep their
        // size while the panel's list views lay out.
        final String[] categories = AppResources2.getInstance().getTopStockArray(main);
        // The wait uses the category strings from getTopStockArray, so both lists hold four stocks
        // before the panel opens.
        AppSteps.await("the top stocks", () -> StockPriceStore.getInstance().getTopStocks("NXS", categories[1]).size() == 4
                && StockPriceStore.getInstance().getTopStocks("NXS", categories[3]).size() == 4);
        Shadows.shadowOf(main).clickMenuItem(R.id.panel_top_stocks);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        final ListView gainers = (ListView) panel.getView().findViewById(R.id.lv_topGainers);
        final ListView losers = (ListView) panel.getView().findViewById(R.id.lv_topLosers);
        AppSteps.await("both lists", () -> gainers.getAdapter().getCount() == 4 && losers.getAdapter().getCount() == 4);
        // The identity check (==) requires the panel's adapter to show the store's own Stock
        // objects.
        assertTrue(gainers.getAdapter().getItem(0) == StockPriceStore.getInstance().getTopStocks("NXS", "1").get(0));
        assertTrue(losers.getAdapter().getItem(0) == StockPriceStore.getInstance().getTopStocks("NXS", "3").get(0));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletDashboardShowsEachCategoryAndTheChosenStock() throws Exception {
        MarketScreensTest.loggedIn();
        MainActivity main = MarketScreensTest.open(R.id.section_top_stocks);
        final ListView byVolume = (ListView) main.findViewById(R.id.container_mostActiveByVolume).findViewById(R.id.lv_topstock);
        // The refresh button starts the dashboard's load, and the most active by volume list fills
        // asynchronously.
        main.findViewById(R.id.btn_refresh).performClick();
        AppSteps.await("most active by volume", () -> byVolume.getAdapter().getCount() > 0);
        byVolume.performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Stock top = (Stock) byVolume.getAdapter().getItem(0);
        String detail = ((TextView) main.findViewById(R.id.continer_detail_topstock).findViewById(R.id.txt_panel)).getText().toString();
        // The detail pane updates from the click at once, but the live quote pane waits for price
        // data that includes Bid.
        assertTrue(detail, detail.startsWith(top.exchange));
        final TextView quote = (TextView) main.findViewById(R.id.continer_detail_quote).findViewById(R.id.txt_panel);
        AppSteps.await("the live quote", () -> quote.getText().toString().startsWith(top.exchange) && quote.getText().toString().contains("Bid"));
    }
}
