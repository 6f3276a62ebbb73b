package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The full market: every symbol of one exchange ("EXG", else the default market) with live
 * prices. A tapped symbol opens its detail quote.
 */
public class WatchlistFragment extends BaseFragment {
    private String exchange;
    private List<Stock> stocks;
    private MarketIndicesAdapter adapter;

    public WatchlistFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_stock_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_title)).setText(MarketDataCache.getInstance().getDisplayNameByKey(getActivity(), exchange));
        ListView list = (ListView) v.findViewById(R.id.lv_market_list);
        adapter = new MarketIndicesAdapter(stocks, getActivity(), listener);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock stock = adapter.getStockAt(position);
                if (listener != null && stock != null) {
                    Bundle b = new Bundle();
                    b.putString("SYMBOL", stock.toKey());
                    listener.onRestore(b);
                    listener.onStatus(100);
                }
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle data) {
        exchange = data != null ? data.getString("EXG") : null;
        if (!InputValidator.isNotBlank(exchange)) {
            exchange = AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        }
        stocks = CodeTable.getInstance().getExchangeStocks(exchange);
    }

    @Override
    public void refreshData(Bundle data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        return v;
    }

    @Override
    protected void onPoll() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPollStart() {
        PriceDataManager.getInstance().subscribe(stocks);
    }

    @Override
    protected void onPollStop() {
        PriceDataManager.getInstance().unsubscribe(stocks);
    }
}
