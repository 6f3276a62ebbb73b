/*
 * Shows a Hashtable of stock collections keyed by category code as an expandable list. Group i is
 * titled titles[i], and its children come from the collection stored under categories[i], so the
 * two settings arrays must line up index by index. setStocks swaps the whole table and redraws.
 * Child rows are filled by TopStocksAdapter.bindTopStock, which uses the category code to choose
 * between the change column and the ranking value.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Hashtable;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The top-stocks categories of one exchange as groups (titles and category codes from the
 * settings), each with its stocks.
 */
public class TopStockAdapter extends StockGroupsAdapter {
    /**
     * Keyed by category code; a category missing from the table makes getStocks return null.
     */
    private Hashtable<String, CollectionBase<Stock>> stocks;
    private Exchange exchange;
    private final String[] titles;
    private final String[] categories;

    public TopStockAdapter(Context context, Hashtable<String, CollectionBase<Stock>> stocks, Exchange exchange) {
        super(context);
        this.stocks = stocks;
        this.exchange = exchange;
        this.titles = AppResources2.getInstance().getTopStockTitles(context);
        this.categories = AppResources2.getInstance().getTopStockArray(context);
    }

    public void setStocks(Hashtable<String, CollectionBase<Stock>> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    /**
     * Only stores the exchange; unlike setStocks, it triggers no redraw.
     */
    public void setExchange(Exchange exchange) {
        this.exchange = exchange;
    }

    /**
     * Null where the category has no stock at that position.
     */
    public Stock getStock(int groupPosition, int childPosition) {
        List<Stock> list = getShownStocks(groupPosition);
        // A position past the end, for example 5 in a list of 5, gives null rather than an
        // exception.
        return childPosition < list.size() ? list.get(childPosition) : null;
    }

    @Override
    protected List<Stock> getStocks(int groupPosition) {
        return stocks.get(categories[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return titles.length;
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
    protected String getGroupTitle(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    protected void bindChild(View row, int groupPosition, int childPosition) {
        TopStocksAdapter.bindTopStock(row, getStock(groupPosition, childPosition), categories[groupPosition], context);
    }
}
