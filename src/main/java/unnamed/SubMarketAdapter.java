/*
 * Binds each sub-market record into a row: a name line, and a line of values filled into the
 * sub_market_values string.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of an exchange's sub-market records (record 20): description and code, then price, ratio
 * and maximum amount.
 */
public class SubMarketAdapter extends ListRowsAdapter<Submarket> {

    public SubMarketAdapter(Context context, List<Submarket> items) {
        super(context, R.layout.item_sub_market, items);
    }

    @Override
    protected void bindRow(View row, Submarket item) {
        // Example: description "Main" with name "MN" shows "Main (MN)"; a blank description shows
        // only "MN". Price and ratio are formatted to two decimals, and the maximum amount is
        // passed as is.
        String description = InputValidator.isNotBlank(item.getDescription()) ? item.getDescription() + " (" + item.getName() + ")" : item.getName();
        ((TextView) row.findViewById(R.id.txt_name)).setText(description);
        ((TextView) row.findViewById(R.id.txt_values)).setText(context.getString(R.string.sub_market_values,
                TradeUtils.formatAmount(item.getPrice(), 2, context), TradeUtils.formatAmount(item.getRatio(), 2, context),
                item.getMaxAmount()));
    }
}
