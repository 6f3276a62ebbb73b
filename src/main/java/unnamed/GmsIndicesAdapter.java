/*
 * Expandable adapter over an ordered map from group id to stocks, with StockGroupsAdapter doing
 * the list work through getStocks. Groups follow the map's insertion order, titles come from
 * PriceDataManager's label for each id, and rows are bound by MarketIndicesAdapter.bindStock with
 * the close price and display name.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Global market summary groups (titled by their label) with their stocks; a group without stocks
 * has no rows.
 */
public class GmsIndicesAdapter extends StockGroupsAdapter {
    private final LinkedHashMap<String, CollectionBase<Stock>> stocksByGroup;
    private final List<String> groupIds;

    public GmsIndicesAdapter(Context context, LinkedHashMap<String, CollectionBase<Stock>> stocksByGroup) {
        super(context);
        this.stocksByGroup = stocksByGroup;
        // The keys are copied once, so positions stay fixed and ids added to the map later are not
        // shown.
        this.groupIds = new ArrayList<String>(stocksByGroup.keySet());
    }

    @Override
    protected List<Stock> getStocks(int groupPosition) {
        return stocksByGroup.get(groupIds.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return groupIds.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupIds.get(groupPosition);
    }

    @Override
    protected String getGroupTitle(int groupPosition) {
        return PriceDataManager.getInstance().getGmsGroupLabel(groupIds.get(groupPosition));
    }

    @Override
    protected void bindChild(View row, int groupPosition, int childPosition) {
        // The cast expects getChild to hand back an element of getStocks.
        Stock stock = (Stock) getChild(groupPosition, childPosition);
        MarketIndicesAdapter.bindStock(row, stock, stock.closePrice, stock.displayName, context);
    }
}
