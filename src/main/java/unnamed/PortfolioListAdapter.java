package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import net.pelnotix.android.ui.util.DragSort.DragSortListView;

/**
 * Rows of the portfolio manager, one per portfolio name; dropping a dragged row moves it.
 */
public class PortfolioListAdapter extends BaseAdapter implements DragSortListView.DropListener {
    private final Context context;
    private final LinkedList<Symbol> portfolios;

    public PortfolioListAdapter(Context context, LinkedList<Symbol> portfolios) {
        this.context = context;
        this.portfolios = portfolios;
    }

    public LinkedList<Symbol> getPortfolios() {
        return portfolios;
    }

    @Override
    public int getCount() {
        return portfolios.size();
    }

    @Override
    public Symbol getItem(int position) {
        return portfolios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return portfolios.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_portfolio_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(portfolios.get(position).code);
        return convertView;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            Symbol portfolio = portfolios.remove(from);
            portfolios.add(to, portfolio);
            notifyDataSetChanged();
        }
    }
}
