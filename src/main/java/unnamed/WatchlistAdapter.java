/*
 * One adapter with two modes, chosen by constructor: the stocks of one watchlist, or a list of
 * watchlists with visibility check boxes. Whenever watchlists is set it takes priority in
 * getCount, getItem and getView, so stock mode needs the first constructor. Check-box clicks go to
 * the given listener, which finds the watchlist through the position tag each row carries. In a
 * DragSortListView the rows also show drag and remove controls.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.shared.util.Watchlist;
import net.pelnotix.android.ui.util.DragSort.DragSortListView;

/**
 * Rows of a watchlist: its stocks with their prices (the watchlist page), or, built with a list
 * of watchlists, one row per watchlist with a check box for showing it (the watchlist dialogs).
 */
public class WatchlistAdapter extends BaseAdapter {

    private final Context context;
    private Watchlist stocks;
    private LinkedList<Watchlist> watchlists;
    private View.OnClickListener checkListener;

    public WatchlistAdapter(Context context, Watchlist watchlist) {
        this.context = context;
        this.stocks = watchlist;
    }

    public WatchlistAdapter(Context context, LinkedList<Watchlist> watchlists, View.OnClickListener checkListener) {
        this.context = context;
        this.watchlists = watchlists;
        this.checkListener = checkListener;
    }

    /**
     * Only swaps the data; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setStocks(Watchlist watchlist) {
        this.stocks = watchlist;
    }

    /**
     * Null for a position outside the list.
     */
    public Stock getStock(int position) {
        if (stocks == null || position < 0 || position >= stocks.size()) {
            return null;
        }
        return stocks.get(position);
    }

    public LinkedList<Watchlist> getWatchlists() {
        return watchlists;
    }

    public Watchlist getWatchlist(int position) {
        // Unlike getStock it has no range check, so a bad position throws.
        return watchlists.get(position);
    }

    @Override
    public int getCount() {
        if (watchlists != null) {
            return watchlists.size();
        }
        // In stock mode with no watchlist set, the list shows no rows.
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return watchlists != null ? getWatchlist(position) : getStock(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (watchlists != null) {
            return getWatchlistView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_watchlist_stock, parent, false);
        }
        Stock stock = getStock(position);
        TextView symbolText = (TextView) convertView.findViewById(R.id.txt_symbol);
        TextView priceText = (TextView) convertView.findViewById(R.id.txt_price);
        TextView changeText = (TextView) convertView.findViewById(R.id.txt_change);

        // Symbol text, price and change as the ticker shows them
        symbolText.setText(AppResources2.getInstance().getSymbolDescriptionOption(context) == 1 ? stock.baseName : stock.displayName);
        priceText.setText(TradeUtils.formatStockAmount(stock.closePrice, stock, context));
        changeText.setText(TradeUtils.formatStockAmount(stock.dayHigh, stock, context) + " (" + TradeUtils.formatAmount(stock.netChange, 2, context) + ")");
        // The sign of dayHigh picks the colour: for example 0.5 gives up_color, -0.5 gives
        // down_color and 0 gives default_color.
        int color = stock.dayHigh > 0 ? R.color.up_color : stock.dayHigh < 0 ? R.color.down_color : R.color.default_color;
        changeText.setTextColor(ContextCompat.getColor(context, color));
        return convertView;
    }

    private View getWatchlistView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_watchlist_name, parent, false);
        }
        Watchlist wl = getWatchlist(position);
        CheckBox visibleBox = (CheckBox) convertView.findViewById(R.id.chk_visible);
        // Set on every bind, so a recycled row always reports its current position to the
        // listener.
        visibleBox.setTag(position);
        visibleBox.setChecked(wl.visible);
        // Only user clicks reach this listener; the setChecked call above just sets the box to the
        // stored flag without calling it.
        visibleBox.setOnClickListener(checkListener);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(wl.name);

        // Moving and removing only where the list can do them
        int editing = parent instanceof DragSortListView ? View.VISIBLE : View.GONE;
        convertView.findViewById(R.id.drag_handle).setVisibility(editing);
        convertView.findViewById(R.id.click_remove).setVisibility(editing);
        return convertView;
    }
}
