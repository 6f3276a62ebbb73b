package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Groups of stocks: an item_group_title row a group, with the title the subclass gives, and an
 * item_market_stock row a stock, filled by the subclass. A group without stocks has no rows.
 */
public abstract class StockGroupsAdapter extends BaseExpandableListAdapter {
    protected final Context context;

    protected StockGroupsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The stocks of a group; null for none.
     */
    protected abstract List<Stock> getStocks(int groupPosition);

    protected abstract String getGroupTitle(int groupPosition);

    /**
     * Fills an item_market_stock row with a stock of a group.
     */
    protected abstract void bindChild(View row, int groupPosition, int childPosition);

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Stock> stocks = getStocks(groupPosition);
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getStocks(groupPosition).get(childPosition);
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
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(getGroupTitle(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_market_stock, parent, false);
        }
        bindChild(convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
