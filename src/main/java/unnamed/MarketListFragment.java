/*
 * Shows the market overview stocks from MarketDataCache in a vertical RecyclerView and keeps them
 * live while polling runs. onCreate builds the adapter from the cache's market stocks, and
 * onCreateView attaches it to the list. onPollStart starts the cache's updates and subscribes
 * those stocks with the price manager, and onPollStop undoes both in the same order. Each onPoll
 * gives the adapter the cache's current collection and redraws. When the framework recreates the
 * fragment, the listener is taken from the parent fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

public class MarketListFragment extends PollingFragment {

    /**
     * Built in onCreate, so it exists before onCreateView attaches it and before polling begins.
     */
    MarketListAdapter marketAdapter;

    public MarketListFragment() {
    }

    /**
     * Restored by the framework: the listener is the host, the parent fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills in a missing listener; a parent that is not a FragmentListener, or no parent
        // at all, leaves it null.
        if (listener == null && getParentFragment() instanceof FragmentListener) {
            listener = (FragmentListener) getParentFragment();
        }
    }

    public MarketListFragment(FragmentListener l) {
        super(l);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {


    }

    @Override
    public void refreshData(Bundle data) {

    }

    @Override
    protected void onPoll() {
        // Fetched again on every poll so that a collection the cache has replaced still reaches
        // the adapter.
        marketAdapter.setMarkets(MarketDataCache.getInstance().getMarketStocks());
        marketAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onPollStop() {
        // Stops the cache's updates before dropping the price subscriptions; this mirrors
        // onPollStart.
        MarketDataCache.getInstance().stopUpdates();
        PriceDataManager.getInstance().unsubscribe(MarketDataCache.getInstance().getMarketStocks());
        super.onPollStop();
    }

    @Override
    protected void onPollStart() {
        MarketDataCache.getInstance().startUpdates();
        PriceDataManager.getInstance().subscribe(MarketDataCache.getInstance().getMarketStocks());
        super.onPollStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CollectionBase<Stock> l = MarketDataCache.getInstance().getMarketStocks();

        // The listener is passed as it stands after onAttach and may be null.
        marketAdapter = new MarketListAdapter(l, getActivity(), listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        RecyclerView mv = (RecyclerView) v.findViewById(R.id.markets_list_recycler_view);
        // The list's own size does not depend on its items, so item changes need not re-measure
        // the RecyclerView itself.
        mv.setHasFixedSize(true);
        LinearLayoutManager vlm = new LinearLayoutManager(getActivity());
        vlm.setOrientation(LinearLayoutManager.VERTICAL);
        mv.setLayoutManager(vlm);
        mv.setItemAnimator(new DefaultItemAnimator());
        mv.setAdapter(marketAdapter);

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


}
