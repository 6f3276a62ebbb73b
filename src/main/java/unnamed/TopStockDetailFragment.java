/*
 * Detail pane for a top stock. loadContent records the chosen symbol and category, passes the same
 * bundle to the optional quote pane and draws at once; each later poll redraws from the
 * StockPriceStore. refreshData switches the exchange and clears the selection, so polls draw
 * nothing until a new stock is chosen. The exchange starts from the EXG argument when the view is
 * created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The top stock chosen in one of the lists ("SYMBOL" and its category "TYPE" through
 * loadContent): its top-stocks values, and its live quote in the quote pane.
 */
public class TopStockDetailFragment extends BaseFragment {
    /**
     * May be null when the one-argument constructor is used; then only the text panel is updated.
     */
    private final PollingFragment quoteFragment;
    private TextView detailText;
    private String exchange;
    private String symbol;
    private String type;

    public TopStockDetailFragment(FragmentListener listener) {
        this(listener, null);
    }

    public TopStockDetailFragment(FragmentListener listener, PollingFragment quoteFragment) {
        super(listener);
        this.quoteFragment = quoteFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_panel;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        detailText = (TextView) v.findViewById(R.id.txt_panel);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle data) {
        symbol = data.getString("SYMBOL");
        type = data.getString("TYPE");
        if (quoteFragment != null) {
            quoteFragment.loadContent(data);
        }
        // Draws immediately instead of waiting for the next poll.
        onPoll();
    }

    /**
     * Another exchange or sub-market: the choice is cleared.
     */
    @Override
    public void refreshData(Bundle data) {
        exchange = data.getString("EXG");
        // With the symbol null, onPoll returns early until loadContent picks a stock again.
        symbol = null;
        if (detailText != null) {
            detailText.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        if (getArguments() != null) {
            exchange = getArguments().getString("EXG");
        }
        return v;
    }

    @Override
    protected void onPoll() {
        if (symbol == null || detailText == null) {
            return;
        }
        // Matches stocks by toKey, the same key the list fragment sends as SYMBOL; if the stock is
        // not in the current collection, the previous text stays.
        for (Stock stock : StockPriceStore.getInstance().getTopStocks(exchange, type)) {
            if (stock.toKey().equals(symbol)) {
                // The last price and day high use the stock's tick size as decimals, the net
                // change is a percentage with two decimals, and eps has no decimals.
                detailText.setText(getString(R.string.topstock_detail_text, stock.exchange, stock.indexName,
                        TradeUtils.formatAmount(stock.lastPrice, stock.tickSize, getActivity()),
                        TradeUtils.formatAmount(stock.dayHigh, stock.tickSize, getActivity()), PercentFormatter.format(stock.netChange, 2),
                        stock.openTime, stock.bidVolume, TradeUtils.formatAmount(stock.eps, 0, getActivity())));
                break;
            }
        }
    }
}
