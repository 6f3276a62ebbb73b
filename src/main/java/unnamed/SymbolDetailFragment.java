/*
 * Shows the detail screen for one stock symbol: a summary child fragment above a tabbed pager of
 * detail pages, both built for the current symbol. onCreate calls loadContent, which reads the
 * symbol from saved state or the arguments and looks up its stock and market. onSaveInstanceState
 * writes the symbol back under the same SYMBOL key, so a recreated fragment finds it again. On a
 * dual-pane layout the fragment also sends a title and subtitle to its listener. When analytics is
 * enabled, it reports one screen view after the activity is created.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.ui.util.SlidingTab.SlidingTabLayout;

public class SymbolDetailFragment extends BaseFragment {
    private FragmentListener host;
    private ViewPager detailPager;
    private TabPagerAdapter detailPagerAdapter;

    /**
     * Holds the short or long stock name chosen in updateDualPaneTitle; it stays empty until that
     * runs.
     */
    private String pageTitle = "";

    private String symbol;
    private Stock stock;
    private Exchange market;

    /**
     * The analytics tracker object.
     */
    private Tracker tracker;

    public SymbolDetailFragment() {
    }

    /**
     * Restored by the framework: the host is the parent fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach comes before onCreateView, so a host found here is the one setupView passes to
        // the summary fragment and the pager adapter.
        if (host == null && getParentFragment() instanceof FragmentListener) {
            host = listener = (FragmentListener) getParentFragment();
        }
    }

    public SymbolDetailFragment(FragmentListener host) {
        super(host);
        this.host = host;
    }

    /**
     * Picks the name by the app's short/long option: 1 gives baseName, and any other value gives
     * indexName. For example, with option 1 the title reads displayName, then " - ", then
     * baseName. It needs stock and market, which loadContent sets.
     */
    private void updateDualPaneTitle() {
        Bundle title = new Bundle();
        switch (AppResources2.getInstance().getSymbolDescriptionOptionShortLong(getContext())) {
            case 1:
                pageTitle = stock.baseName;
                break;
            default:
                pageTitle = stock.indexName;
                break;
        }
        title.putString("TITLE", stock.displayName + " - " + pageTitle);
        // The subtitle joins the market's display name and the order description with " - ".
        title.putString("SUBTITLE", MarketDataCache.getInstance().getItemDisplayName(getActivity(), market) + " - " + MarketDataCache.getInstance().getOrderOrEmpty(stock.symbol, stock.sourceId).getDescription());
        listener.onSave(title);
    }

    /**
     * Saved state wins over the arguments, so after recreation the symbol comes from
     * onSaveInstanceState. On the first call previous is null, so nothing is rebuilt. A call with
     * the same symbol only reloads stock and market.
     */
    @Override
    public void loadContent(Bundle savedInstanceState) {
        Bundle bdl = (savedInstanceState == null ? getArguments() : savedInstanceState);
        String previous = symbol;
        symbol = bdl.getString("SYMBOL");
        stock = MixDataManager.getInstance().getStockWithRefresh(symbol);
        market = MarketDataCache.getInstance().getOrCreateItem(stock.symbol);

        // A host reusing this page for another symbol: a shown page is rebuilt at once (a new
        // pager adapter drops the old tabs); one on the back stack drops its children now.
        if (previous != null && !previous.equals(symbol)) {
            if (getView() != null) {
                setupView(getView(), savedInstanceState);
                if (getActivity().getResources().getBoolean(R.bool.dual_pane))
                    updateDualPaneTitle();
            } else {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment child : getChildFragmentManager().getFragments()) {
                    transaction.remove(child);
                }
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void setPolling(boolean polling) {

    }



    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        // A new summary fragment is made on each call. The replace in container_symbol_summary
        // swaps out any earlier one, so a rebuild for a new symbol leaves only one.
        BaseFragment symbolSummaryFragment = FragmentFactory.getInstance(getActivity()).createSymbolSummaryFragment(host);

        Bundle extra = new Bundle();
        extra.putString("SYMBOL", symbol);
        symbolSummaryFragment.setArguments(extra);

        getChildFragmentManager().beginTransaction().replace(R.id.container_symbol_summary, symbolSummaryFragment, "SymbolSummary").commit();

        detailPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The pager adapter is built for the symbol, which is why loadContent calls this method
        // again when the symbol changes.
        detailPagerAdapter = FragmentFactory.getInstance(getActivity()).createDetailPagerAdapter(getChildFragmentManager(), getActivity(), host, symbol);
        detailPager.setAdapter(detailPagerAdapter);

        final int[] colors_list = R.styleable.main_colors;
        final TypedArray colors =
                getActivity().obtainStyledAttributes(colors_list);
        final SlidingTabLayout slidingTabs = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
        slidingTabs.setCustomTabView(R.layout.item_tab_title, 0);
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab gets the same indicator color: the first main_colors attribute, or 0
                // if the theme does not set it.
                return colors.getColor(0, 0);
            }
        });

        slidingTabs.setTypeface(AppResources2.getInstance().loadFont(getActivity()));
        // getDimension gives the view_pager_font dimension in pixels, scaled for the screen.
        slidingTabs.setTextSize(getActivity().getResources().getDimension(R.dimen.view_pager_font));
        slidingTabs.setViewPager(detailPager);
    }


    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detailquote;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    protected void onPoll() {
    }

    @Override
    public void startPolling() {
    }

    @Override
    protected void stopPolling() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppResources2.getInstance().isGaEnabled()) {
            tracker =
                    ((PriceMixApplication) getActivity().getApplication()).getTracker();
            DebugLog.log("Setting screen name: " + getString(R.string.title_detailquote));
            tracker.setScreenName(DebugLog.getScreenName(new Locale("EN"), R.string.title_detailquote, (byte) 0x0, 0));
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadContent(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        // The title needs the stock that loadContent loaded, and onCreate has already called
        // loadContent.
        if (getActivity().getResources().getBoolean(R.bool.dual_pane))
            updateDualPaneTitle();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the symbol under the key loadContent reads, so a recreated fragment reloads the
        // same stock.
        savedInstanceState.putString("SYMBOL", symbol);
    }



}
