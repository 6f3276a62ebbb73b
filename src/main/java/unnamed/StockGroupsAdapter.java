/*
 * Base for expandable stock lists: subclasses give the groups, titles, live stock lists and child
 * binding, and this class caches a copy of each group's stocks in shown. getChildrenCount and
 * getChild both go through getShownStocks, so a row count and its rows come from the same copy.
 * notifyDataSetChanged clears the cache before the list view redraws, so the next look copies each
 * group afresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Groups of stocks: an item_group_title row a group, with the title the subclass gives, and an
 * item_market_stock row a stock, filled by the subclass. A group without stocks has no rows. The
 * rows are the stocks as at the last notification: the feed may refill a group on its own thread,
 * and the list view must see it change only when told, on its thread.
 */
public abstract class StockGroupsAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    /**
     * Keyed by group position, and an entry stays until notifyDataSetChanged; when groups change,
     * the subclass must notify before positions are reused.
     */
    private final Map<Integer, List<Stock>> shown = new HashMap<Integer, List<Stock>>();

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

    /**
     * The stocks a group's rows show, copied from its list at the first look after a
     * notification.
     */
    protected List<Stock> getShownStocks(int groupPosition) {
        List<Stock> stocks = shown.get(groupPosition);
        if (stocks == null) {
            stocks = new ArrayList<Stock>();
            List<Stock> source = getStocks(groupPosition);
            // toArray takes one snapshot of the source, so the loop never walks the live list
            // while another thread changes it. Null elements are dropped, so a source of A, null,
            // B gives 2 rows.
            for (Object stock : source != null ? source.toArray() : new Object[0]) {
                if (stock != null) {
                    stocks.add((Stock) stock);
                }
            }
            // Empty copies are cached too, so a group with no stocks is not copied again until the
            // next notification.
            shown.put(groupPosition, stocks);
        }
        return stocks;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before super, so the views rebuilt in response see fresh copies.
        shown.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getShownStocks(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getShownStocks(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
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
            // Inflated against the parent without attaching, so the parent's layout params apply.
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
        // Children must be selectable for the list's child click listener to fire.
        return true;
    }
}
