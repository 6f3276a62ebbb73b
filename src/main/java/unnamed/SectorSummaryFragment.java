/*
 * Groups the stocks that ExchangeStocksFragment loads into sectors and shows them in an expandable
 * list. loadContent rebuilds the sectors map after the superclass has filled stocks. setupView
 * takes the sector names as group positions for an anonymous StockGroupsAdapter. Each poll asks
 * the adapter to redraw, which drops its copied rows so members and prices are read again.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The symbols of one exchange ("EXG", else the default market) by sector, with live prices. A
 * tapped symbol opens its detail quote.
 */
public class SectorSummaryFragment extends ExchangeStocksFragment {
    /**
     * A LinkedHashMap keeps sectors in the order their first stock appears, and that order becomes
     * the group order.
     */
    private final LinkedHashMap<String, List<Stock>> sectors = new LinkedHashMap<String, List<Stock>>();
    private StockGroupsAdapter adapter;

    public SectorSummaryFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sector_summary;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        super.setupView(v, savedInstanceState);
        // names is a copy of the sector keys as they are when setupView runs; later loadContent
        // calls change a sector's stocks but not this list of groups.
        final List<String> names = new ArrayList<String>(sectors.keySet());
        // An anonymous subclass so the adapter reads sectors and names directly; getStocks hands
        // back the live sector list, which StockGroupsAdapter copies before showing it.
        adapter = new StockGroupsAdapter(getActivity()) {
            @Override
            public int getGroupCount() {
                return names.size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return names.get(groupPosition);
            }

            @Override
            protected List<Stock> getStocks(int groupPosition) {
                return sectors.get(names.get(groupPosition));
            }

            @Override
            protected String getGroupTitle(int groupPosition) {
                // getString fills the resource's format arguments with the sector name and the
                // current row count of that group.
                return getString(R.string.sector_title, names.get(groupPosition), getChildrenCount(groupPosition));
            }

            @Override
            protected void bindChild(View row, int groupPosition, int childPosition) {
                Stock stock = (Stock) getChild(groupPosition, childPosition);
                // Passes closePrice as the shown price and a label made of exchange, a space and
                // baseName.
                MarketIndicesAdapter.bindStock(row, stock, stock.closePrice, stock.exchange + " " + stock.baseName, context);
            }
        };
        ExpandableListView list = (ExpandableListView) v.findViewById(R.id.lv_sectors);
        list.setAdapter(adapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Returning true marks the child click as handled.
                openQuote((Stock) adapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
    }

    /**
     * The sector is the full market's F field.
     */
    @Override
    public void loadContent(Bundle data) {
        super.loadContent(data);
        sectors.clear();
        for (Stock stock : stocks) {
            String sector = stock.feedCode;
            if (!sectors.containsKey(sector)) {
                sectors.put(sector, new ArrayList<Stock>());
            }
            // For example, stocks with feedCode X, Y, X in that order give X with the first and
            // third stocks, then Y with the second.
            sectors.get(sector).add(stock);
        }
    }

    @Override
    protected void onPoll() {
        // Calls StockGroupsAdapter's override, which clears its copies so the next draw reads each
        // sector list and its prices again.
        adapter.notifyDataSetChanged();
    }
}
