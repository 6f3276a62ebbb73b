package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The envelope and message rules the trading calls rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMessageRulesTest {
    private static final String GS = "\u001d", RS = "\u001e", STX = "\u0002";

    @Before
    public void context() {
        AppResources2.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    private static ResponseEnvelope parse(String text) {
        ResponseEnvelope envelope = new ResponseEnvelope();
        envelope.parse(text);
        return envelope;
    }

    @Test
    public void envelopeSplitsHeaderAndItemsSkipsEmptyPairsAndReadsNullAsNull() {
        ResponseEnvelope envelope = parse("1=MIX_1.0" + GS + "2=1" + GS + "3=101" + STX
                + GS + "7000=P1" + GS + GS + "11=7" + GS + "58=null" + RS + "7000=P2" + GS + "11=8\r\n");
        assertEquals(2, envelope.getItems().length);
        KeyedRecord first = (KeyedRecord) envelope.getItems()[0];
        assertEquals("P1", first.getTitle());
        assertEquals("7", first.getLabel());
        assertNull(first.getDetailText());

        String text = envelope.asText();
        assertTrue(text.startsWith("1=MIX_1.0" + GS + "2=1" + GS + "3=101" + STX));
        assertTrue(text.endsWith("\r\n"));
        assertEquals("8", ((KeyedRecord) parse(text).getItems()[1]).getLabel());
    }

    @Test
    public void headerStatusTwelveMarksExpiredRemovedAndSuspiciousAndTheLastOneCounts() {
        assertTrue(parse("2=3" + GS + "3=101" + GS + "12=999").getHeader().isExpired());
        assertTrue(parse("2=3" + GS + "3=101" + GS + "12=The session is invalid").getHeader().isExpired());
        assertTrue(parse("2=3" + GS + "3=101" + GS + "12=998").getHeader().isLocked());
        ResponseHeader header = parse("2=3" + GS + "3=101" + GS + "12=999" + GS + "12=997").getHeader();
        assertTrue(header.isSuspended());
        assertFalse(header.isExpired());
    }

    @Test
    public void loginReplyKeepsHeaderAndSplitsPortfoliosFromRules() {
        ChainRecord reply = (ChainRecord) parse("2=5" + GS + "3=105" + STX
                + "3=1" + GS + "18=C1" + GS + "7=T" + RS
                + "1=P1" + GS + "40=Main" + GS + "41=1" + RS
                + "26=R1" + GS + "29=NXS" + GS + "37=1010,1020").getItems()[0];
        assertEquals(1, reply.getLevel());
        assertEquals("C1", reply.getClientId());
        assertEquals("T", reply.getToken());
        assertEquals("P1", reply.getPortfolios().get(0).getName());
        assertEquals(1, reply.getPortfolios().size());
        assertEquals("R1", reply.getItems().get(0).getOrderRef());
        assertEquals(1, reply.getItems().size());
    }

    @Test
    public void defaultPortfolioListedFirstAfterAFlaggedOneAndAnUnknownIdFindsNone() throws Exception {
        ChainRecord reply = (ChainRecord) parse("2=5" + GS + "3=105" + STX + "3=1" + GS + "18=C1" + RS
                + "1=P1" + GS + "40=Flagged" + GS + "982=2" + RS
                + "1=P2" + GS + "40=Main" + GS + "41=1").getItems()[0];
        AppSteps.forget(TradeSession.class, "instance2");
        try {
            TradeSession session = TradeSession.getInstance2();
            session.loadPortfolios(reply.getPortfolios());
            assertEquals(java.util.Arrays.asList("P2"), session.getSymbols());
            assertEquals("P2", session.getPortfolios().get(0).getName());
            assertEquals("P1", session.getPortfolioById("P1").getName());
            assertNull(session.getPortfolioById("P3"));
        } finally {
            AppSteps.forget(TradeSession.class, "instance2");
        }
    }

    @Test
    public void summaryEntryComesBackWithEachMetricInItsOwnField() {
        SessionSettings sent = new SessionSettings();
        sent.setCode("A1");
        sent.setMetric42(42);
        sent.setMetric43(43);
        sent.setMetric17(17);
        SummaryRecord record = new SummaryRecord();
        record.getEntries().add(sent);
        SummaryRecord back = new SummaryRecord();
        back.parse(record.serialize());
        SessionSettings read = (SessionSettings) back.getEntries().get(0);
        assertEquals(0, read.getMetric41(), 0);
        assertEquals(42, read.getMetric42(), 0);
        assertEquals(43, read.getMetric43(), 0);
        assertEquals(17, read.getMetric17(), 0);
    }

    @Test
    public void eachReplyReachesTheManagerThatSentTheRequest() {
        List<Object> reached = new ArrayList<>();
        RequestDispatcher[] managers = {OrderManager2.getInstance(), OrderManager.getInstance(),
                HistoryManager.getInstance(), ExchangeRateService.getInstance()};
        for (RequestDispatcher manager : managers) {
            manager.addListener((status, data) -> reached.add(manager));
        }
        TradeRequestClient client = new TradeRequestClient();
        client.handleResponse("2=1" + GS + "3=101" + STX + "7000=P9" + GS + "11=1", null);
        client.handleResponse("2=2" + GS + "3=103" + STX + "7000=P9" + GS + "11=1" + GS + "39=0", null);
        client.handleResponse("2=2" + GS + "3=104" + STX + "7000=P9" + GS + "11=1", null);
        client.handleResponse("2=4" + GS + "3=113" + STX + "112=EUR" + GS + "113=SAR" + GS + "114=4.1" + GS + "115=4.2", null);
        assertEquals(java.util.Arrays.asList((Object[]) managers), reached);
        assertEquals('0', OrderManager.getInstance().findOrder("P9", "1").getType());
        assertEquals(4.2, ExchangeRateService.getInstance().getAskRate("EUR", "SAR"), 1e-9);
    }
}
