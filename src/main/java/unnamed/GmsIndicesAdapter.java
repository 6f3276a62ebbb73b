package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Global market summary groups (titled by their label) with their stocks; a group without stocks
 * has no rows.
 */
public class GmsIndicesAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LinkedHashMap<String, CollectionBase<Stock>> stocksByGroup;
    private final List<String> groupIds;

    public GmsIndicesAdapter(Context context, LinkedHashMap<String, CollectionBase<Stock>> stocksByGroup) {
        this.context = context;
        this.stocksByGroup = stocksByGroup;
        this.groupIds = new ArrayList<String>(stocksByGroup.keySet());
    }

    @Override
    public int getGroupCount() {
        return groupIds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CollectionBase<Stock> stocks = stocksByGroup.get(groupIds.get(groupPosition));
        return stocks != null ? stocks.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupIds.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stocksByGroup.get(groupIds.get(groupPosition)).get(childPosition);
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
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(PriceDataManager.getInstance().getGmsGroupLabel(groupIds.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_market_stock, parent, false);
        }
        Stock stock = (Stock) getChild(groupPosition, childPosition);
        MarketIndicesAdapter.bindStock(convertView, stock, stock.closePrice, stock.displayName, context);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
