/*
 * Lists getStocks in a ListView through MarketIndicesAdapter, subscribes that list with
 * PriceDataManager when polling starts and unsubscribes it when polling stops; subclasses change
 * only getStocks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The global market summary's currencies, live; the list is re-read on every poll.
 */
public class CurrenciesFragment extends PollingFragment {
    private ListView stockList;
    private MarketIndicesAdapter adapter;
    /**
     * Holds the exact list handed to subscribe, so stopping releases those entries even if
     * getStocks now returns others.
     */
    private List<Stock> subscribed;

    /**
     * The stocks this page lists.
     */
    protected List<Stock> getStocks() {
        return MixDataManager.getInstance().getAllStocks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gms_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        stockList = (ListView) v.findViewById(R.id.lv_gms_list);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        adapter = new MarketIndicesAdapter(getStocks(), getActivity(), listener);
        stockList.setAdapter(adapter);
    }

    @Override
    public void refreshData(Bundle data) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        // setupView must run before bindData, which sets the adapter on stockList.
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        return v;
    }

    @Override
    protected void onPoll() {
        // The adapter gets a fresh list, but the feed subscription is not changed here, so stocks
        // that appear later stay unsubscribed until polling restarts.
        adapter.setStocks(getStocks());
    }

    @Override
    protected void onPollStart() {
        subscribed = getStocks();
        PriceDataManager.getInstance().subscribe(subscribed);
    }

    @Override
    protected void onPollStop() {
        // Guards a stop that arrives before any start.
        if (subscribed != null) {
            PriceDataManager.getInstance().unsubscribe(subscribed);
        }
    }
}
