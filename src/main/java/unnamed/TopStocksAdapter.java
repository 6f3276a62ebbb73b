package unnamed;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Rows of one top-stocks category, each shaded from the minimum colour to the maximum colour by
 * where its pivot lies between the list's minValue and maxValue.
 */
public class TopStocksAdapter extends BaseAdapter {
    private CollectionBase<Stock> stocks;
    private final String type;
    private final Context context;
    private final int minColor;
    private final int maxColor;

    public TopStocksAdapter(CollectionBase<Stock> stocks, String type, Context context, int minColor, int maxColor) {
        this.stocks = stocks;
        this.type = type;
        this.context = context;
        this.minColor = minColor;
        this.maxColor = maxColor;
    }

    public void setStocks(CollectionBase<Stock> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return position < stocks.size() ? stocks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_market_stock, parent, false);
        }
        Stock stock = stocks.get(position);
        bindTopStock(convertView, stock, type, context);
        double range = stocks.maxValue - stocks.minValue;
        float fraction = range != 0 ? (float) ((stock.pivot - stocks.minValue) / range) : 1f;
        convertView.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(fraction, minColor, maxColor));
        return convertView;
    }

    /**
     * Fills an item_market_stock row with a top stock (Stock.exchange holds its symbol): gainers
     * and losers (categories 0 to 3) show the change, the most active the value they are ranked
     * by.
     */
    static void bindTopStock(View row, Stock stock, String category, Context context) {
        String label = InputValidator.isNotBlank(stock.baseName) ? stock.exchange + " " + stock.baseName : stock.exchange;
        MarketIndicesAdapter.bindStock(row, stock, stock.lastPrice, label, context);
        if (!("0".equals(category) || "1".equals(category) || "2".equals(category) || "3".equals(category))) {
            ((TextView) row.findViewById(R.id.txt_change)).setText(TradeUtils.formatAmount(stock.pivot, 0, context));
        }
    }
}
