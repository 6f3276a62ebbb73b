/*
 * Stock adapter for the watchlist edit dialog, built on ListRowsAdapter with the
 * item_watchlist_edit layout; each row shows the stock's displayName.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Rows of the watchlist edit dialog: each stock with a drag handle and a remove button.
 */
public class StockAdapter extends ListRowsAdapter<Stock> {

    public StockAdapter(Context context, List<Stock> stocks) {
        super(context, R.layout.item_watchlist_edit, stocks);
    }

    /**
     * Reads the shared items list, so position must be within the current list's range.
     */
    public Stock getStock(int position) {
        return items.get(position);
    }

    @Override
    protected void bindRow(View row, Stock stock) {
        ((TextView) row.findViewById(R.id.txt_symbol)).setText(stock.displayName);
    }
}
