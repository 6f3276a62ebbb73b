package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Rows of the watchlist edit dialog: each stock with a drag handle and a remove button.
 */
public class StockAdapter extends BaseAdapter {

    private final Context context;
    private final List<Stock> stocks;

    public StockAdapter(Context context, List<Stock> stocks) {
        this.context = context;
        this.stocks = stocks;
    }

    public Stock getStock(int position) {
        return stocks.get(position);
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_watchlist_edit, parent, false);
        }
        Stock stock = getStock(position);
        ((TextView) convertView.findViewById(R.id.txt_symbol)).setText(stock.displayName);
        return convertView;
    }
}
