/*
 * Places, amends, cancels, filters and searches orders through the main screen's trading sections
 * against TradeServer, which is restarted for every test. start resets the trading session and
 * order id, logs in to the price feed and builds one MainActivity that every step uses. open
 * handles the trading login the first trading section asks for. submit fills the order ticket,
 * confirm and press step through the dialog chain, and listed looks rows up in an order list.
 * Server replies come back later, so each check that depends on one polls with await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.loggedIn;
import static unnamed.AppSteps.forget;
import static unnamed.AppSteps.latestDialog;
import static unnamed.AppSteps.message;
import static unnamed.AppSteps.click;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import net.pelnotix.android.ui.shared.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.PriceFeedStandIn;
import standin.TradeServer;

/**
 * The order ticket and the order list from the main screen's trading sections, against the
 * trading stand-in (fresh for each test), after the trading login the sections ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Built fresh in start for each test; open and every assertion read through it.
     */
    private MainActivity main;

    /**
     * The order matters. The factory is cleared before MainActivity is built so it picks pages for
     * this test's configuration. Restarting TradeServer drops orders from earlier tests. Clearing
     * the ready flag makes the first trading section show the login dialog. The price feed login
     * comes before the activity is built.
     */
    @Before
    public void start() throws Exception {
        forget(FragmentFactory.class, "instance");
        TradeServer.stop();
        TradeServer.start();
        TradeSession.getInstance2().setReady(false);
        OrderManager2.getInstance().setOrderId(null);
        PriceFeedStandIn.start();
        loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses a dialog button and waits for the next dialog to open. */
    private static AlertDialog press(AlertDialog dialog, int button) throws Exception {
        // await compares identity, so it waits for a different dialog instance that is showing. A
        // button that opens no new dialog leaves await polling until it gives up.
        click(dialog, button);
        await("next dialog", () -> latestDialog() != dialog && latestDialog().isShowing());
        return latestDialog();
    }

    /** Opens a section of the main screen; the first trading section asks for the trading login. */
    private BaseHostFragment open(int section) throws Exception {
        // Clicks the section and runs the looper. When the trading session is not ready, it runs
        // the login dialog twice: once with a wrong password, to check the refusal text shown
        // inside the still-open dialog, and then with the right one. It waits for the dialog to
        // close and returns the host now shown.
        Shadows.shadowOf(main).clickMenuItem(section);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (!TradeSession.getInstance2().isReady()) {
            AlertDialog login = latestDialog();
            ((EditText) login.findViewById(R.id.trade_login_user)).setText("demo");
            ((EditText) login.findViewById(R.id.trade_login_password)).setText("wrong");
            click(login, DialogInterface.BUTTON_POSITIVE);
            TextView refusal = (TextView) login.findViewById(R.id.trade_login_message);
            await("refusal", () -> refusal.getText().length() > 0);
            assertEquals("Invalid user name or password", refusal.getText().toString());
            ((EditText) login.findViewById(R.id.trade_login_password)).setText("demo123");
            click(login, DialogInterface.BUTTON_POSITIVE);
            await("trading login", () -> !login.isShowing());
        }
        return main.getHost();
    }

    /**
     * Matches options with equals on LabelValue.getValue, so the value's boxed type must match the
     * option's. A Byte 1 selects the first buy side, while an Integer 1 matches nothing and ends
     * in the AssertionError.
     */
    private static void select(Spinner spinner, Object value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((LabelValue) spinner.getAdapter().getItem(i)).getValue().equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no option " + value);
    }

    /** Fills the ticket for a limit order of portfolio P100 and presses its submit button. */
    private static AlertDialog submit(OrderFragment ticket, int side, String quantity, String price) {
        // Fills the ticket's fields and presses submit. It returns the latest dialog: a
        // confirmation when the fields pass the ticket's checks, a refusal otherwise.
        TicketViews v = new TicketViews(ticket);
        select(v.spinner(R.id.order_portfolio), "P100");
        // The symbol field is disabled while an existing order is loaded for amending, so the
        // symbol is typed only into a new order.
        if (ticket.symbolField.isEnabled()) {
            ticket.symbolField.setText("1010");
        }
        // Side goes in as a Byte, and order type '2' as a Character, to match each option's value
        // type.
        select(v.spinner(R.id.order_side), Byte.valueOf((byte) side));
        select(v.spinner(R.id.order_type), Character.valueOf('2'));
        v.text(R.id.order_quantity).setText(quantity);
        v.text(R.id.order_price).setText(price);
        ticket.submitButton.performClick();
        return latestDialog();
    }

    /** Confirms the order in the dialog and returns the server's reply dialog. */
    private static AlertDialog confirm(AlertDialog confirmation) throws Exception {
        return press(confirmation, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Matches a row on getBranchCode against the symbol and getStartTime against the quantity, as
     * the tests pass them, and returns the first match or null. Callers poll it because rows
     * arrive after the server's reply.
     */
    private static TradeRecord listed(ListView list, String symbol, long quantity) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TradeRecord order = (TradeRecord) list.getAdapter().getItem(i);
            if (symbol.equals(order.getBranchCode()) && order.getStartTime() == quantity) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void limitOrderPlacedFromTheTicketAppearsInTheOrderList() throws Exception {
        BaseHostFragment trading = open(R.id.section_trading);
        await("ticket", () -> trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW") != null);
        OrderFragment ticket = (OrderFragment) trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

        // Side 1 with 7 at 39 should raise a confirmation that names the side, quantity, symbol
        // name and price with two decimals.
        AlertDialog confirmation = submit(ticket, 1, "7", "39");
        assertEquals(main.getString(R.string.order_confirmation), Shadows.shadowOf(confirmation).getTitle().toString());
        assertEquals("Buy 7 shares of North Bank at 39.00.", message(confirmation));
        AlertDialog reply = confirm(confirmation);
        assertTrue(message(reply).startsWith(main.getString(R.string.trade_queued)));
        click(reply, DialogInterface.BUTTON_POSITIVE);
        // After the reply is dismissed, submit is enabled again and the quantity field is cleared
        // for the next order.
        assertTrue(ticket.submitButton.isEnabled());
        assertEquals("", ticket.quantityInput.getText().toString());

        BaseHostFragment orders = open(R.id.section_order_list);
        await("order list", () -> orders.getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST") != null);
        Fragment list = orders.getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST");
        ListView rows = (ListView) list.getView().findViewById(R.id.order_list);
        // The order list fills from the server after the section opens, so the row is awaited
        // before its price, type and lot quantity are read.
        await("listed order", () -> listed(rows, "1010", 7) != null);
        TradeRecord order = listed(rows, "1010", 7);
        assertEquals(39.0, order.getPrice(), 1e-9);
        assertEquals('0', (char) order.getType());
        assertEquals(1, order.getLotQuantity());
    }

    @Test
    public void refusedOrderShowsTheValidationMessageAndReenablesSubmit() throws Exception {
        BaseHostFragment trading = open(R.id.section_trading);
        await("ticket", () -> trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW") != null);
        OrderFragment ticket = (OrderFragment) trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

        // An empty quantity is refused with the message for code 3. Submit stays disabled while
        // the refusal is open and is enabled again only once it is dismissed.
        AlertDialog refusal = submit(ticket, 1, "", "40");
        assertEquals(TradeOrderUtils.getErrorMessage((byte) 3, main), message(refusal));
        assertFalse(ticket.submitButton.isEnabled());
        click(refusal, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ticket.submitButton.isEnabled());

        // With a quantity but an empty price, the refusal carries the message for code 2.
        refusal = submit(ticket, 1, "10", "");
        assertEquals(TradeOrderUtils.getErrorMessage((byte) 2, main), message(refusal));
        click(refusal, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ticket.submitButton.isEnabled());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void amendAndCancelFromTheOrderListReachTheStandIn() throws Exception {
        BaseHostFragment trading = open(R.id.section_trading);
        // On a tablet the ticket and the order list live inside TradingView_Default's own child
        // fragments, tagged Transaction and OrderProperties. Both must exist before their views
        // are read.
        await("trade view", () -> trading.getChildFragmentManager().findFragmentByTag("TradingView_Default") != null
                && trading.getChildFragmentManager().findFragmentByTag("TradingView_Default").getChildFragmentManager().findFragmentByTag("OrderProperties") != null);
        Fragment tradeView = trading.getChildFragmentManager().findFragmentByTag("TradingView_Default");
        OrderFragment ticket = (OrderFragment) tradeView.getChildFragmentManager().findFragmentByTag("Transaction");
        Fragment properties = tradeView.getChildFragmentManager().findFragmentByTag("OrderProperties");
        ListView rows = (ListView) properties.getView().findViewById(R.id.order_list);

        // Places a buy of 3 at 40 and waits for it to appear in the list beside the ticket.
        AlertDialog reply = confirm(submit(ticket, 1, "3", "40"));
        click(reply, DialogInterface.BUTTON_POSITIVE);
        await("listed order", () -> listed(rows, "1010", 3) != null);

        // amend: the row's detail opens the order in the ticket
        rows.performItemClick(null, 0, 0);
        // A row click opens the order's detail dialog; its positive button loads the order into
        // the ticket for amending.
        AlertDialog detail = latestDialog();
        click(detail, DialogInterface.BUTTON_POSITIVE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ticket.quantityInput.getText().toString());
        assertFalse(ticket.symbolField.isEnabled());
        // the amend sends no price for this brokerage: the ticket shows it read-only
        assertFalse(ticket.priceInput.isEnabled());
        // Amending 3 to 30 keeps the price at 40, so the row is found again under quantity 30 with
        // that price.
        ticket.quantityInput.setText("30");
        ticket.submitButton.performClick();
        reply = confirm(latestDialog());
        assertTrue(message(reply).startsWith(main.getString(R.string.trade_queued)));
        click(reply, DialogInterface.BUTTON_POSITIVE);
        await("amended order", () -> listed(rows, "1010", 30) != null);
        assertEquals(40.0, listed(rows, "1010", 30).getPrice(), 1e-9);
        Toolbar bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // no tablet page builds the order search: the menu does not offer it
        assertFalse(bar.getMenu().findItem(R.id.section_order_search).isVisible());

        // cancel: the ticket locks the terms and confirms the cancel
        rows.performItemClick(null, 0, 0);
        // The detail's neutral button starts a cancel and asks order_discard first. Accepting it
        // loads the order with its terms locked, so submit now asks to confirm a cancel.
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(main.getString(R.string.order_discard), message(latestDialog()));
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ticket.quantityInput.isEnabled());
        ticket.submitButton.performClick();
        AlertDialog confirmation = latestDialog();
        assertEquals(main.getString(R.string.confirm_cancel_order_msg), message(confirmation));
        reply = confirm(confirmation);
        assertTrue(message(reply).startsWith(main.getString(R.string.trade_cancelled)));
        click(reply, DialogInterface.BUTTON_POSITIVE);
        // The same row, still at quantity 30, is awaited until its type becomes '4'. After the
        // reply the ticket's quantity is editable again.
        await("cancelled order", () -> listed(rows, "1010", 30) != null && listed(rows, "1010", 30).getType() == '4');
        assertTrue(ticket.quantityInput.isEnabled());
        // the list's filters: type 5 the cancelled orders of a side, type 4 the open ones
        assertTrue(OrderManager.getInstance().filterOrders(5, "P100", 7, false).contains(listed(rows, "1010", 30)));
        // With its only order cancelled, portfolio P100 has nothing left under filter type 4.
        assertTrue(OrderManager.getInstance().filterOrders(4, "P100", 0, false).isEmpty());
    }

    @Test
    public void orderListFiltersBySide() throws Exception {
        BaseHostFragment trading = open(R.id.section_trading);
        await("ticket", () -> trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW") != null);
        OrderFragment ticket = (OrderFragment) trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
        // Each order is confirmed and its reply closed before the next submit, so the ticket is
        // enabled again: a buy of 11 at 40, then side 2 for 6 at 45.
        click(confirm(submit(ticket, 1, "11", "40")), DialogInterface.BUTTON_POSITIVE);
        click(confirm(submit(ticket, 2, "6", "45")), DialogInterface.BUTTON_POSITIVE);

        BaseHostFragment orders = open(R.id.section_order_list);
        await("order list", () -> orders.getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST") != null);
        Fragment list = orders.getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST");
        ListView rows = (ListView) list.getView().findViewById(R.id.order_list);
        await("both orders", () -> listed(rows, "1010", 11) != null && listed(rows, "1010", 6) != null);

        Spinner side = (Spinner) list.getView().findViewById(R.id.order_list_side);
        // Side option 8 keeps only the order of 6, and every remaining row has lot quantity 2.
        // Option 7 then keeps only the order of 11.
        select(side, Byte.valueOf((byte) 8));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(listed(rows, "1010", 6));
        assertEquals(null, listed(rows, "1010", 11));
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            assertEquals(2, ((TradeRecord) rows.getAdapter().getItem(i)).getLotQuantity());
        }
        select(side, Byte.valueOf((byte) 7));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(listed(rows, "1010", 11));
        assertEquals(null, listed(rows, "1010", 6));
    }

    @Test
    public void orderSearchFindsTheSymbolsOrdersAndARowShowsItsHistory() throws Exception {
        BaseHostFragment trading = open(R.id.section_trading);
        await("ticket", () -> trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW") != null);
        OrderFragment ticket = (OrderFragment) trading.getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
        // A limit buy of 9 for symbol 1010 gives the search a second symbol's order that must not
        // appear under 2010.
        click(confirm(submit(ticket, 1, "9", "41")), DialogInterface.BUTTON_POSITIVE);
        // a market order of another symbol typed in goes through on the first submit and fills
        ticket.symbolField.setText("2010");
        // Order type '1' is set on a fresh TicketViews; the price field is left as submit cleared
        // it.
        select(new TicketViews(ticket).spinner(R.id.order_type), Character.valueOf('1'));
        ticket.quantityInput.setText("5");
        ticket.submitButton.performClick();
        AlertDialog reply = confirm(latestDialog());
        assertTrue(message(reply).startsWith(main.getString(R.string.trade_filled)));
        click(reply, DialogInterface.BUTTON_POSITIVE);

        BaseHostFragment search = open(R.id.section_order_search);
        await("order search", () -> search.getChildFragmentManager().findFragmentByTag("Order_Search") != null);
        Fragment page = search.getChildFragmentManager().findFragmentByTag("Order_Search");
        ListView rows = (ListView) page.getView().findViewById(R.id.order_list);
        ((EditText) page.getView().findViewById(R.id.order_list_symbol)).setText("2010");
        // The search runs on the refresh click, and rows arrive later from the server.
        page.getView().findViewById(R.id.order_list_refresh).performClick();
        await("filled order", () -> listed(rows, "2010", 5) != null);
        assertEquals(null, listed(rows, "1010", 9));
        assertEquals("5", filled(rows, 0));

        rows.performItemClick(null, 0, 0);
        // The detail dialog of the filled order lists its history. More than one entry is awaited;
        // the first has type '2' and shows 5 filled.
        ListView history = (ListView) latestDialog().findViewById(R.id.order_detail_history);
        await("history", () -> history.getAdapter().getCount() > 1);
        assertEquals('2', (char) ((TradeRecord) history.getAdapter().getItem(0)).getType());
        assertEquals("5", filled(history, 0));
        // The negative button closes the detail before the search is run again for 1010.
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);

        ((EditText) page.getView().findViewById(R.id.order_list_symbol)).setText("1010");
        page.getView().findViewById(R.id.order_list_refresh).performClick();
        await("found order", () -> listed(rows, "1010", 9) != null);
    }

    /** The filled quantity a list's row shows. */
    private static String filled(ListView list, int position) {
        // Builds the row fresh and reads order_row_filled. The order list and the history list
        // share this row id, so the helper serves both.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.order_row_filled)).getText().toString();
    }

    /** Finds the ticket's views. */
    private static class TicketViews {
        /**
         * Taken once from the fragment's view, so a TicketViews must be made again after the
         * ticket's view is rebuilt.
         */
        private final android.view.View root;

        TicketViews(Fragment fragment) {
            root = fragment.getView();
        }

        Spinner spinner(int id) {
            return (Spinner) root.findViewById(id);
        }

        EditText text(int id) {
            return (EditText) root.findViewById(id);
        }
    }
}
