package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of an exchange's sub-market records (record 20): description and code, then price, ratio
 * and maximum amount.
 */
public class SubMarketAdapter extends BaseAdapter {
    private final Context context;
    private List<Submarket> items;

    public SubMarketAdapter(Context context, List<Submarket> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Submarket> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_market, parent, false);
        }
        Submarket item = items.get(position);
        String description = InputValidator.isNotBlank(item.getDescription()) ? item.getDescription() + " (" + item.getName() + ")" : item.getName();
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(description);
        ((TextView) convertView.findViewById(R.id.txt_values)).setText(context.getString(R.string.sub_market_values,
                TradeUtils.formatAmount(item.getPrice(), 2, context), TradeUtils.formatAmount(item.getRatio(), 2, context),
                item.getMaxAmount()));
        return convertView;
    }
}
