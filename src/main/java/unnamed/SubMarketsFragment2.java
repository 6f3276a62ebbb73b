/*
 * Lets the user pick an exchange from a spinner and lists that exchange's sub-markets below it,
 * with an empty view when the list has none. onCreate reads the exchanges from MarketDataCache
 * into two parallel lists of codes and display names. setupView and bindData, called in that order
 * from onCreateView, then build the list and the spinner. Choosing an exchange stores its code and
 * subscribes to it, and each poll reloads the list for the stored code.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SubMarketsFragment2 extends BaseFragment {

    private FragmentListener host;

    private Spinner exchangeSpinner;
    private ListView submarketList;
    private SubMarketAdapter subMarketAdapter;

    private TextView emptyView;

    /**
     * Parallel lists: the name at index i labels the code at index i, so a spinner position maps
     * straight to a code.
     */
    private List<String> exchangeCodes;
    private List<String> exchangeNames;

    /**
     * Code of the exchange whose sub-markets are shown. It is set in onCreate, so setupView must
     * run after onCreate.
     */
    private String selectedExchange;
    private Exchange market;


    public SubMarketsFragment2(FragmentListener host) {
        super(host);
        this.host = host;
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        exchangeSpinner = (Spinner) v.findViewById(R.id.sub_market_exchanges);
        submarketList = (ListView) v.findViewById(R.id.submarket_list);

        exchangeSpinner.setBackground(
                new TintedStateListDrawable(
                        DebugLog.getDrawable(R.drawable.abc_spinner_mtrl_am_alpha),
                        ThemeManager.getInstance().getDropDownTint(getActivity()),
                        PorterDuff.Mode.SRC_ATOP));

        // Starts with the orders cached for the exchange chosen in onCreate, before any poll has
        // run.
        subMarketAdapter = new SubMarketAdapter(getActivity(), MarketDataCache.getInstance().getOrdersForKey(selectedExchange));
        submarketList.setAdapter(subMarketAdapter);

        emptyView = (TextView) v.findViewById(R.id.empty);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        ArrayAdapter<String> mainAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_mainspinner_item, exchangeNames);
        mainAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        exchangeSpinner.setAdapter(mainAdapter);
        exchangeSpinner.setSelection(exchangeCodes.indexOf(selectedExchange));
        // With only one exchange, or none, there is nothing to switch to, so the spinner is
        // disabled.
        exchangeSpinner.setEnabled(exchangeNames.size() >= 2);
        submarketList.setEmptyView(emptyView);
        exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position follows the same order as exchangeCodes, since the adapter is built
                // from the parallel exchangeNames. The new code reaches the list at the next poll,
                // when onPoll calls loadSubMarkets.
                selectedExchange = exchangeCodes.get(position);
                MarketDataCache.getInstance().subscribeMarket(selectedExchange);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Gets the cache entry for the selected exchange and replaces the adapter's items according to
     * that entry's stale flag.
     */
    private void loadSubMarkets() {
        market = MarketDataCache.getInstance().getOrCreateItem(selectedExchange);
        if (market.stale)
            subMarketAdapter.setItems(MarketDataCache.getInstance().getOrdersForKey(selectedExchange));
        else
            subMarketAdapter.setItems(new ArrayList<Submarket>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_markets;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    protected void onPoll() {
        loadSubMarkets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exchangeCodes = new ArrayList<>();
        exchangeNames = new ArrayList<>();
        for (Exchange exchange : MarketDataCache.getInstance().getSortedItems()) {
            exchangeCodes.add(exchange.exchangeCode);
            // The spinner label for each code is that exchange's display name, kept in the same
            // order as the codes.
            exchangeNames.add(MarketDataCache.getInstance().getItemDisplayName(getActivity(), exchange));
        }
        // With no exchange yet, the default market.
        selectedExchange = exchangeCodes.isEmpty() ? AppResources2.getInstance().getDefaultSelectedMarket(getActivity()) : exchangeCodes.get(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        return v;
    }
}
