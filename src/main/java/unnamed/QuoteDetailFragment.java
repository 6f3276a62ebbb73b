/*
 * A page that holds one CodeTable stock under the "QUOTE_DETAIL" name at a time. loadContent swaps
 * which stock is held, onPoll writes its fields into a single TextView through a string resource,
 * and onDestroy releases the hold. onPoll does nothing until both the view and a stock exist, so a
 * symbol loaded before setupView only shows on a later poll.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The live quote of the symbol given as "SYMBOL" through loadContent; empty until then.
 */
public class QuoteDetailFragment extends MarketPageFragment {
    private TextView quoteText;
    private String symbol;
    private Stock stock;

    public QuoteDetailFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_panel;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        // Until this runs, quoteText is null and onPoll returns early.
        quoteText = (TextView) v.findViewById(R.id.txt_panel);
    }

    /**
     * Subscribes the new symbol and drops the one shown before.
     */
    @Override
    public void loadContent(Bundle data) {
        String key = data.getString("SYMBOL");
        // A bundle without "SYMBOL" keeps the current symbol and its hold unchanged.
        if (key == null) {
            return;
        }
        // The old symbol is released before the new one is taken, so each page holds only one
        // symbol at a time.
        if (symbol != null) {
            CodeTable.getInstance().releaseStock(symbol, "QUOTE_DETAIL", 0);
        }
        symbol = key;
        stock = CodeTable.getInstance().getStock(symbol, "QUOTE_DETAIL", 0);
        // Polling at once shows the new quote without waiting for the next scheduled poll.
        onPoll();
    }

    @Override
    protected void onPoll() {
        if (stock == null || quoteText == null) {
            return;
        }
        // Prices are formatted to the stock's tickSize, and netChange is formatted with 2 decimals
        // by PercentFormatter.
        quoteText.setText(getString(R.string.quote_detail_text, stock.exchange, stock.baseName,
                TradeUtils.formatAmount(stock.closePrice, stock.tickSize, getActivity()),
                TradeUtils.formatAmount(stock.dayHigh, stock.tickSize, getActivity()), PercentFormatter.format(stock.netChange, 2),
                TradeUtils.formatAmount(stock.bidPrice, stock.tickSize, getActivity()),
                TradeUtils.formatAmount(stock.askPrice, stock.tickSize, getActivity()),
                TradeUtils.formatAmount(stock.openPrice, stock.tickSize, getActivity()),
                TradeUtils.formatAmount(stock.highPrice, stock.tickSize, getActivity()),
                TradeUtils.formatAmount(stock.lowPrice, stock.tickSize, getActivity()), stock.volume));
    }

    @Override
    public void onDestroy() {
        // Releasing here means the page's hold does not outlive it.
        if (symbol != null) {
            CodeTable.getInstance().releaseStock(symbol, "QUOTE_DETAIL", 0);
        }
        super.onDestroy();
    }
}
