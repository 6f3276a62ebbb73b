/*
 * Hosts the full top-stocks screen: a market spinner, a sub-market spinner, a refresh button, a
 * quote pane, a top-stock detail pane and seven list panes, one per configured top-stock type. The
 * host does no polling itself, and its poll and data callbacks are empty; it passes the selection
 * to its children instead. createChildFragments builds every child with a bundle of market,
 * sub-market, type, colours and titles. It wires each list to the detail pane, and the detail pane
 * to the quote pane. Later market or sub-market choices reach the lists and the detail pane
 * through updateChildren, which calls their refreshData.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;


public class TopStockHostFragment2 extends PollingFragment implements DataListener2 {

    /**
     * Exchange display names, in the same order as marketCodes; the market spinner shows these.
     */
    private List<String> marketNames;
    private Spinner marketSpinner;
    private Spinner subMarketSpinner;
    private Button refreshButton;
    private String selectedMarket;
    private Exchange selectedExchange;
    private List<String> marketCodes;
    private String selectedSubMarketKey;
    private String selectedSubMarketCode;
    /**
     * Sorted order keys of the selected market, backing the sub-market spinner; cleared on each
     * market change.
     */
    private List<String> subMarketKeys = new ArrayList<>();
    /**
     * Passed to every list pane's constructor, so it is created before them.
     */
    private PollingFragment topStockDetailFragment;
    /**
     * Passed to the detail pane's constructor; updateChildren does not refresh it.
     */
    private PollingFragment quoteFragment;
    /**
     * One slot per top-stock type, sized in onCreate; createChildFragments fills slots 0 to 6, and
     * the refresh button skips null slots.
     */
    private PollingFragment[] childFragments;
    private Submarket selectedSubMarketInfo;

    /**
     * Sets a one-minute interval (1000*60 = 60000 ms); the host's own poll hooks are empty.
     */
    public TopStockHostFragment2(FragmentListener listener) {
        super(listener);
        pollIntervalMs=1000*60;
    }
    /**
     * Falls back to the fragment arguments when there is no saved state. An absent or null "EXG"
     * keeps the market already chosen.
     */
    @Override
    public void loadContent(Bundle data) {
        if (data == null) {
            data = getArguments();
            if (data == null) {
                return;
            }
        }
        selectedMarket = data.getString("EXG", selectedMarket);
    }

    @Override
    protected void setupView(View parent, Bundle data) {
        marketSpinner = (Spinner) parent.findViewById(R.id.spnr_markets);
        marketSpinner.setBackground(new TintedStateListDrawable(DebugLog.getDrawable(R.drawable.abc_spinner_mtrl_am_alpha), ThemeManager.getInstance().getDropDownTint(getActivity()), PorterDuff.Mode.SRC_ATOP));

        subMarketSpinner = (Spinner) parent.findViewById(R.id.spnr_submarkets);
        subMarketSpinner.setBackground(new TintedStateListDrawable(DebugLog.getDrawable(R.drawable.abc_spinner_mtrl_am_alpha), ThemeManager.getInstance().getDropDownTint(getActivity()), PorterDuff.Mode.SRC_ATOP));

        refreshButton=(Button) parent.findViewById(R.id.btn_refresh);
    }

    @Override
    protected void bindData(Bundle data) {
        // The spinner shows display names, and a position maps to marketCodes at the same index.
        ArrayAdapter<CharSequence> markets = new ArrayAdapter(getActivity(), R.layout.simple_mainspinner_item, marketNames);
        markets.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        marketSpinner.setAdapter(markets);
        marketSpinner.setSelection(marketCodes.indexOf(selectedMarket));
        // A choice is only possible with two or more markets.
        marketSpinner.setEnabled(marketNames.size() >= 2);

        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectMarket(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        subMarketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Records the chosen key, resolves its order and the order's name, then pushes the
                // new sub-market to the children.
                selectedSubMarketKey = subMarketKeys.get(position);
                selectedSubMarketInfo=MarketDataCache.getInstance().getOrder(selectedMarket,selectedSubMarketKey);
                selectedSubMarketCode = selectedSubMarketInfo.getName();
                updateChildren();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
        // Asks each list pane to request its data again. Every filled slot holds a
        // TopStockListFragment, so the cast holds.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(PollingFragment fragment:childFragments)
                    if(fragment!=null)
                        ((TopStockListFragment)fragment).onPollStart();

            }
        });

        // Children are built with the selection known at this point; later changes reach them
        // through updateChildren.
        createChildFragments();
    }

    /**
     * Sends the current market and sub-market as "EXG" and "SUB_MARKET" to each list pane and to
     * the detail pane. It dereferences topStockDetailFragment, so createChildFragments must have
     * run first.
     */
    private void updateChildren() {
        Bundle data = new Bundle();
        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET", selectedSubMarketCode);
        for (PollingFragment fragment : childFragments) {
            if (fragment != null)
                fragment.refreshData(data);
        }
        topStockDetailFragment.refreshData(data);
    }
    /**
     * Builds seven panes from indexes 0 to 6 of the top-stock type and title arrays and of both
     * colour styleables. Those arrays and childFragments each need at least seven entries. Main
     * titles go in groups: types 0 and 1 use main title 0, types 2 and 3 use 1, and types 4 to 6
     * use 2. A colour the styled array lacks reads as 0.
     */
    private void createChildFragments() {
        int [] min_colors=R.styleable.topstock_colors_min;
        TypedArray min_typedArray=getActivity().obtainStyledAttributes(min_colors);
        int[] max_colors=R.styleable.topstock_colors_max;
        TypedArray max_typedArray=getActivity().obtainStyledAttributes(max_colors);
        // This first bundle (type 0) is shared by the quote pane, the detail pane and the first
        // list.
        Bundle data=new Bundle();
        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET",selectedSubMarketCode);
        data.putString("TYPE", AppResources2.getInstance().getTopStockArray(getActivity())[0]);
        data.putInt("MIN_COLOR",min_typedArray.getColor(0,0));
        data.putInt("MAX_COLOR",max_typedArray.getColor(0,0));
        data.putString("TITLE",AppResources2.getInstance().getTopStockTitles(getActivity())[0]);
        data.putString("MAIN_TITLE",AppResources2.getInstance().getTopStockMainTitles(getActivity())[0]);
        // The quote pane is made first because the detail pane takes it in its constructor.
        quoteFragment=new QuoteDetailFragment(listener);
        quoteFragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.continer_detail_quote, quoteFragment).commit();

        topStockDetailFragment=new TopStockDetailFragment(listener,quoteFragment);
        topStockDetailFragment.setArguments(data);
        // Panes are tagged with their type string, so the detail pane and the first list share the
        // tag of type 0.
        getChildFragmentManager().beginTransaction().replace(R.id.continer_detail_topstock, topStockDetailFragment,AppResources2.getInstance().getTopStockArray(getActivity())[0]).commit();
        // Each list takes the detail pane as its second constructor argument.
        PollingFragment fragment=new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_topGainersByChange, fragment, AppResources2.getInstance().getTopStockArray(getActivity())[0]).commit();
        childFragments[0] = fragment;
        // A fresh bundle per pane, so no two lists share one argument object.
        data=new Bundle();
        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET", selectedSubMarketCode);
        data.putString("TYPE", AppResources2.getInstance().getTopStockArray(getActivity())[1]);
        data.putInt("MIN_COLOR", min_typedArray.getColor(1, 0));
        data.putInt("MAX_COLOR", max_typedArray.getColor(1, 0));
        data.putString("TITLE",AppResources2.getInstance().getTopStockTitles(getActivity())[1]);
        data.putString("MAIN_TITLE",AppResources2.getInstance().getTopStockMainTitles(getActivity())[0]);
        fragment=new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_topGainersByPerChange, fragment,AppResources2.getInstance().getTopStockArray(getActivity())[1]).commit();
        childFragments[1] = fragment;
        data=new Bundle();

        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET", selectedSubMarketCode);
        data.putString("TYPE",AppResources2.getInstance().getTopStockArray(getActivity())[2]);
        data.putInt("MIN_COLOR",min_typedArray.getColor(2,0));
        data.putInt("MAX_COLOR",max_typedArray.getColor(2,0));
        data.putString("TITLE",AppResources2.getInstance().getTopStockTitles(getActivity())[2]);
        data.putString("MAIN_TITLE",AppResources2.getInstance().getTopStockMainTitles(getActivity())[1]);
        fragment=new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_topLosersByChange, fragment, AppResources2.getInstance().getTopStockArray(getActivity())[2]).commit();
        childFragments[2] = fragment;
        data=new Bundle();
        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET", selectedSubMarketCode);
        data.putString("TYPE", AppResources2.getInstance().getTopStockArray(getActivity())[3]);
        data.putInt("MIN_COLOR", min_typedArray.getColor(3, 0));
        data.putInt("MAX_COLOR", max_typedArray.getColor(3, 0));
        data.putString("TITLE", AppResources2.getInstance().getTopStockTitles(getActivity())[3]);
        data.putString("MAIN_TITLE",AppResources2.getInstance().getTopStockMainTitles(getActivity())[1]);
        fragment = new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_topLosersByPerChange, fragment, AppResources2.getInstance().getTopStockArray(getActivity())[3]).commit();
        childFragments[3] = fragment;
        data=new Bundle();
        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET", selectedSubMarketCode);
        data.putString("TYPE", AppResources2.getInstance().getTopStockArray(getActivity())[4]);
        data.putInt("MIN_COLOR", min_typedArray.getColor(4, 0));
        data.putInt("MAX_COLOR", max_typedArray.getColor(4, 0));
        data.putString("TITLE", AppResources2.getInstance().getTopStockTitles(getActivity())[4]);
        data.putString("MAIN_TITLE",AppResources2.getInstance().getTopStockMainTitles(getActivity())[2]);
        fragment = new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_mostActiveByTrades, fragment, AppResources2.getInstance().getTopStockArray(getActivity())[4]).commit();
        childFragments[4] = fragment;
        data=new Bundle();
        data.putString("EXG",selectedMarket );
        data.putString("SUB_MARKET", selectedSubMarketCode);
        data.putString("TYPE", AppResources2.getInstance().getTopStockArray(getActivity())[5]);
        data.putInt("MIN_COLOR", min_typedArray.getColor(5, 0));
        data.putInt("MAX_COLOR", max_typedArray.getColor(5, 0));
        data.putString("TITLE", AppResources2.getInstance().getTopStockTitles(getActivity())[5]);
        data.putString("MAIN_TITLE", AppResources2.getInstance().getTopStockMainTitles(getActivity())[2]);
        fragment = new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_mostActiveByVolume, fragment, AppResources2.getInstance().getTopStockArray(getActivity())[5]).commit();
        childFragments[5] = fragment;
        data=new Bundle();
        data.putString("EXG", selectedMarket);
        data.putString("SUB_MARKET", selectedSubMarketCode);
        data.putString("TYPE", AppResources2.getInstance().getTopStockArray(getActivity())[6]);
        data.putInt("MIN_COLOR", min_typedArray.getColor(6, 0));
        data.putInt("MAX_COLOR", max_typedArray.getColor(6, 0));
        data.putString("TITLE",AppResources2.getInstance().getTopStockTitles(getActivity())[6]);
        data.putString("MAIN_TITLE", AppResources2.getInstance().getTopStockMainTitles(getActivity())[2]);

        fragment = new TopStockListFragment(listener,topStockDetailFragment);
        fragment.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.container_mostActiveByValue, fragment, AppResources2.getInstance().getTopStockArray(getActivity())[6]).commit();
        childFragments[6] = fragment;

    }
    @Override
    protected int getLayoutId() {
        return R.layout.host_topstocks_all;
    }

    /**
     * Left empty, like the data callback and polling controls below: the host keeps no data of its
     * own.
     */
    @Override
    public void refreshData(Bundle data) {

    }

    @Override
    public void onDataChanged(DataListenerType dataType) {

    }

    @Override
    public void setPolling(boolean flag) {
    }

    @Override
    public void startPolling() {
    }
    /**
     * Switches market, rebuilds the sub-market spinner from the market's sorted order keys and
     * pre-selects the default order. Then it updates the children. With no orders, the sub-market
     * fields are cleared, so children receive a null "SUB_MARKET".
     */
    public void selectMarket(int market){
        selectedMarket = marketCodes.get(market);
        selectedExchange = MarketDataCache.getInstance().getOrCreateItem(selectedMarket);
        subMarketKeys.clear();
        if(MarketDataCache.getInstance().getOrdersByCode(selectedMarket)!=null) {
            subMarketKeys.addAll(MarketDataCache.getInstance().getOrdersByCode(selectedMarket).keySet());
            Collections.sort(subMarketKeys);
            ArrayAdapter<CharSequence> subAdp = new ArrayAdapter(getActivity(), R.layout.simple_mainspinner_item, subMarketKeys);
            subAdp.setDropDownViewResource(R.layout.simple_spinner_dropdown);
            subMarketSpinner.setAdapter(subAdp);
            // Stays 0 when getDefaultOrder returns null and the call throws NullPointerException.
            int index =0;
            try {
                index = subMarketKeys.indexOf(MarketDataCache.getInstance().getDefaultOrder(selectedMarket).getDescription());
            }catch (NullPointerException e){
                Logger.logException(e,e.getMessage());
            }
            subMarketSpinner.setSelection(index, true);
        } else {
            selectedSubMarketCode = null;
            selectedSubMarketKey="";
            selectedSubMarketInfo=null;
        }
        // Runs in both branches with the fields as they stand now. The sub-market listener sends a
        // further update when it records a choice.
        updateChildren();
    }
    /**
     * Empty poll hooks: refresh work reaches the children through the refresh button and
     * updateChildren.
     */
    @Override
    protected void onPoll() {

    }
    @Override
    protected void onPollStop() {

    }
    @Override
    protected void onPollStart() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized before anything fills it. Then come the market lists, the default market, any
        // saved or argument market through loadContent, and the matching cache entry, in that
        // order.
        childFragments =new PollingFragment[AppResources2.getInstance().getTopStockArray(getActivity()).length];
        marketCodes = new ArrayList<>();
        marketNames = new ArrayList<>();
        for (Exchange exchange : MarketDataCache.getInstance().getSortedItems()) {
            marketCodes.add(exchange.exchangeCode);
            marketNames.add(MarketDataCache.getInstance().getItemDisplayName(getActivity(), exchange));
        }
        // The first exchange, or the default market with none yet; loadContent may then replace
        // this default.
        selectedMarket=marketCodes.isEmpty() ? AppResources2.getInstance().getDefaultSelectedMarket(getActivity()) : marketCodes.get(0);
        loadContent(savedInstanceState);
        selectedExchange = MarketDataCache.getInstance().getOrCreateItem(selectedMarket);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After binding, reports the screen title to the listener under "TITLE" through onSave.
        View parentView = inflater.inflate(getLayoutId(), container, false);
        setupView(parentView, savedInstanceState);
        bindData(savedInstanceState);
        Bundle data = new Bundle();
        data.putString("TITLE", getActivity().getString(R.string.title_topstock));
        listener.onSave(data);
        return parentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by loadContent under the same key.
        outState.putString("EXG", selectedMarket);
    }


}
