/*
 * Robolectric tests that drive MainActivity through its trading sections. The price feed starts
 * once for the class; before each test the FragmentFactory singleton is forgotten, the trade
 * server is restarted, and the trading session is marked not ready. The open helper therefore goes
 * through the trading login dialog in every test. The page and row helpers wait for a fragment's
 * view and read a row's text, and each test then checks what the server sends back through the
 * pages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.forget;
import static unnamed.AppSteps.latestDialog;
import static unnamed.AppSteps.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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

import standin.PriceFeedStandIn;
import standin.TradeServer;

/**
 * Trade portfolio, account summary, cash transfer and rights from the main screen's trading
 * sections, against the stand-ins (the trading one fresh for each test).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    @Before
    public void start() throws Exception {
        // Clears the factory's static "instance" field, so this test's configuration and
        // qualifiers choose the fragments afresh.
        forget(FragmentFactory.class, "instance");
        // A restarted server starts from its initial data, so a withdrawal or subscription made by
        // an earlier test does not change balances or rights here.
        TradeServer.stop();
        TradeServer.start();
        // Not ready makes open go through the login dialog.
        TradeSession.getInstance2().setReady(false);
        AppSteps.loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a section of the main screen, logging in to trading when it asks. */
    private void open(int section) throws Exception {
        Shadows.shadowOf(main).clickMenuItem(section);
        // Idling the main looper runs the fragment work queued by the click before readiness is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (!TradeSession.getInstance2().isReady()) {
            // The newest dialog here is the trading login; the test fills in the credentials,
            // confirms, and waits until it closes.
            AlertDialog login = latestDialog();
            ((EditText) login.findViewById(R.id.trade_login_user)).setText("demo");
            ((EditText) login.findViewById(R.id.trade_login_password)).setText("demo123");
            login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppSteps.await("trading login", () -> !login.isShowing());
        }
    }

    private <T extends android.support.v4.app.Fragment> T page(Class<T> type) throws Exception {
        // A fragment can be found before onCreateView has run, so the wait also requires its view.
        AppSteps.await(type.getSimpleName(), () -> AppSteps.find(main.getSupportFragmentManager(), type) != null
                && AppSteps.find(main.getSupportFragmentManager(), type).getView() != null);
        return AppSteps.find(main.getSupportFragmentManager(), type);
    }

    private static String row(ListView list, int i, int id) {
        // Builds row i through the adapter with no recycled view and reads the TextView with the
        // given id.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void positionsListedAndOpenTheirQuote() throws Exception {
        // The stand-in holds 200 of 1010 in P100.
        open(R.id.section_trade_portfolio);
        ListView positions = (ListView) page(PortfolioSummaryFragment.class).getView().findViewById(R.id.positions_list);
        // One position is expected: 200 of 1010.
        AppSteps.await("positions", () -> positions.getAdapter().getCount() == 1);
        assertEquals("1010", row(positions, 0, R.id.position_row_symbol));
        assertEquals("200", row(positions, 0, R.id.position_row_quantity));

        // Tapping the position should open the detail quote under the host's "DETAIL_QUOTE" tag.
        positions.performItemClick(null, 0, 0);
        AppSteps.await("detail quote", () -> main.getHost().getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE") != null);
    }

    @Test
    public void withdrawalCheckedThenRefusedAboveTheBalanceAndAcceptedBelow() throws Exception {
        open(R.id.section_cash_transfer);
        WithdrawalFragment withdrawal = page(WithdrawalFragment.class);
        Spinner banks = (Spinner) withdrawal.getView().findViewById(R.id.withdrawal_bank_account);
        // Waits for the bank-detail reply to fill the spinner with its single account.
        AppSteps.await("bank accounts", () -> banks.getAdapter().getCount() == 1);
        EditText amount = (EditText) withdrawal.getView().findViewById(R.id.withdrawal_amount);

        // Zero is rejected locally, so the error dialog is up right after the click.
        amount.setText("0");
        withdrawal.getView().findViewById(R.id.withdrawal_submit).performClick();
        assertEquals(main.getString(R.string.withdrawal_invalid_amount), message(latestDialog()));

        // The reference lets the wait below notice the next dialog, which comes from the server's
        // reply.
        AlertDialog checked = latestDialog();
        // An amount above the balance is refused by the server.
        amount.setText("150000");
        withdrawal.getView().findViewById(R.id.withdrawal_submit).performClick();
        AppSteps.await("refusal", () -> latestDialog() != checked);
        AlertDialog refusal = latestDialog();
        assertEquals("Withdrawal refused", message(refusal));

        // An amount below the balance is accepted.
        amount.setText("500");
        withdrawal.getView().findViewById(R.id.withdrawal_submit).performClick();
        AppSteps.await("acceptance", () -> latestDialog() != refusal);
        assertEquals("Withdrawal accepted", message(latestDialog()));

        ((ViewPager) page(CashTransferFragment.class).getView().findViewById(R.id.vp_cashtransfer)).setCurrentItem(2);
        // Page 2 of the cash transfer pager is the statement, whose last row should record the 500
        // withdrawal as a negative amount.
        ListView statement = (ListView) page(CashStatementFragment.class).getView().findViewById(R.id.statement_list);
        AppSteps.await("statement", () -> statement.getAdapter() != null && statement.getAdapter().getCount() > 0);
        String last = (String) statement.getAdapter().getItem(statement.getAdapter().getCount() - 1);
        assertTrue(last, last.contains("Withdrawal") && last.contains("-500.00"));
    }

    @Test
    public void accountSummaryAndCashTransferSurviveRotation() throws Exception {
        // A controller of its own lets the test recreate the activity; it replaces the one built
        // in start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        open(R.id.section_account_summary);
        // After recreate the old activity is gone, so main is fetched again before the page is
        // looked up.
        controller.recreate();
        main = controller.get();
        TextView power = (TextView) page(AccountSummaryFragment.class).getView().findViewById(R.id.account_buying_power);
        // A non-empty buying power shows the summary and buying-power requests ran again after the
        // rebuild.
        AppSteps.await("buying power", () -> power.getText().length() > 0);

        // on the middle tab, all three pages are kept
        open(R.id.section_cash_transfer);
        ((ViewPager) page(CashTransferFragment.class).getView().findViewById(R.id.vp_cashtransfer)).setCurrentItem(1);
        controller.recreate();
        main = controller.get();
        ((ViewPager) page(CashTransferFragment.class).getView().findViewById(R.id.vp_cashtransfer)).setCurrentItem(2);
        // The statement must load again after the rebuild, once its page is shown.
        ListView statement = (ListView) page(CashStatementFragment.class).getView().findViewById(R.id.statement_list);
        AppSteps.await("statement", () -> statement.getAdapter() != null && statement.getAdapter().getCount() > 0);
    }

    @Test
    public void rightSubscribedFromTheRightsPage() throws Exception {
        open(R.id.section_trade_portfolio);
        page(PortfolioSummaryFragment.class);
        Bundle args = new Bundle();
        args.putString("PortfolioID", "P100");
        // Drives the host directly with portfolio P100 and status 107, which should bring up the
        // rights page.
        main.getHost().onRestore(args);
        main.getHost().onStatus(107);
        ListView rights = (ListView) page(RightsFragment.class).getView().findViewById(R.id.rights_list);
        AppSteps.await("rights", () -> rights.getAdapter() != null && rights.getAdapter().getCount() == 1);
        // The single right starts at "0/40".
        assertTrue((String) rights.getAdapter().getItem(0), ((String) rights.getAdapter().getItem(0)).contains("0/40"));

        rights.performItemClick(null, 0, 0);
        AlertDialog ask = latestDialog();
        // Enters 5 in the dialog's text field and confirms.
        AppSteps.findView(ask.getWindow().getDecorView(), EditText.class).setText("5");
        AppSteps.click(ask, DialogInterface.BUTTON_POSITIVE);
        // The dialog on screen after confirming; the second tap below must not replace it.
        AlertDialog shown = latestDialog();
        // a second tap before the reply is read asks for no second subscription
        rights.performItemClick(null, 0, 0);
        assertSame(shown, latestDialog());
        // Waits for a dialog other than the input one and expects the server's acceptance message.
        AppSteps.await("reply", () -> latestDialog() != ask);
        AlertDialog reply = latestDialog();
        assertEquals("Subscription accepted", message(reply));
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the reply is dismissed, the list should refresh to "5/40".
        AppSteps.await("refreshed rights", () -> ((String) rights.getAdapter().getItem(0)).contains("5/40"));
        // the refreshed list takes taps again
        rights.performItemClick(null, 0, 0);
        // The tap now opens a new dialog.
        assertTrue(latestDialog() != reply);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAccountSummaryShowsTheFiguresAndBuyingPower() throws Exception {
        open(R.id.section_account_summary);
        AccountSummaryFragment summary = page(AccountSummaryFragment.class);
        TextView power = (TextView) summary.getView().findViewById(R.id.account_buying_power);
        AppSteps.await("buying power", () -> power.getText().length() > 0);
        assertEquals("Cash balance: 100,000.00 SAR", ((TextView) summary.getView().findViewById(R.id.account_cash)).getText().toString());
        assertEquals("Buying power: 100,000.00 SAR", power.getText().toString());
    }
}
