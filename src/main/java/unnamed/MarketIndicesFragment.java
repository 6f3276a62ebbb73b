/*
 * Shows the index stocks of one market in a list with a market spinner above it, keeps those
 * stocks subscribed while polling runs, and sends a tapped stock's key to the listener. onCreate
 * fills parallel lists of exchange codes and display labels, picks the market through loadContent
 * and fetches its stocks for the adapter. onCreateView inflates the list header first; setupView
 * then adds the header and bindData wires the spinner and the click handler. Choosing a market
 * stops polling, swaps the stock list and starts polling again, so the subscriptions follow the
 * selection; the chosen code is saved under "EXG".
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class MarketIndicesFragment extends PollingFragment {

    /**
     * Created in onCreate, before any view exists, and attached to the list in bindData.
     */
    private MarketIndicesAdapter stockAdapter;
    private ListView indexList;
    private Spinner marketSpinner;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Exchange codes, parallel to marketLabels: index i of both lists is the same exchange, so a
     * spinner position maps straight to a code.
     */
    private List<String> marketNames;
    private List<String> marketLabels;
    /**
     * Exchange code of the shown market; it is null when the saved state or arguments hold no
     * "EXG".
     */
    private String selectedMarket;
    private View headerView;
    /**
     * The stock list that onPollStart subscribes and onPollStop unsubscribes; it is null when the
     * cache has no group for the market.
     */
    private List<Stock> stocks;

    /**
     * The framework recreates fragments through this no-argument constructor, so the listener must
     * then come from onAttach.
     */
    public MarketIndicesFragment() {
    }

    /**
     * Restored by the framework: the panel's listener is the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills the gap when no listener came through the constructor; a host that is not a
        // FragmentListener leaves it null.
        if (listener == null && context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        }
    }

    public MarketIndicesFragment(FragmentListener l) {
        super(l);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {

        indexList.setAdapter(stockAdapter);

        spinnerAdapter =
                new ArrayAdapter<String>(getActivity(), R.layout.simple_mainspinner_item, marketLabels);
        spinnerAdapter.setDropDownViewResource(
                R.layout.simple_spinner_dropdown);
        marketSpinner.setAdapter(spinnerAdapter);
        // The position is found in the code list, which lines up with the label list the spinner
        // shows.
        marketSpinner.setSelection(marketNames.indexOf(selectedMarket));

        // With fewer than two markets there is nothing to choose, so the spinner is disabled here
        // and hidden further down.
        marketSpinner.setEnabled(marketLabels.size() >= 2);


        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stopping first unsubscribes the old list while stocks still points to it;
                // onPollStart then subscribes the new list.
                onPollStop();
                selectedMarket = marketNames.get(position);
                stocks = MarketDataCache.getInstance().getStocksForGroup(selectedMarket);
                onPollStart();
                if (stocks != null && stocks.size() > 0) {
                    // Polling is off while the adapter takes the new list and is switched on again
                    // afterwards.
                    setPolling(false);
                    stockAdapter.setStocks(stocks);
                    setPolling(true);
                } else {
                    // A missing or empty group gives the adapter an empty list instead of null, so
                    // the old rows are cleared.
                    stockAdapter.setStocks(new ArrayList<Stock>());
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (marketLabels.size() < 2) {
            marketSpinner.setVisibility(View.GONE);
        }

        indexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view at position 0
                Stock stock = stockAdapter.getStockAt(position - 1);

                if (listener != null && stock != null) {
                    Bundle b = new Bundle();
                    // The host gets the stock's key through onRestore, followed by status 100.
                    b.putString("SYMBOL", stock.toKey());
                    listener.onRestore(b);
                    listener.onStatus(100);
                }
            }
        });
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {

        // Saved state wins over arguments, both keyed "EXG". Otherwise the first exchange
        // (marketNames must be filled first), or the default market with none yet.
        if (savedInstanceState != null) {
            selectedMarket = savedInstanceState.getString("EXG");
        } else if (getArguments() != null) {
            Bundle arg = getArguments();
            selectedMarket = arg.getString("EXG");
        } else {
            selectedMarket = marketNames.isEmpty() ? AppResources2.getInstance().getDefaultSelectedMarket(getActivity()) : marketNames.get(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketindices_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        indexList = (ListView) v.findViewById(R.id.lv_indices_list);
        marketSpinner = (Spinner) v.findViewById(R.id.spnr_markets);
        // The drop-down drawable is tinted with the theme colour; SRC_ATOP paints the tint only
        // where the drawable is opaque, so its shape is kept.
        marketSpinner.setBackground(new TintedStateListDrawable(DebugLog.getDrawable(R.drawable.abc_spinner_mtrl_am_alpha),
                ThemeManager.getInstance().getDropDownTint(getActivity()), PorterDuff.Mode.SRC_ATOP));
        // headerView must already be inflated, which onCreateView does before calling setupView;
        // the header shifts every row's position by one.
        indexList.addHeaderView(headerView);

    }

    @Override
    public void refreshData(Bundle data) {

    }

    @Override
    protected void onPoll() {
        // Only redraws; the stock list itself is replaced only when a market is chosen.
        stockAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onPollStop() {


        // Nothing is unsubscribed for a null or empty list; onPollStart uses the same rule when
        // subscribing.
        if (stocks != null && stocks.size() > 0) {
            PriceDataManager.getInstance().unsubscribe(stocks);
        }
        super.onPollStop();
    }

    @Override
    protected void onPollStart() {
        if (stocks != null && stocks.size() > 0) {
            PriceDataManager.getInstance().subscribe(stocks);
        }
        super.onPollStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marketNames = new ArrayList<String>();
        marketLabels = new ArrayList<String>();
        // The spinner shows markets in the cache's sorted order; codes and labels are appended
        // together so the two lists stay aligned.
        for (Exchange e : MarketDataCache.getInstance().getSortedItems()) {
            marketNames.add(e.exchangeCode);
            marketLabels.add(MarketDataCache.getInstance().getItemDisplayName(getActivity(), e));
        }
        // Must run after the loop, because with no saved state or arguments it falls back to the
        // first entry of marketNames.
        loadContent(savedInstanceState);
        // May be null for an unknown market; the adapter receives it as returned.
        stocks = MarketDataCache.getInstance().getStocksForGroup(selectedMarket);
        stockAdapter = new MarketIndicesAdapter(stocks, getActivity(), listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        // Inflated without a parent so it can be added as a list header in setupView.
        headerView = inflater.inflate(R.layout.item_market_indices_header, null, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);

        Bundle b = new Bundle();
        b.putString("TITLE", getActivity().getString(R.string.title_marketindices));
        // The title reaches the host only after the view has been built.
        listener.onSave(b);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by loadContent, so the same market is shown after recreation.
        outState.putString("EXG", selectedMarket);
    }

}
