/*
 * Robolectric tests of the trading managers' public calls against TradeServer, which is restarted
 * before every test. The reply helper registers a listener on a RequestDispatcher, runs the send,
 * and polls for an envelope whose header result code matches. This lets each test wait for one
 * reply type while others pass by. The tests cover login refusal and success, the session, rates,
 * limits, password change, a filled order and its position, account figures, rights, and the
 * expired session after logout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.pelnotix.android.pricemix.shared.businessentities.BankAccount;
import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TradeServer;

/**
 * The trading managers' public calls against the trading stand-in, which starts fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingTest {

    private Context context;

    @Before
    public void freshServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppResources2.getInstance().setAppContext(context);
        // Stop and start give every test the server's starting state. For example, the password
        // changed to "fresh1" by one test would otherwise make later logins with "demo123" fail.
        TradeServer.stop();
        TradeServer.start();
    }

    /** Sends through the manager and waits for its reply of the given type. */
    private static ResponseEnvelope reply(RequestDispatcher manager, int type, Runnable send) throws Exception {
        // A blocking queue lets the manager's listener add replies from its own thread while the
        // test thread polls.
        BlockingQueue<ResponseEnvelope> replies = new LinkedBlockingQueue<>();
        ResponseHandler handler = (status, data) -> replies.add((ResponseEnvelope) data);
        // The listener is added before the send, so a reply that comes back quickly is not missed.
        manager.addListener(handler);
        try {
            send.run();
            // Waits in 150 polls of 100 ms each, about 15 seconds in all. Replies with any other
            // result code are dropped and polling goes on.
            for (int i = 0; i < 150; i++) {
                ResponseEnvelope envelope = replies.poll(100, TimeUnit.MILLISECONDS);
                if (envelope != null && envelope.getHeader().getResultCode() == type) {
                    return envelope;
                }
            }
            throw new AssertionError("no reply " + type);
        } finally {
            // Removed in finally, so a failed wait does not leave a listener collecting replies in
            // later calls.
            manager.removeListener(handler);
        }
    }

    private static ChainRecord login(String user, String password) throws Exception {
        // Login replies carry result code 105 whether they succeed or not. A refused login is told
        // apart by level 0, not by a missing reply.
        return (ChainRecord) reply(TradeSessionManager.getInstance(), 105,
                () -> TradeSessionManager.getInstance().sendLogin(user, password)).getItems()[0];
    }

    private static void await(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Checks up to 150 times, 100 ms apart. It then calls once more, so the assertion reports
        // the final state.
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(what, done.call());
    }

    private static TradeRecord order(String symbol, char type, long quantity, double price) {
        TradeRecord order = new TradeRecord();
        order.setClientCode("P100");
        order.setExchangeCode("NXS");
        // The symbol is passed through setBranchCode and, below, the quantity through
        // setStartTime. Orders for the server are built with exactly these pairings.
        order.setBranchCode(symbol);
        order.setLotQuantity(1);
        order.setSide(type);
        order.setStartTime(quantity);
        order.setPrice(price);
        return order;
    }

    @Test
    public void loginRefusesWrongPasswordThenOpensSessionAndChangesPassword() throws Exception {
        ChainRecord refused = login("demo", "wrong");
        assertEquals(0, refused.getLevel());
        assertEquals("Invalid user name or password", refused.getText());

        ChainRecord session = login("demo", "demo123");
        TradeSession trade = TradeSession.getInstance2();
        assertTrue(trade.isReady());
        assertEquals("C100", trade.getClientId());
        assertEquals(session.getToken(), trade.getSessionToken());
        assertTrue(trade.getSymbols().contains("P100") && trade.getSymbols().contains("P101"));
        // Rates and limits come in their own replies after login, so they are polled for. The
        // values are compared with == against 3.76 and 50.
        await("rates", () -> ExchangeRateService.getInstance().getAskRate("USD", "SAR") == 3.76);
        await("limits", () -> LimitService.getInstance().getLimitValue("ORDER_VALUE") == 50);

        // The arguments are the new password first, then the old one. The wait is for reply type
        // 104.
        reply(TradeSessionManager.getInstance(), 104, () -> TradeSessionManager.getInstance().sendChangePassword("fresh1", "demo123"));
        assertEquals(1, TradeSessionManager.getInstance().getPasswordInfo().getCount());
        assertEquals(1, login("demo", "fresh1").getLevel());
    }

    @Test
    public void filledMarketOrderShowsInPositionsValuedAtTheLivePrice() throws Exception {
        login("demo", "demo123");
        reply(AccountService.getInstance(), 103, () -> AccountService.getInstance().sendAccountSummaryRequest("P100"));
        ResponseEnvelope filled = reply(OrderManager2.getInstance(), 101,
                () -> OrderManager2.getInstance().sendNewOrder(order("1020", '1', 10, 0)));
        assertEquals('2', ((KeyedRecord) filled.getItems()[0]).getFlagA());

        PositionManager positions = PositionManager.getInstance();
        reply(positions, 101, () -> positions.requestPositions("P100"));
        // Keeps the last line whose category is 1020. If none matches, position stays null and the
        // next assertion throws.
        StatLine position = null;
        for (StatLine line : positions.getActivePositions("P100")) {
            if (line.getCategory().equals("1020")) {
                position = line;
            }
        }
        assertEquals(10, position.getAdjustedCount());
        assertEquals(18.2, position.getMidRate(), 1e-9);

        Stock stock = CodeTable.getInstance().loadStock("1020~NXS~0", false);
        stock.lastPrice = 20;
        // Pushes a last price of 20 through the price path and then checks the same position
        // object with no wait. The revaluation must therefore happen within this call.
        ProxyConnectionManager.getInstance().onPriceDataReceived(
                new PriceDataReceivedEventArgs(this, DataListenerType.STOCK, null, stock, false));
        // 10 shares at 20 give 200. The next line is 10 × (20 − 18.2) = 18.
        assertEquals(200, position.getHighRate(), 1e-9);
        assertEquals(18, position.getVolumeRate(), 1e-9);
    }

    @Test
    public void accountCallsHoldTheServersFigures() throws Exception {
        login("demo", "demo123");
        AccountService accounts = AccountService.getInstance();
        reply(accounts, 103, () -> accounts.sendAccountSummaryRequest("P100"));
        MeasurementSet summary = accounts.findAccount("P100");
        assertEquals(100000, summary.getWeight(), 1e-9);
        // The expected volume is 200 shares at 42.5, that is 8500.
        assertEquals(200 * 42.5, summary.getVolume(), 1e-9);

        reply(accounts, 129, () -> accounts.sendAccountRequest("NXS", "1010", 0, "1"));
        assertEquals(100000, accounts.getBankAccountDetail().getBid(), 1e-9);

        reply(accounts, 102, () -> accounts.sendCashWithdrawalRequest("demo", "rent", null, null, "P100", 500.0,
                null, "BA100", null, 0, null, null, null));
        reply(accounts, 124, () -> accounts.sendCashStatementRequest("P100", null, null, 1, 1, null));
        // Page 2 of the statement adds to the rows of page 1 rather than replacing them, which
        // gives the two rows checked below.
        reply(accounts, 124, () -> accounts.sendCashStatementRequest("P100", null, null, 2, 1, null));
        ArrayList rows = accounts.getCashStatementItems();
        assertEquals(2, rows.size());
        // The second row is the 500 withdrawal sent above, stored as a negative amount.
        assertEquals(-500, ((Bounds) rows.get(1)).getWeight(), 1e-9);

        reply(accounts, 113, accounts::sendBankAccountDetailRequest);
        BankAccount bank = ((AccountGroup) accounts.getCashItems().get(0)).getAccounts().get(0);
        assertEquals("BA100", bank.getAccountId());
        assertEquals(25500, bank.getBalance(), 1e-9);

        RightsManager rights = RightsManager.getInstance();
        final boolean[] loaded = new boolean[1];
        // The callback is set before the request. loaded is read right after the 121 reply reaches
        // the test's listener, so onLoaded must have run by then.
        rights.setCallback(new RightsCallback() {
            public void onLoaded() {
                loaded[0] = true;
            }

            public void onEmpty() {
            }
        });
        reply(rights, 121, () -> rights.requestRights(null, null));
        assertTrue(loaded[0]);
        assertEquals(1, rights.getRights().size());
        NestedMessage subscription = new NestedMessage();
        subscription.setGroupId("5001");
        subscription.setCount(10);
        ResponseEnvelope subscribed = reply(rights, 117, () -> rights.submitRight(subscription));
        assertEquals("Subscription accepted", ((NestedMessage) subscribed.getItems()[0]).getTag());
    }

    @Test
    public void afterLogoutARequestReportsTheExpiredSession() throws Exception {
        login("demo", "demo123");
        final boolean[] ready = new boolean[1];
        final String[] message = new String[1];
        // onMessage keeps the detail only when the message is flagged invalid, and clears it
        // otherwise. The wait at the end therefore sees only an invalid-session message.
        TradeSessionManager.getInstance().setCallback(new ConnectionListener() {
            public void onReady() {
                ready[0] = true;
            }

            public void onMessage(String title, String detail, boolean invalid) {
                message[0] = invalid ? detail : null;
            }
        });
        // The logout reply is type 108. By then onReady must have fired and the session must no
        // longer be ready.
        reply(TradeSessionManager.getInstance(), 108, TradeSessionManager.getInstance()::startLogOutTimer);
        assertTrue(ready[0]);
        assertFalse(TradeSession.getInstance2().isReady());

        // A request after logout must end in the session_error_msg text reaching onMessage.
        ExchangeRateService.getInstance().requestRates();
        await("expiry", () -> context.getString(R.string.session_error_msg).equals(message[0]));
    }
}
