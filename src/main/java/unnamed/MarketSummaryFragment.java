/*
 * Shows a text summary of one exchange. The exchange code is read from the fragment arguments in
 * onCreate, and polling subscribes to it while active. Each poll formats the cached Exchange item
 * into the summary string. onPollStart and onPollStop must stay paired on the same exchange.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * One exchange's market summary ("EXG"): status, date and time, volume, turnover and trades from
 * its live record 5.
 */
public class MarketSummaryFragment extends MarketPageFragment {
    private TextView summaryText;
    private String exchange;

    public MarketSummaryFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_panel;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        summaryText = (TextView) v.findViewById(R.id.txt_panel);
    }

    @Override
    public void loadContent(Bundle data) {
        exchange = readExchange(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments may be null; readExchange then falls back to the default market.
        loadContent(getArguments());
    }

    @Override
    protected void onPoll() {
        Exchange item = MarketDataCache.getInstance().getOrCreateItem(exchange);
        // Turnover is formatted with 2 decimals, while volume and trades go into the string
        // resource as they are.
        summaryText.setText(getString(R.string.market_summary_text, MarketDataCache.getInstance().getItemDisplayName(getActivity(), item),
                MarketDataCache.getInstance().getMarketStatusText(getActivity(), item.typeCode), item.openDateText, item.openTimeText,
                item.totalVolume, TradeUtils.formatAmount(item.turnover, 2, getActivity()), item.trades));
    }

    @Override
    protected void onPollStart() {
        MarketDataCache.getInstance().subscribeMarket(exchange);
    }

    @Override
    protected void onPollStop() {
        MarketDataCache.getInstance().unsubscribeMarket(exchange);
    }
}
