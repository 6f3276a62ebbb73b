/*
 * Shows the top stocks of one market in an expandable list, with one group per configured
 * top-stock title, under a market spinner and a sub-market spinner. The top-stock mode decides how
 * data arrives. In mode 0 a Timer calls onPollStart once a minute to request a snapshot through
 * subscribeTopStocks. In mode 1 onPollStart subscribes to seven feeds (types 0 to 6), and
 * onPollStop later drops them. StockPriceStore reports changes through onDataChanged, which
 * redraws the list on the UI thread; onCreate fixes the market before onCreateView builds the
 * views, and every spinner change stops polling under the old selection before the selection
 * fields change.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;


public class TopStockFragment extends PollingFragment implements DataListener2 {
    private ExpandableListView topStocksList;
    /**
     * Built in setupView with the stocks the store holds for selectedMarket; selectMarket and the
     * sub-market listener later replace its stocks and exchange.
     */
    private TopStockAdapter topStocksAdapter;

    private Spinner marketSpinner;
    private Spinner subMarketSpinner;
    private Button refreshButton;
    /**
     * Exchange codes in MarketDataCache sorted order; a market spinner position is an index into
     * this list.
     */
    private List<String> marketCodes;
    /**
     * Display names of the same exchanges, in the same order as marketCodes; this is the list the
     * market spinner shows.
     */
    private List<String> subMarketNames;
    private String selectedMarket;
    /**
     * Cache entry for selectedMarket. Its stale flag decides whether subscriptions carry the
     * sub-market code or "-1", and whether the sub-market spinner is shown.
     */
    private Exchange selectedExchange;
    private String selectedSubMarketKey;
    /**
     * Name of the chosen sub-market order, passed to subscribeTopStocks and, for a stale exchange,
     * to subscribe and unsubscribe; null when the market has no sub-markets.
     */
    private String selectedSubMarketCode;
    /**
     * Sorted order keys of the selected market, backing the sub-market spinner; cleared on each
     * market change so keys from the previous market never remain.
     */
    private List<String> subMarketKeys = new ArrayList<>();
    private Submarket selectedSubMarketInfo;
    /**
     * Mode 0 refresh timer, created in onResume and cancelled in onPause; a cancelled Timer cannot
     * schedule again, so each resume makes a new one.
     */
    Timer refreshTimer;

    /**
     * Framework entry point. The listener starts null, and onAttach fills it from the parent
     * fragment.
     */
    public TopStockFragment() {
        this((FragmentListener) null);
    }

    /**
     * Restored by the framework: the listener is the host, the parent fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && getParentFragment() instanceof FragmentListener) {
            listener = (FragmentListener) getParentFragment();
        }
    }

    /**
     * Reads the mode once. In mode 0, pollIntervalMs becomes 1*60*1000 = 60000 ms, the period of
     * the refresh timer; other modes keep the inherited interval.
     */
    public TopStockFragment(FragmentListener listener) {
        super(listener);
        // top stock mode 0 refreshes on a timer, mode 1 keeps a live subscription
        int topStockMode =AppResources2.getInstance().getTopStockMode(AppResources2.getInstance().getAppContext());
        if(topStockMode==0)
            pollIntervalMs=1*60*1000;
    }

    @Override
    public void loadContent(Bundle data) {
        if (data == null) {
            data = getArguments();
            if (data == null) {
                return;
            }
        }

        // An absent or null "EXG" keeps the market chosen so far. The key matches onSaveInstanceState.
        selectedMarket = data.getString("EXG", selectedMarket);
    }
    /**
     * Switches to the market at spinner position market and rebuilds the sub-market spinner from
     * that market's orders. With sub-markets, the pre-selection hands over to the sub-market
     * listener, which restarts polling. Without them, the sub-market fields are cleared and
     * polling restarts here. The market listener calls onPollStop before this, because onPollStop
     * must still see the old market.
     */
    private void selectMarket(int market){
        selectedMarket = marketCodes.get(market);
        selectedExchange = MarketDataCache.getInstance().getOrCreateItem(selectedMarket);
        subMarketKeys.clear();
        // A null order map means the market has no sub-markets, which leads to the else branch.
        if(MarketDataCache.getInstance().getOrdersByCode(selectedMarket)!=null) {
            subMarketKeys.addAll(MarketDataCache.getInstance().getOrdersByCode(selectedMarket).keySet());
            Collections.sort(subMarketKeys);
            ArrayAdapter<CharSequence> subAdp = new ArrayAdapter(getActivity(), R.layout.simple_mainspinner_item, subMarketKeys);
            subAdp.setDropDownViewResource(R.layout.simple_spinner_dropdown);
            subMarketSpinner.setAdapter(subAdp);
            // Only a stale exchange uses the sub-market code in its mode 1 subscriptions, so only
            // then is the choice offered.
            if (selectedExchange.stale)
                subMarketSpinner.setVisibility(View.VISIBLE);
            else subMarketSpinner.setVisibility(View.GONE);

            topStocksAdapter.setExchange(selectedExchange);
            int index =-1;
            // Pre-selects the default order by its description. If getDefaultOrder returns null,
            // the call throws and the catch logs it and sets index to 0.
            try {
                 index = subMarketKeys.indexOf(MarketDataCache.getInstance().getDefaultOrder(selectedMarket).getDescription());
            }catch (NullPointerException e){
                Logger.logException(e,e.getMessage());
                index=0;
            }
            subMarketSpinner.setSelection(index, true);


        } else {
            // Cleared so that no sub-market of the previous market reaches the next subscription.
            selectedSubMarketCode = null;
            selectedSubMarketKey = "";
            selectedSubMarketInfo = null;
            subMarketSpinner.setVisibility(View.GONE);
            topStocksAdapter.setStocks(StockPriceStore.getInstance().getStocks(selectedMarket));
            topStocksAdapter.setExchange(selectedExchange);
            // No sub-market selection follows in this branch, so polling restarts directly for the
            // new market.
            onPollStart();
        }

    }

    @Override
    protected void setupView(View parent, Bundle data) {
        // Finds the views and tints both spinner backgrounds with the theme's drop-down tint. The
        // adapter starts with the market chosen in onCreate.
        marketSpinner = (Spinner) parent.findViewById(R.id.spnr_markets);
        subMarketSpinner = (Spinner) parent.findViewById(R.id.spnr_submarkets);
        marketSpinner.setBackground(new TintedStateListDrawable(DebugLog.getDrawable(R.drawable.abc_spinner_mtrl_am_alpha), ThemeManager.getInstance().getDropDownTint(getActivity()), PorterDuff.Mode.SRC_ATOP));
        subMarketSpinner.setBackground(new TintedStateListDrawable(DebugLog.getDrawable(R.drawable.abc_spinner_mtrl_am_alpha), ThemeManager.getInstance().getDropDownTint(getActivity()), PorterDuff.Mode.SRC_ATOP));

        topStocksList = (ExpandableListView) parent.findViewById(R.id.topstock_list);
        topStocksAdapter = new TopStockAdapter(getActivity(),StockPriceStore.getInstance().getStocks(selectedMarket),selectedExchange);
        refreshButton=(Button) parent.findViewById(R.id.btn_refresh);
    }

    @Override
    protected void bindData(Bundle data) {
        // Runs after setupView, from onCreateView; it needs the views and the adapter that
        // setupView created.
        topStocksList.setAdapter(topStocksAdapter);
        // Expands one group per top-stock title, so every section starts open.
        for (int i = 0; i < AppResources2.getInstance().getTopStockTitles(getActivity()).length; i++)
            topStocksList.expandGroup(i);

        ArrayAdapter<CharSequence> marketAdp = new ArrayAdapter(getActivity(), R.layout.simple_mainspinner_item, subMarketNames);
        marketAdp.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        marketSpinner.setAdapter(marketAdp);
        marketSpinner.setSelection(marketCodes.indexOf(selectedMarket));

        // A choice is only possible with two or more markets.
        marketSpinner.setEnabled(subMarketNames.size() >= 2);

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stops before selectMarket overwrites selectedMarket, so the unsubscribe calls
                // name the market that was subscribed.
                onPollStop();

                selectMarket(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
        // The refresh button may be absent from the layout. A click requests data again with the
        // current selection.
        if(refreshButton!=null)
        refreshButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                onPollStart();
            }
        });
        subMarketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same order as the market listener: unsubscribe under the old sub-market, record
                // the new one, reload the stocks, then subscribe again.
                onPollStop();
                selectedSubMarketKey = subMarketKeys.get(position);
                selectedSubMarketInfo = MarketDataCache.getInstance().getOrder(selectedMarket,selectedSubMarketKey);
                // The key comes from the same order map that filled the spinner, and its order's
                // name becomes the code used in subscriptions.
                selectedSubMarketCode = selectedSubMarketInfo.getName();
                topStocksAdapter.setStocks(StockPriceStore.getInstance().getStocks(selectedMarket));
                onPollStart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        // With a single market the market spinner is hidden, and the sub-market spinner is hidden
        // as well when it has fewer than two keys.
        if (subMarketNames.size() < 2) {
            marketSpinner.setVisibility(View.GONE);
            if (subMarketKeys.size() < 2)
                subMarketSpinner.setVisibility(View.GONE);
        }
        topStocksList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view,int groupPosition, int childPosition, long id) {
               // A null stock consumes the click with no effect. Otherwise the stock's key is sent
               // to the listener under "SYMBOL" and followed by status 100. Returning true marks
               // every child click as handled.
               Stock stock= topStocksAdapter.getStock(groupPosition,childPosition);
                if(stock==null) return true;
                if (listener != null) {
                    Bundle data = new Bundle();
                    data.putString("SYMBOL", stock.toKey());
                    listener.onRestore(data);
                    listener.onStatus(100);
                }
                return true;
            }
        });
        // Clamps a market missing from the list (indexOf gives -1) to position 0. A resulting
        // selection change runs the market listener, which is the only caller of selectMarket.
        marketSpinner.setSelection(Math.max(0, marketCodes.indexOf(selectedMarket)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topstock_explist;
    }

    /**
     * Left empty; data reaches this fragment through the store listener and the poll methods.
     */
    @Override
    public void refreshData(Bundle data) {
    }

    @Override
    public void onDataChanged(final DataListenerType dataType) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPoll();
            }
        });
    }

    /**
     * Polling state reaches the base class only in mode 1; mode 0 relies on the refresh timer
     * instead.
     */
    @Override
    public void setPolling(boolean flag) {
        int topStockMode =AppResources2.getInstance().getTopStockMode(AppResources2.getInstance().getAppContext());
        if(topStockMode==1)
            super.setPolling(flag);
    }

    @Override
    public  void startPolling() {
        // Same rule as setPolling: the base polling starts only in mode 1.
        int topStockMode = AppResources2.getInstance().getTopStockMode(AppResources2.getInstance().getAppContext());
        if(topStockMode==1)
        super.startPolling();
    }

    @Override
    protected void onPoll() {
        // Redraws from the adapter's current stock lists; no request is made here.
        topStocksAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onPollStop() {
        // In mode 1, drops feeds 0 to 6, mirroring onPollStart's calls argument for argument. Mode
        // 0 has nothing to drop, and the base onPollStop runs in every mode.
        int topStockMode=AppResources2.getInstance().getTopStockMode(getActivity());
        if(topStockMode==1){
            // Stale exchanges were subscribed per sub-market; other exchanges use "-1" in its
            // place.
            if (selectedExchange.stale) {
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 0, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 1, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 2, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 3, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 4, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 5, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 6, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
            } else {
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 0, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 1, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 2, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 3, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 4, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 5, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().unsubscribe(selectedMarket, (byte) 6, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
            }
        }
        super.onPollStop();
    }

    @Override
    protected void onPollStart() {

        int topStockMode=AppResources2.getInstance().getTopStockMode(getActivity());
        // Mode 0 sends one request with the configured count and type list, plus the sub-market
        // code, which is null when the market has none.
        if(topStockMode== 0)
        StockPriceStore.getInstance().subscribeTopStocks(selectedMarket,
                AppResources2.getInstance().getTopStockCount(getActivity()), AppResources2.getInstance().getTopStockArray(getActivity()), selectedSubMarketCode);
        else {
            // Any other mode opens seven subscriptions, types 0 to 6. Each takes the
            // top_stock_sub_mode integer resource as its last argument.
            if (selectedExchange.stale) {
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 0, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 1, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 2, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 3, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 4, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 5, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 6, selectedSubMarketCode, getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
            } else {
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 0, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 1, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 2, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 3, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 4, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 5, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
                StockPriceStore.getInstance().subscribe(selectedMarket, (byte) 6, "-1", getContext().getResources().getInteger(R.integer.top_stock_sub_mode));
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the market lists, then the selection in a fixed order. First the default, then
        // saved state or arguments through loadContent, then the cache entry. The entry is
        // resolved last so it matches the final market.
        marketCodes = new ArrayList<>();
        subMarketNames = new ArrayList<>();
        for(Exchange exchange : MarketDataCache.getInstance().getSortedItems()) {
            marketCodes.add(exchange.exchangeCode);
            subMarketNames.add(MarketDataCache.getInstance().getItemDisplayName(getActivity(), exchange));
        }
        // The first exchange, or the default market with none yet. It is only a default that
        // loadContent may override.
        selectedMarket=marketCodes.isEmpty() ? AppResources2.getInstance().getDefaultSelectedMarket(getActivity()) : marketCodes.get(0);
        loadContent(savedInstanceState);
        selectedExchange = MarketDataCache.getInstance().getOrCreateItem(selectedMarket);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView must precede bindData, which uses the views and adapter that setupView
        // creates.
        View parentView = inflater.inflate(getLayoutId(), container, false);
        setupView(parentView, savedInstanceState);
        bindData(savedInstanceState);


        return parentView;
    }

    @Override
    public void onPause() {
        // Clears the store's listener and stops the mode 0 timer while paused.
        StockPriceStore.getInstance().setListener((DataListener2) null);
        if(refreshTimer!=null)
            refreshTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers for store callbacks. In mode 0 it schedules onPollStart every pollIntervalMs
        // (60000 ms), with the first run one interval after resume. The task runs on the Timer's
        // background thread, not the UI thread.
        StockPriceStore.getInstance().setListener(this);
        int topStockMode=AppResources2.getInstance().getTopStockMode(getActivity());
        if(topStockMode==0) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public synchronized void run() {
                    onPollStart();
                }
            }, pollIntervalMs, pollIntervalMs);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by loadContent under the same key.
        outState.putString("EXG", selectedMarket);
    }
}
