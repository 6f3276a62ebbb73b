/*
 * Robolectric tests of the watchlist pages, their manage and edit dialogs, the ticker and the
 * prices shown, using the server PriceFeedStandIn starts once for the class. Before each test the
 * app context is set, FragmentFactory is reset, and restart clears StockListManager so it is
 * rebuilt from the saved watchlist files. Every MainActivity opened is recorded and torn down
 * after the test. Dialogs are driven through AppSteps, and drag and remove use touch events sent
 * to list rows that have been laid out by hand. Calling restart in the middle of a test checks
 * what was kept in the files.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.idle;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.forget;
import static unnamed.AppSteps.latestDialog;
import static unnamed.AppSteps.message;
import static unnamed.AppSteps.click;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.PriceFeedStandIn;

@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    /**
     * Every controller openPage builds is kept here so closeScreens can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<ActivityController<MainActivity>>();
    /**
     * Always the activity from the most recent openPage, or the one recreate replaced it with.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void freshStart() throws Exception {
        AppResources2.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        forget(FragmentFactory.class, "instance");
        restart();
    }

    /** The screens close, so the feed holds no symbol for them into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Runs the work posted while the screens were torn down, before the next test starts.
        idle();
    }

    /** The process ends: the manager is built again from the watchlist files. */
    private static void restart() throws Exception {
        // Clearing the instance alone would leave the static selection and page listener from the
        // last test behind, so those are reset here too.
        forget(StockListManager.class, "instance");
        StockListManager.selectedStocks.clear();
        StockListManager.sharedPageListener = null;
    }

    /** The main screen opens on the watchlists section; its page is the host's "Watchlist" child. */
    private WatchlistFragment2 openPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        main = controller.get();
        // Lets the host's fragment transactions run. Without this the "Watchlist" child may not
        // exist yet when it is looked up.
        idle();
        Fragment page = main.getHost().getChildFragmentManager().findFragmentByTag("Watchlist");
        return (WatchlistFragment2) page;
    }

    private static List<String> spinnerNames(WatchlistFragment2 page) {
        Spinner spinner = (Spinner) page.getView().findViewById(R.id.spnr_watchlist);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add((String) spinner.getAdapter().getItem(i));
        }
        return names;
    }

    /** Types a name into the name dialog the manage dialog's Add opened, and confirms it. */
    private static void addName(AlertDialog manage, String name) {
        // The neutral button is the manage dialog's Add. The dialog it opens is now the latest
        // one, which is where the name is typed.
        click(manage, AlertDialog.BUTTON_NEUTRAL);
        AlertDialog nameDialog = latestDialog();
        ((EditText) nameDialog.findViewById(R.id.txt_wl_name)).setText(name);
        click(nameDialog, AlertDialog.BUTTON_POSITIVE);
    }

    private static ListView list(AlertDialog dialog, int id) {
        ListView list = (ListView) dialog.findViewById(id);
        // A ListView creates its row children only when it is laid out. The exact 480 × 1600 size
        // gives the touch helpers real row positions. Each call lays out again, so rows reflect
        // the latest changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static void touch(ListView list, int action, int row, int viewId) {
        View rowView = list.getChildAt(row);
        View target = rowView.findViewById(viewId);
        // Aims at the middle of the target inside the row. A row at left 0 with a handle at left
        // 400 and width 80 gives x 440. y is the middle of the row.
        float x = rowView.getLeft() + target.getLeft() + target.getWidth() / 2f;
        float y = rowView.getTop() + rowView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags row from by its handle onto row to. */
    private static void drag(ListView list, int from, int to) {
        // Presses the handle on row from, then moves and lifts at the handle position of row to.
        touch(list, MotionEvent.ACTION_DOWN, from, R.id.drag_handle);
        touch(list, MotionEvent.ACTION_MOVE, to, R.id.drag_handle);
        touch(list, MotionEvent.ACTION_UP, to, R.id.drag_handle);
        idle();
    }

    /** Taps the row's remove button. */
    private static void remove(ListView list, int row) {
        touch(list, MotionEvent.ACTION_DOWN, row, R.id.click_remove);
        touch(list, MotionEvent.ACTION_UP, row, R.id.click_remove);
        idle();
    }

    @Test
    public void watchlistsCreatedRenamedDeletedAndReorderedAreThereAfterRestart() throws Exception {
        WatchlistFragment2 page = openPage();
        // A fresh start has the single default list "My Stocks".
        assertEquals(Arrays.asList("My Stocks"), spinnerNames(page));

        page.getView().findViewById(R.id.btn_new_wl).performClick();
        AlertDialog manage = latestDialog();
        addName(manage, "Banks");
        addName(manage, "Cement");
        addName(manage, "Temp");
        click(manage, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("My Stocks", "Banks", "Cement", "Temp"), spinnerNames(page));

        page.getView().findViewById(R.id.btn_new_wl).performClick();
        manage = latestDialog();
        ListView list = list(manage, R.id.list_watchlists);
        // Rename by long press
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        AlertDialog rename = latestDialog();
        EditText name = (EditText) rename.findViewById(R.id.txt_wl_name);
        assertEquals("Banks", name.getText().toString());
        name.setText("Bank Stocks");
        click(rename, AlertDialog.BUTTON_POSITIVE);
        // Delete with confirmation
        remove(list(manage, R.id.list_watchlists), 3);
        AlertDialog confirm = latestDialog();
        assertEquals(main.getString(R.string.confirm_watchlist_deletion), message(confirm));
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        // Reorder by drag
        drag(list(manage, R.id.list_watchlists), 2, 0);
        click(manage, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Cement", "My Stocks", "Bank Stocks"), spinnerNames(page));

        restart();
        // After restart the order comes back from the saved files, not from memory.
        assertEquals(Arrays.asList("Cement", "My Stocks", "Bank Stocks"), spinnerNames(openPage()));
    }

    @Test
    public void emptyDuplicateAndOneTooManyNamesAreRefused() {
        WatchlistFragment2 page = openPage();
        page.getView().findViewById(R.id.btn_new_wl).performClick();
        AlertDialog manage = latestDialog();

        // A name of only spaces is refused with the same message as an empty one.
        addName(manage, "   ");
        assertEquals(main.getString(R.string.invalid_wl_name), message(latestDialog()));
        addName(manage, "My Stocks");
        assertEquals(main.getString(R.string.existing_wl_name), message(latestDialog()));

        int max = main.getResources().getInteger(R.integer.max_watchlist_count);
        // The list starts with "My Stocks", so adding max − 1 names reaches exactly max lists.
        for (int i = 1; i < max; i++) {
            addName(manage, "List " + i);
        }
        // One more Add is refused at once with a message, without opening the name dialog.
        click(manage, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(main.getString(R.string.max_wl_count_exceed), message(latestDialog()));
        assertEquals(max, ((ListView) manage.findViewById(R.id.list_watchlists)).getAdapter().getCount());
    }

    @Test
    public void symbolAddedFromSearchAndRemovedInEditStaysSoAfterRestart() throws Exception {
        WatchlistFragment2 page = openPage();
        page.getView().findViewById(R.id.btn_add).performClick();
        main.pickSymbol("2030~NXS~0");
        // The three default stocks plus the picked one. The new stock is added at the end, at
        // index 3.
        assertEquals(4, page.stockAdapter.getCount());
        assertEquals("2030~NXS~0", page.stockAdapter.getStock(3).toKey());

        page.getView().findViewById(R.id.btn_edit).performClick();
        AlertDialog edit = latestDialog();
        remove(list(edit, R.id.list_stocks), 0);
        AlertDialog confirm = latestDialog();
        assertEquals(main.getString(R.string.confirm_symbol_deletion), message(confirm));
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        // The removal counts only once the edit dialog itself is confirmed.
        click(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, page.stockAdapter.getCount());
        assertEquals("2010~NXS~0", page.stockAdapter.getStock(0).toKey());

        restart();
        List<String> keys = new ArrayList<String>();
        for (Stock stock : StockListManager.getInstance().getWatchlist("My Stocks")) {
            keys.add(stock.toKey());
        }
        // Read straight from the rebuilt manager after restart. This shows the saved list is 1010
        // removed, 2030 at the end, and the order kept.
        assertEquals(Arrays.asList("2010~NXS~0", "GLXB~GLX~0", "2030~NXS~0"), keys);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletPageAddsFromSearchAndOpensTheDetailQuote() {
        WatchlistFragment2 page = openPage();
        assertEquals(ExtendedWatchlistHostFragment.class, main.getHost().getClass());
        page.getView().findViewById(R.id.btn_add).performClick();
        main.pickSymbol("GLXP~GLX~0");
        assertEquals("GLXP~GLX~0", page.stockAdapter.getStock(3).toKey());

        ListView list = (ListView) page.getView().findViewById(R.id.listview);
        // List positions are one ahead of stock indexes. Position 4 is stock 3, the one just
        // added.
        list.performItemClick(list.getChildAt(4), 4, 4);
        idle();
        Fragment shown = main.getHost().getChildFragmentManager().findFragmentById(R.id.container_watchlist);
        assertEquals("DETAIL_QUOTE", shown.getTag());
        assertEquals("GLXP~GLX~0", shown.getArguments().getString("SYMBOL"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletPageSurvivesRotationAndStillAddsFromSearch() {
        openPage();
        // recreate stands for a rotation. The new activity and its page are fetched again, because
        // the old ones are gone.
        started.get(0).recreate();
        idle();
        main = started.get(0).get();
        WatchlistFragment2 page = (WatchlistFragment2) main.getHost().getChildFragmentManager().findFragmentByTag("Watchlist");
        page.getView().findViewById(R.id.btn_add).performClick();
        main.pickSymbol("GLXP~GLX~0");
        assertEquals(4, page.stockAdapter.getCount());
    }

    @Test
    public void tickerSettingsChooseItsListsAndSpeed() {
        openPage();
        TickerFragment ticker = (TickerFragment) main.getSupportFragmentManager().findFragmentByTag("TICKER");
        // At the start the ticker shows three items, all from "My Stocks", the only list.
        assertEquals(3, ticker.tickers.size());

        ticker.getView().findViewById(R.id.btn_ticker_settings).performClick();
        AlertDialog settings = latestDialog();
        ((CheckBox) list(settings, R.id.list_watchlists).getChildAt(0).findViewById(R.id.chk_visible)).performClick();
        ((SeekBar) settings.findViewById(R.id.seek_ticker_speed)).setProgress(7);
        click(settings, AlertDialog.BUTTON_POSITIVE);

        assertEquals(0, ticker.tickers.size());
        assertEquals(7, PreferenceStore.getInstance().getTickerSpeed(main));
    }

    @Test
    public void tickerSurvivesAPauseAndResumeWithinHalfASecond() {
        openPage();
        ActivityController<MainActivity> controller = started.get(started.size() - 1);
        // Back within half a second, before the ticker's delayed start has run.
        controller.pause().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TICKER").isResumed());
    }

    @Test
    public void listShowsThePriceTheStandInPushed() throws Exception {
        // A new process: no symbol built by the pages of earlier tests.
        forget(CodeTable.class, "instance");
        // Runs the splash as the app's start does, so the login below starts its loading.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppSteps.login("demo", "demo123");
        // As at the app's start, the default list is built from its keys once the exchanges are
        // known, before the full market comes.
        await("the exchanges", () -> DeviceRegistry.getInstance().contains2("NXS"));
        // Building the manager here, after the exchanges are known, makes the default list from
        // its keys before the full market has arrived.
        StockListManager.getInstance();
        await("full market", () -> CodeTable.getInstance().find("2010~NXS~0").description != null);

        final WatchlistFragment2 page = openPage();
        final ListView list = (ListView) page.getView().findViewById(R.id.listview);
        assertEquals("1010~NXS~0", page.stockAdapter.getStock(0).toKey());
        // The stand-in moves 1010 around its base price of 42.50 by at most 2%.
        await("a pushed price on the row", () -> {
            // Row 1 is stock 0. While the row does not exist yet, the empty string keeps the wait
            // going.
            View row = list.getChildAt(1);
            String shown = row == null ? "" : ((TextView) row.findViewById(R.id.txt_price)).getText().toString();
            // Thousands commas are removed before parsing. A 3% band, from 41.225 to 43.775,
            // allows for the 2% move with room to spare.
            return shown.length() > 0 && Math.abs(Double.parseDouble(shown.replace(",", "")) - 42.5) < 42.5 * 0.03;
        });
        Stock stock = page.stockAdapter.getStock(0);
        assertEquals(stock.displayName, ((TextView) list.getChildAt(1).findViewById(R.id.txt_symbol)).getText().toString());

        // 2010 shows its name, and on the Sectors page its sector and its two decimals
        list.performItemClick(null, 2, 2);
        idle();
        Fragment detail = main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        assertTrue(((TextView) detail.getView().findViewById(R.id.txt_panel)).getText().toString().startsWith("2010 Basic Chemicals\n"));
        Shadows.shadowOf(main).clickMenuItem(R.id.section_sectors);
        idle();
        ExpandableListView sectors = (ExpandableListView) main.findViewById(R.id.lv_sectors);
        int petro = 0;
        while (!"PETRO".equals(sectors.getExpandableListAdapter().getGroup(petro))) {
            petro++;
        }
        // Builds the child row straight from the adapter, so no layout of the sectors list is
        // needed.
        View row = sectors.getExpandableListAdapter().getChildView(petro, 0, false, null, sectors);
        assertEquals("2010 Basic Chemicals", ((TextView) row.findViewById(R.id.txt_symbol)).getText().toString());
        // The price must have exactly two decimals, as in 23.45.
        assertTrue(((TextView) row.findViewById(R.id.txt_price)).getText().toString().matches("\\d+\\.\\d\\d"));
    }
}
