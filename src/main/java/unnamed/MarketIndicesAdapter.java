/*
 * Fills list rows for market index stocks. bindRow picks the label, and the static bindStock does
 * the filling; MarketListAdapter also uses bindStock and passes its own label. Values are read
 * from the Stock objects at bind time, so a rebind shows their current numbers.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Rows of index stocks: name, value and change with change percent, read live from the stocks.
 */
public class MarketIndicesAdapter extends ListRowsAdapter<Stock> {
    private final FragmentListener listener;

    public MarketIndicesAdapter(List<Stock> stocks, Context context, FragmentListener listener) {
        // A null list becomes an empty ArrayList, so the base adapter always has a list to hold.
        super(context, R.layout.item_market_stock, stocks != null ? stocks : new ArrayList<Stock>());
        this.listener = listener;
    }

    public void setStocks(List<Stock> stocks) {
        setItems(stocks);
    }

    /**
     * Null outside the list.
     */
    public Stock getStockAt(int position) {
        // Checked against getCount, so a position such as -1 gives null instead of an exception.
        return position >= 0 && position < getCount() ? shown().get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getStockAt(position);
    }

    @Override
    protected void bindRow(View row, Stock stock) {
        // The index name is preferred, and a blank one falls back to displayName.
        bindStock(row, stock, stock.closePrice, InputValidator.isNotBlank(stock.indexName) ? stock.indexName : stock.displayName, context);
    }

    /**
     * Fills an item_market_stock row: the label, the price and the change (dayHigh) with the
     * change percent (netChange), coloured by the change's sign.
     */
    static void bindStock(View row, Stock stock, double price, String label, Context context) {
        ((TextView) row.findViewById(R.id.txt_symbol)).setText(label);
        ((TextView) row.findViewById(R.id.txt_price)).setText(TradeUtils.formatAmount(price, stock.tickSize, context));
        TextView changeText = (TextView) row.findViewById(R.id.txt_change);
        changeText.setText(TradeUtils.formatAmount(stock.dayHigh, stock.tickSize, context) + " ("
                + PercentFormatter.format(stock.netChange, 2) + "%)");
        // The colour follows the sign of dayHigh: 1.5 picks up_color, -0.2 picks down_color, and
        // exactly 0 picks default_color.
        int color = stock.dayHigh > 0 ? R.color.up_color : stock.dayHigh < 0 ? R.color.down_color : R.color.default_color;
        changeText.setTextColor(ContextCompat.getColor(context, color));
    }
}
