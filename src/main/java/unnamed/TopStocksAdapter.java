/*
 * Binds one category's stocks to item_market_stock rows through bindTopStock and tints each row by
 * its pivot. TopStockAdapter reuses the same static binder for its child rows, so both lists label
 * stocks the same way.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Rows of one top-stocks category, each shaded from the minimum colour to the maximum colour by
 * where its pivot lies between the list's minValue and maxValue.
 */
public class TopStocksAdapter extends ListRowsAdapter<Stock> {
    private final String type;
    private final int minColor;
    private final int maxColor;

    public TopStocksAdapter(CollectionBase<Stock> stocks, String type, Context context, int minColor, int maxColor) {
        super(context, R.layout.item_market_stock, stocks);
        this.type = type;
        this.minColor = minColor;
        this.maxColor = maxColor;
    }

    /**
     * Replaces the rows; bindRow casts the items back to CollectionBase, so only a CollectionBase
     * may be stored.
     */
    public void setStocks(CollectionBase<Stock> stocks) {
        setItems(stocks);
    }

    @Override
    public Object getItem(int position) {
        // Past the count it returns null instead of throwing, which the list fragment's click
        // handler checks for.
        return position < getCount() ? shown().get(position) : null;
    }

    /**
     * The list is the CollectionBase given, whose minValue and maxValue bound the shading.
     */
    @Override
    protected void bindRow(View row, Stock stock) {
        CollectionBase<Stock> stocks = (CollectionBase<Stock>) items;
        bindTopStock(row, stock, type, context);
        double range = stocks.maxValue - stocks.minValue;
        // For example, minValue 10, maxValue 30 and pivot 25 give 15 / 20 = 0.75, three quarters
        // of the way to maxColor; equal bounds give 1, the maximum colour.
        float fraction = range != 0 ? (float) ((stock.pivot - stocks.minValue) / range) : 1f;
        row.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(fraction, minColor, maxColor));
    }

    /**
     * Fills an item_market_stock row with a top stock (Stock.exchange holds its symbol): gainers
     * and losers (categories 0 to 3) show the change, the most active the value they are ranked
     * by.
     */
    static void bindTopStock(View row, Stock stock, String category, Context context) {
        String label = InputValidator.isNotBlank(stock.baseName) ? stock.exchange + " " + stock.baseName : stock.exchange;
        MarketIndicesAdapter.bindStock(row, stock, stock.lastPrice, label, context);
        // Any other code, including null, replaces the change text with the pivot at zero
        // decimals.
        if (!("0".equals(category) || "1".equals(category) || "2".equals(category) || "3".equals(category))) {
            ((TextView) row.findViewById(R.id.txt_change)).setText(TradeUtils.formatAmount(stock.pivot, 0, context));
        }
    }
}
