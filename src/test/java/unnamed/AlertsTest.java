package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.idle;
import static unnamed.AppSteps.forget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.shared.MainActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PriceFeedStandIn;

/**
 * Price alerts from the main screen's alerts section and the watchlist popup, against the price
 * stand-in. Each test uses its own symbol, since the stand-in keeps the user's alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void forgetFactory() throws Exception {
        forget(FragmentFactory.class, "instance");
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static AlertDialog latest() {
        // Robolectric tracks the most recently shown dialog, and each step below treats it as the
        // one just opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    /** The alerts section's list, after the server's reply has been read. */
    private static ListView alertList(MainActivity main) throws Exception {
        Shadows.shadowOf(main).clickMenuItem(R.id.section_alerts);
        // Idling runs the queued main-thread work so the fragment's view exists before it is
        // searched.
        idle();
        return (ListView) AppSteps.find(main.getSupportFragmentManager(), AlertViewFragment.class).getView()
                .findViewById(R.id.lst_alerts);
    }

    /**
     * Rows are compared with equals against the adapter item, so items must be strings such as
     * "1010 Last price >= 1000".
     */
    private static boolean listed(ListView list, String row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static int position(ListView list, String row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * criteria is compared with rank, so find("2030", 2) returns the 2030 alert whose rank is 2.
     */
    private static AlertMessage find(String symbol, int criteria) {
        for (AlertMessage a : AlertManager.getInstance().getAlerts()) {
            if (a.symbol.equals(symbol) && a.rank == criteria) {
                return a;
            }
        }
        return null;
    }

    /** New alert: symbol searched and picked, criteria, condition and value, then Save. */
    private static void newAlert(ListView list, String query, int criteria, int condition, String value) throws Exception {
        ((View) list.getParent()).findViewById(R.id.btn_alert_new).performClick();
        idle();
        final AlertDialog setup = latest();
        ((SearchView) setup.findViewById(R.id.search_alert_symbol)).setQuery(query, false);
        final Spinner symbols = (Spinner) setup.findViewById(R.id.spin_alert_symbol);
        AppSteps.await("search results", () -> symbols.getAdapter() != null && symbols.getAdapter().getCount() > 0);
        ((Spinner) setup.findViewById(R.id.spin_alert_criteria)).setSelection(criteria);
        ((Spinner) setup.findViewById(R.id.spin_alert_condition)).setSelection(condition);
        ((EditText) setup.findViewById(R.id.txt_alert_value)).setText(value);
        idle();
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Long press on the watchlist row of symbol, then the popup's Add alert. */
    @SuppressWarnings("unchecked")
    private static AlertDialog quickAlert(MainActivity main, final String symbol) throws Exception {
        Shadows.shadowOf(main).clickMenuItem(R.id.section_watchlists);
        idle();
        final ListView watchlist = (ListView) AppSteps.find(main.getSupportFragmentManager(), WatchlistFragment2.class)
                .getView().findViewById(R.id.listview);
        final int[] row = {-1};
        AppSteps.await(symbol + " in the watchlist", () -> {
            // The search starts at row 1, so row 0 is never taken. It waits until a row whose key
            // begins with the symbol followed by ~ appears, and the last match wins.
            for (int i = 1; i < watchlist.getAdapter().getCount(); i++) {
                if (((Stock) watchlist.getAdapter().getItem(i)).toKey().startsWith(symbol + "~")) {
                    row[0] = i;
                }
            }
            return row[0] > 0;
        });
        // The long-click listener is called directly. The view passed in is the row's child, found
        // by subtracting the first visible position from the adapter position.
        watchlist.getOnItemLongClickListener().onItemLongClick(watchlist, watchlist.getChildAt(row[0] - watchlist.getFirstVisiblePosition()), row[0], row[0]);
        idle();
        // The popup's window is found by reading WindowManagerGlobal's private mViews list through
        // reflection and taking the most recently added root view.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        ListView menu = AppSteps.findView(roots.get(roots.size() - 1), ListView.class);
        // Every menu item whose text is Add alert gets clicked; the dialog it opens becomes the
        // latest one, which is returned.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("Add alert".equals(menu.getAdapter().getItem(i).toString())) {
                menu.performItemClick(null, i, i);
            }
        }
        idle();
        return latest();
    }

    @Test
    public void alertAddedAndListed() throws Exception {
        AppSteps.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = alertList(main);

        newAlert(list, "1010", 0, 0, "1000");

        // Listed from the server's reply, with the id it gave.
        AppSteps.await("the alert listed", () -> listed(list, "1010 Last price >= 1000"));
        AlertMessage alert = null;
        for (AlertMessage a : AlertManager.getInstance().getAlerts()) {
            if (a.symbol.equals("1010")) {
                alert = a;
            }
        }
        assertTrue(alert.label != null && alert.createdAt != null);
    }

    @Test
    public void invalidPriceRefused() throws Exception {
        AppSteps.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog quick = quickAlert(main, "2010");
        ((EditText) quick.findViewById(R.id.txt_alert_price)).setText("1.2.3");
        quick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Please enter a valid price.", message(latest()));
        // The pause gives any request that was sent time to be answered before the alerts are
        // checked for 2010.
        Thread.sleep(1000);
        idle();
        for (AlertMessage a : AlertManager.getInstance().getAlerts()) {
            assertTrue(!a.symbol.equals("2010"));
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void metAlertShownToTheUser() throws Exception {
        AppSteps.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog quick = quickAlert(main, "GLXB");
        ((Spinner) quick.findViewById(R.id.spin_alert_type)).setSelection(0);
        ((Spinner) quick.findViewById(R.id.spin_alert_updown)).setSelection(0);
        idle();
        ((EditText) quick.findViewById(R.id.txt_alert_price)).setText("1");
        quick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Last price >= 1 holds at once: the stand-in pushes it met.
        AppSteps.await("the met alert shown", () -> latest() != quick && message(latest()).startsWith("GLXB Last price >= 1.0\nNow "));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void alertEditedThenDeleted() throws Exception {
        AppSteps.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = alertList(main);
        // Condition 1 gives <=, and criteria 1 in the next call gives Bid, so the two alerts share
        // a symbol but differ in criteria.
        newAlert(list, "2030", 0, 1, "1");
        AppSteps.await("first alert", () -> listed(list, "2030 Last price <= 1"));
        newAlert(list, "2030", 1, 1, "1");
        AppSteps.await("second alert", () -> listed(list, "2030 Bid <= 1"));

        // Each row is looked up by its text, so the test does not depend on row order.
        list.performItemClick(null, position(list, "2030 Last price <= 1"), 0);
        AlertDialog view = latest();
        // Edit is reached from the alert's view dialog, and the edit dialog then becomes the
        // latest one.
        view.findViewById(R.id.btn_alert_edit).performClick();
        idle();
        AlertDialog edit = latest();
        ((EditText) edit.findViewById(R.id.txt_alert_value)).setText("2");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server replaces the alert by its id: no third alert.
        AppSteps.await("the update", () -> listed(list, "2030 Last price <= 2") && !listed(list, "2030 Last price <= 1"));
        // Rows are counted by their "2030 " prefix, and two rows mean the edit replaced an alert
        // rather than adding one.
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += String.valueOf(list.getAdapter().getItem(i)).startsWith("2030 ") ? 1 : 0;
        }
        assertEquals(2, rows);

        // The unedited alert's object is kept, so a different object for rank 2 marks that the
        // delete's answer has arrived.
        final AlertMessage other = find("2030", 2);
        list.performItemClick(null, position(list, "2030 Last price <= 2"), 0);
        latest().findViewById(R.id.btn_alert_delete).performClick();
        // The server's answer lists the alerts left: the other one again, the deleted one not.
        AppSteps.await("the answer to the delete", () -> find("2030", 2) != other);
        // find("2030", 1) being null shows that no 2030 alert with rank 1 remains.
        assertTrue(!listed(list, "2030 Last price <= 2") && find("2030", 1) == null);
    }

    @Test
    public void alertListShownOnceAfterRestore() throws Exception {
        AppSteps.loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the list first gives the recreated activity an alert list fragment to restore.
        alertList(controller.get());
        // recreate destroys and rebuilds the activity, so the host fragment and its back stack
        // come back from saved state.
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        // HOST and ALERT_LIST are the tags under which the main screen's host and its child list
        // are looked up.
        Fragment host = main.getSupportFragmentManager().findFragmentByTag("HOST");
        assertTrue(host.getChildFragmentManager().findFragmentByTag("ALERT_LIST").isResumed());
        // The restored entry and the one the host adds when it shows the list again.
        assertEquals(2, host.getChildFragmentManager().getBackStackEntryCount());
    }
}
