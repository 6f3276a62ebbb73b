package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The top-stocks categories of one exchange as groups (titles and category codes from the
 * settings), each with its stocks.
 */
public class TopStockAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private Hashtable<String, CollectionBase<Stock>> stocks;
    private Exchange exchange;
    private final String[] titles;
    private final String[] categories;

    public TopStockAdapter(Context context, Hashtable<String, CollectionBase<Stock>> stocks, Exchange exchange) {
        this.context = context;
        this.stocks = stocks;
        this.exchange = exchange;
        this.titles = AppResources2.getInstance().getTopStockTitles(context);
        this.categories = AppResources2.getInstance().getTopStockArray(context);
    }

    public void setStocks(Hashtable<String, CollectionBase<Stock>> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    public void setExchange(Exchange exchange) {
        this.exchange = exchange;
    }

    /**
     * Null where the category has no stock at that position.
     */
    public Stock getStock(int groupPosition, int childPosition) {
        CollectionBase<Stock> list = stocks.get(categories[groupPosition]);
        return list != null && childPosition < list.size() ? list.get(childPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CollectionBase<Stock> list = stocks.get(categories[groupPosition]);
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getStock(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(titles[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_market_stock, parent, false);
        }
        TopStocksAdapter.bindTopStock(convertView, getStock(groupPosition, childPosition), categories[groupPosition], context);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
