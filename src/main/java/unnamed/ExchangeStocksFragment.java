/*
 * An abstract page whose exchange and stock list are set from the arguments in onCreate. Those
 * stocks receive price updates only between the poll start and stop hooks. Subclasses build the
 * list and call openQuote when a row is tapped.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * A page of every symbol of one exchange ("EXG", else the default market) under the exchange's
 * name, with live prices while the page is started. A tapped symbol opens its detail quote.
 */
public abstract class ExchangeStocksFragment extends MarketPageFragment {
    protected String exchange;
    /**
     * Set once by loadContent; the same list goes to subscribe and unsubscribe, so both cover the
     * same stocks.
     */
    protected List<Stock> stocks;

    public ExchangeStocksFragment(FragmentListener listener) {
        super(listener);
    }

    /**
     * Sets the title; the subclass sets up the list.
     */
    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_title)).setText(MarketDataCache.getInstance().getDisplayNameByKey(getActivity(), exchange));
    }

    @Override
    public void loadContent(Bundle data) {
        // With no arguments, or an EXG that fails isNotBlank, the app's default market is used.
        exchange = data != null ? data.getString("EXG") : null;
        if (!InputValidator.isNotBlank(exchange)) {
            exchange = AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        }
        stocks = CodeTable.getInstance().getExchangeStocks(exchange);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, so exchange and stocks are filled before later lifecycle steps read
        // them.
        loadContent(getArguments());
    }

    @Override
    protected void onPollStart() {
        PriceDataManager.getInstance().subscribe(stocks);
    }

    @Override
    protected void onPollStop() {
        PriceDataManager.getInstance().unsubscribe(stocks);
    }

    /**
     * The listener restores with the stock's "SYMBOL", then gets status 100.
     */
    protected void openQuote(Stock stock) {
        // Without a listener, a tap does nothing.
        if (listener != null) {
            Bundle b = new Bundle();
            b.putString("SYMBOL", stock.toKey());
            listener.onRestore(b);
            listener.onStatus(100);
        }
    }
}
