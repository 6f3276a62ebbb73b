/*
 * A dashboard list of one top-stocks category that keeps a live request open while polling.
 * onCreate reads the arguments into exchange, sub-market and category before the view exists.
 * setupView then binds the store's collection for that exchange and category, and each poll just
 * redraws it. onPollStart and onPollStop open and close the request according to the top-stock
 * mode setting. refreshData closes the old request before switching exchange.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * One top-stocks category of the dashboard (arguments EXG, SUB_MARKET, TYPE, MIN_COLOR,
 * MAX_COLOR, TITLE, MAIN_TITLE). A tapped stock goes to the detail pane.
 */
public class TopStockListFragment extends MarketPageFragment {
    private final PollingFragment detailFragment;
    private String exchange;
    private String subMarket;
    /**
     * Fixed for the fragment's life; refreshData changes the exchange and sub-market but keeps the
     * category.
     */
    private String type;
    private TopStocksAdapter adapter;

    public TopStockListFragment(FragmentListener listener, PollingFragment detailFragment) {
        super(listener);
        this.detailFragment = detailFragment;
    }

    @Override
    public void loadContent(Bundle data) {
        exchange = data.getString("EXG");
        subMarket = data.getString("SUB_MARKET");
        type = data.getString("TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topstock_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_main_title)).setText(getArguments().getString("MAIN_TITLE"));
        ((TextView) v.findViewById(R.id.txt_title)).setText(getArguments().getString("TITLE"));
        // Built with the store's collection for this exchange and category; later polls only call
        // notifyDataSetChanged on it.
        adapter = new TopStocksAdapter(StockPriceStore.getInstance().getTopStocks(exchange, type), type, getActivity(),
                getArguments().getInt("MIN_COLOR"), getArguments().getInt("MAX_COLOR"));
        ListView list = (ListView) v.findViewById(R.id.lv_topstock);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for a position past the adapter's count, hence the check.
                Stock stock = (Stock) adapter.getItem(position);
                if (stock != null) {
                    Bundle b = new Bundle();
                    b.putString("SYMBOL", stock.toKey());
                    b.putString("TYPE", type);
                    detailFragment.loadContent(b);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before onCreateView, so setupView already sees the exchange and
        // type.
        loadContent(getArguments());
    }

    /**
     * Another exchange or sub-market: the old request is dropped and the new one sent.
     */
    @Override
    public void refreshData(Bundle data) {
        // Stopping first, while the old exchange and sub-market are still set, lets the
        // unsubscribe match what was subscribed.
        onPollStop();
        exchange = data.getString("EXG");
        subMarket = data.getString("SUB_MARKET");
        if (adapter != null) {
            adapter.setStocks(StockPriceStore.getInstance().getTopStocks(exchange, type));
        }
        onPollStart();
    }

    @Override
    protected void onPoll() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Mode 0 sends the RT=5 request for this category, mode 1 subscribes it ("-1" without a
     * sub-market).
     */
    @Override
    protected void onPollStart() {
        if (AppResources2.getInstance().getTopStockMode(AppResources2.getInstance().getAppContext()) == 0) {
            StockPriceStore.getInstance().subscribeTopStocks(exchange, AppResources2.getInstance().getTopStockCount(AppResources2.getInstance().getAppContext()),
                    new String[]{type}, subMarket);
        } else {
            // The category must parse as a byte, for example "7"; a non-numeric code throws
            // NumberFormatException here and in onPollStop.
            StockPriceStore.getInstance().subscribe(exchange, Byte.parseByte(type), subMarket != null ? subMarket : "-1",
                    AppResources2.getInstance().getAppContext().getResources().getInteger(R.integer.top_stock_sub_mode));
        }
    }

    @Override
    protected void onPollStop() {
        // Only mode 1 is undone; in mode 0 nothing is unsubscribed.
        if (AppResources2.getInstance().getTopStockMode(AppResources2.getInstance().getAppContext()) == 1) {
            StockPriceStore.getInstance().unsubscribe(exchange, Byte.parseByte(type), subMarket != null ? subMarket : "-1",
                    AppResources2.getInstance().getAppContext().getResources().getInteger(R.integer.top_stock_sub_mode));
        }
    }
}
