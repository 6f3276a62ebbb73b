package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.loggedIn;

import android.content.Intent;
import android.database.MatrixCursor;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.ui.shared.LoginActivity;
import net.pelnotix.android.ui.shared.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PriceFeedStandIn;

@RunWith(RobolectricTestRunner.class)
public class PriceFeedTest {
    /**
     * Separators used to build raw frames: SM sits between a group number and its value, GS ends
     * one group, and FS splits fields inside one value, as the frame test strings show.
     */
    private static final char SM = 2, FS = 25, GS = 28;

    @BeforeClass
    public static void startServer() {
        PriceFeedStandIn.start();
    }

    private static LoginActivity login(String user, String password) throws Exception {
        // Runs the splash screen through setup and takes its queued next activity off the shadow,
        // so the app's startup state exists before AppSteps.login opens the login screen.
        Shadows.shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        return AppSteps.login(user, password);
    }

    @Test
    public void loginRefusesWrongPasswordThenReachesMainWithTheExchanges() throws Exception {
        final LoginActivity refused = login("demo", "wrong");
        final String message = refused.getString(R.string.login_refused);
        // The refusal is shown asynchronously, so the test polls the message view until it holds
        // the refused-login string.
        await("refusal", () -> message.equals(((TextView) refused.findViewById(R.id.txt_login_message)).getText().toString()));

        final LoginActivity login = login("demo", "demo123");
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final. getNextStartedActivity removes the intent it returns, so it is read
        // only once and then kept.
        final Intent[] next = new Intent[1];
        await("main screen", () -> (next[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null);
        assertEquals("net.pelnotix.android.ui.shared.MainActivity", next[0].getComponent().getClassName());
        // A successful login has filled the registry with the server's exchanges and the depth
        // gate with this user's rights, where NXS allows "3" and GLX does not.
        assertTrue(DeviceRegistry.getInstance().contains2("NXS"));
        assertTrue(DeviceRegistry.getInstance().contains2("GLX"));
        assertTrue(DepthFeatureGate.getInstance().isAllowed("NXS", "3"));
        assertTrue(!DepthFeatureGate.getInstance().isAllowed("GLX", "3"));
    }

    /**
     * A login while a price session is open is checked again by the server: another user's wrong
     * password is refused, the right one opens the main screen with that user's permissions.
     */
    @Test
    public void loginAgainAsAnotherUserIsCheckedAndTakesThatUsersPermissions() throws Exception {
        // loggedIn leaves a price session open, so the logins that follow are the ones checked
        // again while a session exists.
        loggedIn();
        final LoginActivity refused = login("viewer", "wrong");
        final String message = refused.getString(R.string.login_refused);
        await("refusal", () -> message.equals(((TextView) refused.findViewById(R.id.txt_login_message)).getText().toString()));

        final LoginActivity login = login("viewer", "view123");
        await("main screen", () -> Shadows.shadowOf(login).getNextStartedActivity() != null);
        // viewer's rights replace demo's: NXS allows "1" but no longer "3", which demo had in the
        // first test.
        assertTrue(DepthFeatureGate.getInstance().isAllowed("NXS", "1"));
        assertTrue(!DepthFeatureGate.getInstance().isAllowed("NXS", "3"));
        final Stock stock = CodeTable.getInstance().getStock("2010~NXS~0", "GLOBAL", 14);
        // closePrice stays 0 until the first quote arrives, and waiting for a second, different
        // value shows that prices keep coming for the new user.
        await("first quote", () -> stock.closePrice > 0);
        final double first = stock.closePrice;
        await("a price move", () -> stock.closePrice != first);
        CodeTable.getInstance().releaseStock("2010~NXS~0", "GLOBAL", 14);
    }

    @Test
    public void subscribedQuoteUpdatesTheStockAndTellsListeners() throws Exception {
        loggedIn();
        final List<Stock> told = new ArrayList<Stock>();
        DataListener listener = new DataListener() {
            @Override
            public void onPriceDataReceived(PriceDataReceivedEventArgs e) {
                // The listener adds from whatever thread delivers prices while the test reads the
                // list later, so both sides lock on the list.
                synchronized (told) {
                    told.add((Stock) e.payload);
                }
            }
        };
        RequestDispatcher2.getInstance().addDataListener(listener, EnumSet.of(DataListenerType.STOCK));
        final Stock stock = CodeTable.getInstance().getStock("1010~NXS~0", "GLOBAL", 14);
        await("first quote", () -> stock.closePrice > 0);
        final double first = stock.closePrice;
        assertEquals(42.5, stock.prevClose, 0.001);
        assertTrue(Math.abs(first - 42.5) < 42.5 * 0.03);
        await("a price move", () -> stock.closePrice != first);
        synchronized (told) {
            // contains compares the payloads received with the very stock object that getStock
            // returned.
            assertTrue(told.contains(stock));
        }
        // Removed with the same type set it was added with, so the listener does not outlive this
        // test.
        RequestDispatcher2.getInstance().removeDataListener(listener, EnumSet.of(DataListenerType.STOCK));
        CodeTable.getInstance().releaseStock("1010~NXS~0", "GLOBAL", 14);
    }

    @Test
    public void droppedConnectionLogsInAgainAndQuotesGoOn() throws Exception {
        loggedIn();
        final List<Integer> statuses = new ArrayList<Integer>();
        // Every status reported from here on is appended in order, and the lock keeps the
        // reporting thread from appending while the wait reads the list.
        MixDataManager.getInstance().setStatusListener(status -> {
            synchronized (statuses) {
                statuses.add(status);
            }
        });
        final Stock stock = CodeTable.getInstance().getStock("1010~NXS~0", "GLOBAL", 14);
        await("first quote", () -> stock.closePrice > 0);

        PriceFeedStandIn.dropConnections();
        // 2: the server closed the session; 1: logged in again
        await("the new login", () -> {
            synchronized (statuses) {
                // contains(2) is needed because indexOf returns -1 when 2 is absent. With [1, 2,
                // 1], lastIndexOf(1) is 2 and indexOf(2) is 1, so the wait ends; with [1, 2] the
                // values are 0 against 1, so it keeps waiting.
                return statuses.contains(2) && statuses.lastIndexOf(1) > statuses.indexOf(2);
            }
        });
        // A price that changes after the new login shows that the subscription came back as well
        // as the session.
        final double before = stock.closePrice;
        await("a price move", () -> stock.closePrice != before);
        CodeTable.getInstance().releaseStock("1010~NXS~0", "GLOBAL", 14);
    }

    @Test
    public void searchReturnsTheMatchingSymbols() throws Exception {
        loggedIn();
        final List<String> found = new ArrayList<String>();
        final boolean[] delivered = new boolean[1];
        SymbolSearch.getInstance().setPrimaryListener(new CursorListener() {
            @Override
            public void onCursorReceived(MatrixCursor cursor) {
                while (cursor.moveToNext()) {
                    // Each cursor row is one match, and only its SYMBOL_KEY column is collected.
                    found.add(cursor.getString(cursor.getColumnIndex("SYMBOL_KEY")));
                }
                // Set only after all rows are read, so the wait below never sees a half-filled
                // list.
                delivered[0] = true;
            }
        });
        SymbolSearch.getInstance().search("bank", "", "", "");
        await("search results", () -> delivered[0]);
        // Sorted so the comparison does not depend on the order in which matches come back.
        java.util.Collections.sort(found);
        assertEquals(java.util.Arrays.asList("1010~NXS~0", "GLXB~GLX~0"), found);
    }

    /**
     * Base-64 numbers divided by the frame's scale, header groups kept for every record of one
     * frame, a scale of 0 read as 1, and group 33 registering exchanges (SYS skipped).
     */
    @Test
    public void frameParsingRules() {
        MixDataManager model = MixDataManager.getInstance();
        // The analyzer is fed only through parseFrames here, and it writes into the same
        // singletons the app uses.
        FrameAnalyzer analyzer = new FrameAnalyzer(new LinkedList<String>(), model);

        // Group 33 holds records split by '|' with fields split by ','. The SYS record is skipped,
        // and TSTX is registered and marked closed.
        analyzer.parseFrames("33" + SM + "SYS,1,System,X,127.0.0.1|TSTX,1,Test Exchange,X,127.0.0.1,9006,0,0,1");
        assertTrue(DeviceRegistry.getInstance().contains2("TSTX"));
        assertTrue(!DeviceRegistry.getInstance().contains2("SYS"));
        assertTrue(DeviceRegistry.getInstance().getDevice("TSTX").closed);

        Stock a = CodeTable.getInstance().loadStock("AAA~TSTX~0", true);
        Stock b = CodeTable.getInstance().loadStock("BBB~TSTX~0", true);
        // 12345 = 57 + 0*64 + 3*4096 -> digits '>'+57, '>'+0, '>'+3
        String n12345 = "" + (char) (62 + 57) + (char) 62 + (char) (62 + 3);
        // Two records in one frame. The first gives AAA, exchange TSTX, 100 in group 11, a V field
        // of 12345 and an N field of -5, so 12345 / 100 = 123.45 goes to closePrice and -5 / 100 =
        // -0.05 to dayHigh. The second record names only BBB and its V field, yet it also reads
        // 123.45, because the first record's header groups still apply within the frame.
        analyzer.parseFrames("1" + SM + "AAA" + GS + "5" + SM + "TSTX" + GS + "10" + SM + "0" + GS + "11" + SM + "100" + GS
                + "2" + SM + "3" + GS + "3" + SM + "V" + n12345 + FS + "N-" + (char) (62 + 5) + GS
                + "1" + SM + "BBB" + GS + "3" + SM + "V" + n12345);
        assertEquals(123.45, a.closePrice, 1e-9);
        assertEquals(-0.05, a.dayHigh, 1e-9);
        assertEquals(123.45, b.closePrice, 1e-9);

        // A new frame with 0 in group 11: the analyzer reads that scale as 1, so the same digits
        // give 12345 instead of dividing by zero.
        analyzer.parseFrames("1" + SM + "AAA" + GS + "5" + SM + "TSTX" + GS + "11" + SM + "0" + GS + "2" + SM + "3" + GS
                + "3" + SM + "V" + n12345);
        assertEquals(12345, a.closePrice, 1e-9);
        // The stock made by loadStock can still be found by its key after both frames.
        assertNotNull(CodeTable.getInstance().find("AAA~TSTX~0"));
    }
}
