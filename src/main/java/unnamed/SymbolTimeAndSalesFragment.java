/*
 * Lists the trades of the symbol named by "SYMBOL", read from the arguments or from saved state.
 * onPollStart subscribes to the symbol's time-and-sales data through RequestDispatcher2 and
 * onPollStop removes the subscription. Each onPoll copies MixDataManager's trade collection for
 * the symbol into the adapter.
 */
package unnamed;

import android.os.Bundle;

import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The trades of one symbol ("SYMBOL"), newest first: record 2 of the symbol's time-and-sales
 * subscription, held while the page is started.
 */
public class SymbolTimeAndSalesFragment extends TradeListFragment {
    private String symbol;

    public SymbolTimeAndSalesFragment() {
        super((FragmentListener) null);
    }

    public SymbolTimeAndSalesFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected String getPageTitle() {
        return TildeFieldParser.getFirstField(symbol);
    }

    /**
     * The time as HH:mm:ss where it is a full yyyyMMddHHmmss.
     */
    @Override
    protected String getTradeLabel(PriceLevel2 trade) {
        // A 14-character time shows characters 8–9, 10–11 and 12–13 joined by colons; a time of
        // any other length is shown unchanged.
        return trade.time.length() == 14 ? trade.time.substring(8, 10) + ":" + trade.time.substring(10, 12) + ":" + trade.time.substring(12) : trade.time;
    }

    @Override
    public void loadContent(Bundle data) {
        symbol = data.getString("SYMBOL");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments; onSaveInstanceState writes the symbol
        // back under the same key.
        loadContent(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SYMBOL", symbol);
    }

    @Override
    protected void onPoll() {
        CollectionBase<PriceLevel2> trades = MixDataManager.getInstance().getTrades(symbol);
        // Cleared before refilling, so each poll shows the whole collection once.
        adapter.clear();
        // The copy is taken while holding the collection's lock, so code that locks the same
        // object cannot change it mid-copy.
        synchronized (trades) {
            adapter.addAll(trades);
        }
    }

    @Override
    protected void onPollStart() {
        RequestDispatcher2.getInstance().requestSymbolData(RequestType.TIME_AND_SALES, symbol);
    }

    @Override
    protected void onPollStop() {
        RequestDispatcher2.getInstance().removeSymbolData(RequestType.TIME_AND_SALES, symbol);
    }
}
