/*
 * Exercises the price portfolio screen through its dialogs: creating portfolios in the manager,
 * adding lots found by symbol search, editing and removing lots, and checking the rows stored in
 * PortfolioDatabase. Each test logs in, opens the portfolio section of the main screen and works
 * on the PortfolioListFragment found by its tag. Every dialog step reads the newest dialog from
 * ShadowDialog, so helpers must run in the order in which the screens open their dialogs. idle()
 * follows each click so its effects are in place before the next lookup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.idle;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.loggedIn;
import static unnamed.AppSteps.forget;
import static unnamed.AppSteps.click;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import standin.PriceFeedStandIn;

@RunWith(RobolectricTestRunner.class)
public class PricePortfolioTest {
    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void newProcess() throws Exception {
        // The editor and the factory are kept for the process; each test starts as a new one.
        forget(PortfolioEditor.class, "instance");
        forget(FragmentFactory.class, "instance");
    }

    /** The main screen showing its price portfolio section. */
    private static ActivityController<MainActivity> openPortfolios() throws Exception {
        loggedIn();
        // A new MainActivity is built on each call, so a second call after a destroy acts as a
        // restart of the screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Choosing the section menu item makes the host add the fragment that list() later finds
        // by tag.
        Shadows.shadowOf(controller.get()).clickMenuItem(R.id.section_price_portfolio);
        idle();
        return controller;
    }

    private static PortfolioListFragment list(MainActivity main) {
        // The lookup is by the PRICE_PORTFOLIO tag in the host's child fragment manager, so it
        // returns null if the section was never opened.
        return (PortfolioListFragment) main.getHost().getChildFragmentManager().findFragmentByTag("PRICE_PORTFOLIO");
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void select(PortfolioListFragment list, String portfolio) {
        // The spinner position is the name's index in portfolioNames, so this relies on the
        // spinner listing names in that same order.
        list.portfolioSpinner.setSelection(list.portfolioNames.indexOf(portfolio));
        idle();
    }

    /** Manager from the menu item, Add, the name typed, OK; the manager is returned unsaved. */
    private static AlertDialog addPortfolio(MainActivity main, String name) {
        Shadows.shadowOf(main).clickMenuItem(R.id.action_portfolio);
        idle();
        AlertDialog manager = latestDialog();
        // The manager's neutral button is its Add action, and the name dialog it opens is the
        // newest one, read straight after.
        click(manager, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog nameDialog = latestDialog();
        ((EditText) nameDialog.findViewById(R.id.edt_portfolio_name)).setText(name);
        click(nameDialog, DialogInterface.BUTTON_POSITIVE);
        // The caller closes the manager: BUTTON_POSITIVE keeps the new name and BUTTON_NEGATIVE
        // leaves the list unchanged, which the refusal test checks by counting names.
        return manager;
    }

    /** Add, a search for query, its first match, then price and quantity saved. */
    private static void addLot(PortfolioListFragment list, String query, String price, String quantity) throws Exception {
        list.addButton.performClick();
        idle();
        final AlertDialog search = latestDialog();
        ((EditText) search.findViewById(R.id.edt_search)).setText(query);
        click(search, DialogInterface.BUTTON_POSITIVE);
        // Matches come from the server, so the wait ends only when a dialog other than the search
        // dialog is showing and has a list view.
        await("matches", () -> latestDialog() != search && latestDialog().getListView() != null);
        ListView matches = latestDialog().getListView();
        // Position 0 picks the first match, and the lot dialog it opens is read next.
        matches.performItemClick(null, 0, 0);
        idle();
        AlertDialog lot = latestDialog();
        ((EditText) lot.findViewById(R.id.edt_price)).setText(price);
        ((EditText) lot.findViewById(R.id.edt_quantity)).setText(quantity);
        click(lot, DialogInterface.BUTTON_POSITIVE);
    }

    private static String cell(PortfolioListFragment list, int row, int id) {
        // A row view built straight from the adapter shows its current data even if the list has
        // not laid that row out.
        View view = list.adapter.getView(row, null, list.listView);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void portfolioAndLotKeptAfterRestartAndValuedFromThePushedPrice() throws Exception {
        ActivityController<MainActivity> first = openPortfolios();
        click(addPortfolio(first.get(), "Growth"), DialogInterface.BUTTON_POSITIVE);
        final PortfolioListFragment list = list(first.get());
        select(list, "Growth");
        addLot(list, "North", "40", "10");
        assertEquals(1, list.adapter.getCount());
        // The last price reads 0.00 until a price has been pushed for the symbol.
        await("a pushed price", () -> !cell(list, 0, R.id.txt_last_price).equals("0.00"));
        double last = Double.parseDouble(cell(list, 0, R.id.txt_last_price));
        // Value is the last price times the quantity of 10 entered above, so a last price of 41.20
        // gives 412.00.
        assertEquals(last * 10, Double.parseDouble(cell(list, 0, R.id.txt_value)), 0.011);
        // The first activity is torn down fully before a second one is built.
        first.pause().stop().destroy();

        // Clearing the editor again makes the second screen load portfolios and lots from the
        // database, and the assertions after it check what was stored.
        forget(PortfolioEditor.class, "instance");
        final PortfolioListFragment again = list(openPortfolios().get());
        select(again, "Growth");
        assertEquals(1, again.adapter.getCount());
        // The row shows the symbol part of the key, 1010, along with the quantity and the price of
        // 40 in two-decimal form.
        assertEquals("1010", cell(again, 0, R.id.txt_symbol));
        assertEquals("10", cell(again, 0, R.id.txt_quantity));
        assertEquals("40.00", cell(again, 0, R.id.txt_avg_price));
        await("the price after restart", () -> !cell(again, 0, R.id.txt_last_price).equals("0.00"));
    }

    /**
     * A duplicate or empty name is refused with its message; rows move by drag; the default
     * portfolio cannot be removed; a removed portfolio's lots are deleted on Save.
     */
    @Test
    public void managerRefusesBadNamesMovesRowsAndDeletesRemovedPortfolios() throws Exception {
        MainActivity main = openPortfolios().get();
        String defaultName = main.getString(R.string.default_portfolio_name);

        // The default portfolio's name is already taken, so the newest dialog carries the
        // existing-name message.
        AlertDialog manager = addPortfolio(main, defaultName);
        assertEquals(main.getString(R.string.existing_portfolio_name), messageOf(latestDialog()));
        click(manager, DialogInterface.BUTTON_NEGATIVE);
        // A name of only spaces counts as invalid and gets the invalid-name message.
        manager = addPortfolio(main, "  ");
        assertEquals(main.getString(R.string.invalid_portfolio_name), messageOf(latestDialog()));
        click(manager, DialogInterface.BUTTON_NEGATIVE);
        // Both managers were cancelled, so only the default portfolio is listed.
        assertEquals(1, list(main).portfolioNames.size());

        click(addPortfolio(main, "Short"), DialogInterface.BUTTON_POSITIVE);
        PortfolioListFragment list = list(main);
        select(list, "Short");
        addLot(list, "North", "41", "5");
        // The id is read while Short still exists, so that its stored lots can be counted after it
        // is removed.
        long shortId = PortfolioEditor.getInstance().getPortfolio("Short").id;

        Shadows.shadowOf(main).clickMenuItem(R.id.action_portfolio);
        idle();
        manager = latestDialog();
        ListView rows = (ListView) manager.findViewById(R.id.portfolio_list);
        // Dragging row 1 up to row 0 puts Short first in the adapter's order.
        drag(rows, 1, 0);
        assertEquals("Short", ((Symbol) rows.getAdapter().getItem(0)).code);
        // Row 1 now holds the default portfolio. A tap on its remove mark, with from equal to to,
        // opens the not-editable dialog instead of removing the row.
        touch(rows, 1, R.id.click_remove, 1);
        assertEquals(main.getString(R.string.non_editable_portfolio_title), titleOf(latestDialog()));
        // Row 0 is Short, so removing it leaves one row, but nothing is deleted until Save.
        touch(rows, 0, R.id.click_remove, 0);
        assertEquals(1, rows.getAdapter().getCount());
        // Save applies the removal, and Short's lots go from PortfolioStock along with it.
        click(manager, DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, list.portfolioNames.size());
        assertEquals(0, countLots(main, shortId));
    }

    /** A long press on the holding lists its lots; a picked lot's dialog edits or removes it. */
    private static void onLot(PortfolioListFragment list, int lot, int button) {
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
        idle();
        latestDialog().getListView().performItemClick(null, lot, 0);
        idle();
        click(latestDialog(), button);
    }

    /** On the tablet layout, whose factory builds the other host. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void lotsEditedAndRemoved() throws Exception {
        MainActivity main = openPortfolios().get();
        // With sw600dp the factory builds PricePortfolioMenuFragment as the host, and list() finds
        // the list under it by the same tag.
        assertTrue(main.getHost() instanceof PricePortfolioMenuFragment);
        PortfolioListFragment list = list(main);
        // No portfolio is selected, so both lots go to the one shown. Two lots of one symbol share
        // a row, giving 10 + 20 = 30.
        addLot(list, "North", "40", "10");
        addLot(list, "North", "44", "20");
        assertEquals("30", cell(list, 0, R.id.txt_quantity));

        // Lot 0 is the lot of 10 at 40, and its positive button opens the edit dialog that is read
        // next.
        onLot(list, 0, DialogInterface.BUTTON_POSITIVE);
        AlertDialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.edt_quantity)).setText("15");
        click(edit, DialogInterface.BUTTON_POSITIVE);
        // Quantity 10 becomes 15, so the row shows 15 + 20 = 35 and the first stored lot has
        // volume 15.
        assertEquals("35", cell(list, 0, R.id.txt_quantity));
        assertEquals(15, new PortfolioDatabase(main).getAllStocks().get(0).volume);

        // The negative button removes lot 0, the lot just edited.
        onLot(list, 0, DialogInterface.BUTTON_NEGATIVE);

        // Only the lot of 20 at 44 is left, so the row's quantity and average price are that lot's
        // own values.
        assertEquals("20", cell(list, 0, R.id.txt_quantity));
        assertEquals("44.00", cell(list, 0, R.id.txt_avg_price));
        assertEquals(1, new PortfolioDatabase(main).getAllStocks().size());

        // The other lot goes from the stock's lot list by its remove mark.
        list.listView.performItemClick(null, 0, 0);
        idle();
        AlertDialog lots = latestDialog();
        // A tap on the remove mark of the only lot in the list; the positive click after it saves
        // the removal.
        touch((ListView) lots.findViewById(R.id.lots_list), 0, R.id.click_remove, 0);
        click(lots, DialogInterface.BUTTON_POSITIVE);
        // With its last lot gone, the holding row disappears and the stored table is empty.
        assertEquals(0, list.adapter.getCount());
        assertEquals(0, new PortfolioDatabase(main).getAllStocks().size());
    }

    private static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String titleOf(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getTitle().toString();
    }

    /**
     * Counts the PortfolioStock rows whose id column equals the given portfolio id, and closes the
     * cursor before returning.
     */
    private static int countLots(MainActivity main, long portfolioId) {
        android.database.Cursor c = new PortfolioDatabase(main).getReadableDatabase()
                .rawQuery("SELECT * FROM PortfolioStock WHERE id=?", new String[]{String.valueOf(portfolioId)});
        int n = c.getCount();
        c.close();
        return n;
    }

    /** A press on view id of row from, released over row to, as the drag-sort list reads it. */
    private static void touch(ListView rows, int from, int id, int to) {
        // The mark's centre is found in window coordinates and turned into coordinates inside the
        // list, which is where the list reads the events dispatched to it.
        View mark = rows.getChildAt(from).findViewById(id);
        int[] at = new int[2];
        int[] origin = new int[2];
        mark.getLocationInWindow(at);
        rows.getLocationInWindow(origin);
        float x = at[0] - origin[0] + mark.getWidth() / 2f;
        float y = at[1] - origin[1] + mark.getHeight() / 2f;
        // The release point moves by the distance between the two rows' tops, so it lands on the
        // same spot inside row to. For example, from row 1 with top 100 to row 0 with top 0 and y
        // = 130 gives toY = 30. When from equals to, toY equals y and the gesture is a tap.
        float toY = y + rows.getChildAt(to).getTop() - rows.getChildAt(from).getTop();
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp, so the list sees a press, a move to the target
        // row and a release there.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, toY, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    private static void drag(ListView rows, int from, int to) {
        // A drag is a touch that starts on the row's drag handle.
        touch(rows, from, R.id.drag_handle, to);
    }
}
