/*
 * Shows the inherited stocks in a market list and opens a quote for a tapped row. The parent class
 * provides stocks, listener, openQuote and the onPoll hook. setupView builds the adapter that
 * onPoll later redraws, so setupView has to run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The full market: every symbol of one exchange ("EXG", else the default market) with live
 * prices. A tapped symbol opens its detail quote.
 */
public class WatchlistFragment extends ExchangeStocksFragment {
    private MarketIndicesAdapter adapter;

    public WatchlistFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_stock_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        super.setupView(v, savedInstanceState);
        ListView list = (ListView) v.findViewById(R.id.lv_market_list);
        adapter = new MarketIndicesAdapter(stocks, getActivity(), listener);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock stock = adapter.getStockAt(position);
                // A null stock for the tapped position opens nothing.
                if (stock != null) {
                    openQuote(stock);
                }
            }
        });
    }

    @Override
    protected void onPoll() {
        // Each poll only redraws from the stocks the adapter was given in setupView; nothing is
        // fetched here.
        adapter.notifyDataSetChanged();
    }
}
