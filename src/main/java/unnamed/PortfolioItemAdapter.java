package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Rows of a price portfolio valued at the stocks' last prices: one row per stock (its lots
 * summed, at their average price), or, with an item key, one row per lot of that stock.
 */
public class PortfolioItemAdapter extends BaseAdapter {
    private final Context context;
    private LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> items;
    private final String itemKey;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public PortfolioItemAdapter(Context context, LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> items) {
        this(context, items, null);
    }

    public PortfolioItemAdapter(Context context, LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> items, String itemKey) {
        this.context = context;
        this.items = items;
        this.itemKey = itemKey;
    }

    public void setItems(LinkedHashMap<String, LinkedHashMap<Long, TickQuote>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (itemKey == null) {
            return items.size();
        }
        return items.containsKey(itemKey) ? items.get(itemKey).size() : 0;
    }

    /**
     * The lot at position, or the stock's holding: quantity summed, price averaged by quantity.
     */
    @Override
    public TickQuote getItem(int position) {
        if (itemKey != null) {
            return new ArrayList<TickQuote>(items.get(itemKey).values()).get(position);
        }
        ArrayList<TickQuote> lots = new ArrayList<TickQuote>(new ArrayList<LinkedHashMap<Long, TickQuote>>(items.values()).get(position).values());
        TickQuote holding = new TickQuote();
        holding.symbol = lots.get(0).symbol;
        holding.suffix = lots.get(0).suffix;
        holding.decimals = lots.get(0).decimals;
        holding.type = lots.get(0).type;
        holding.bidQty = lots.get(0).bidQty;
        double cost = 0;
        for (TickQuote lot : lots) {
            holding.volume += lot.volume;
            cost += lot.change * lot.volume;
        }
        holding.change = holding.volume != 0 ? cost / holding.volume : 0;
        return holding;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_portfolio_stock, parent, false);
        }
        TickQuote item = getItem(position);
        Stock stock = PortfolioEditor.getInstance().getStock(item.toKey());
        double lastPrice = stock != null ? stock.closePrice : 0;

        ((TextView) convertView.findViewById(R.id.txt_symbol)).setText(itemKey == null ? item.symbol : dateFormat.format(new Date(item.date)));
        ((TextView) convertView.findViewById(R.id.txt_quantity)).setText(String.valueOf(item.volume));
        ((TextView) convertView.findViewById(R.id.txt_avg_price)).setText(format(item.change));
        ((TextView) convertView.findViewById(R.id.txt_last_price)).setText(format(lastPrice));
        ((TextView) convertView.findViewById(R.id.txt_value)).setText(format(lastPrice * item.volume));
        ((TextView) convertView.findViewById(R.id.txt_gain)).setText(format((lastPrice - item.change) * item.volume));
        // Lots can be removed from their list; holdings cannot.
        convertView.findViewById(R.id.click_remove).setVisibility(itemKey == null ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private String format(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }
}
