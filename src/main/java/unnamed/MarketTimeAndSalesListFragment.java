/*
 * Lists one exchange's trades from LevelRepository. While polling, the fragment listens for
 * TIME_N_SALES data, subscribes to the exchange's time-and-sales feed and asks for the backlog.
 * Replies are parsed here into the repository, and each poll rebuilds the adapter from it.
 */
package unnamed;

import android.os.Bundle;

import java.util.EnumSet;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The trades of one exchange ("EXG", else the default market), newest first: the live ones of the
 * "40 SM 1" subscription and the RT=12 backlog asked for on start.
 */
public class MarketTimeAndSalesListFragment extends TradeListFragment implements DataListener {
    private String exchange;

    public MarketTimeAndSalesListFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected String getPageTitle() {
        return MarketDataCache.getInstance().getDisplayNameByKey(getActivity(), exchange);
    }

    @Override
    protected String getTradeLabel(PriceLevel2 trade) {
        return trade.symbol + "  " + trade.time;
    }

    @Override
    public void loadContent(Bundle data) {
        exchange = readExchange(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent(getArguments());
    }

    @Override
    protected void onPoll() {
        // Clearing before addAll replaces the rows wholesale on each poll, so trades removed from
        // the repository also leave the list.
        adapter.clear();
        adapter.addAll(LevelRepository.getInstance().getByCode(exchange));
    }

    @Override
    protected void onPollStart() {
        // The listener is registered before the requests go out, so a reply that comes back at
        // once is not missed.
        RequestDispatcher2.getInstance().addDataListener(this, EnumSet.of(DataListenerType.TIME_N_SALES));
        RequestDispatcher2.getInstance().requestExchangeData(RequestType.MARKET_TIME_AND_SALES, exchange);
        RequestDispatcher2.getInstance().requestTimeAndSales(exchange, null, 0);
    }

    @Override
    protected void onPollStop() {
        RequestDispatcher2.getInstance().removeExchangeData(RequestType.MARKET_TIME_AND_SALES, exchange);
        // Stop undoes start in reverse order: the feed is dropped first, then the listener.
        RequestDispatcher2.getInstance().removeDataListener(this, EnumSet.of(DataListenerType.TIME_N_SALES));
    }

    /**
     * The RT=12 reply: one trade a line, in the record 2 form, kept with the live ones of its
     * symbol unless a trade with its sequence is there.
     */
    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs e) {
        // The payload must be a MixResponseEventArgs; lines yields the trimmed, non-blank lines of
        // its body.
        for (String line : MixSettings.lines((MixResponseEventArgs) e.payload)) {
            MessageHeader h = new MessageHeader();
            String record = MixSettings.parseLine(line, h);
            // Lines without a record, or for another exchange, are skipped. h.exchange has already
            // been trimmed by parseLine.
            if (record == null || !exchange.equals(h.exchange)) {
                continue;
            }
            PriceLevel2 trade = new PriceLevel2();
            trade.parse(record, h);
            // Trades are kept per key built from exchange, symbol and instrument type, so the same
            // sequence under another symbol is not a duplicate.
            CollectionBase<PriceLevel2> trades = LevelRepository.getInstance().getLevels(TildeFieldParser.buildKey(h.exchange, h.symbol, h.type));
            // Locking the collection makes the scan and the add one step for any other code that
            // also locks it.
            synchronized (trades) {
                boolean known = false;
                for (PriceLevel2 t : trades) {
                    // Every stored trade is scanned with no early exit. With stored sequences 7
                    // and 8, an incoming 8 is dropped and an incoming 9 is added.
                    known |= t.sequence == trade.sequence;
                }
                if (!known) {
                    trades.add(trade);
                }
            }
        }
    }
}
