/*
 * Shows one page at a time in the watchlist container, chosen by an integer page code: a
 * watchlist, detail quote, advanced chart, trade view or order calculator. showView looks each
 * page up by tag in the child fragment manager and creates it through FragmentFactory only when it
 * is missing. It hands most pages a SYMBOL bundle and commits a replace onto a back stack entry
 * with the same name. The page code and symbol sit in inherited fields that onSaveInstanceState
 * writes and restoreViewState reads back, so a recreated host reopens its last page. A menu action
 * refreshes the shared stock lists.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Watchlist host that adds an advanced chart page (101).
 */
public class ExtendedWatchlistHostFragment extends BaseHostFragment {

    /**
     * Passed to the factory when the watchlist page is first built; it stays null when the
     * no-argument constructor is used.
     */
    private SearchTextListener watchlistSource;
    /**
     * Each field holds the last instance showView found or created for its page; every switch
     * looks the page up again in the child fragment manager.
     */
    private BaseFragment watchlistFragment;
    private BaseFragment detailQuoteFragment;
    private PollingFragment advancedChartFragment;
    private BaseFragment tradeViewFragment;
    private BaseFragment orderCalculatorFragment;

    /**
     * No-argument form, the one the framework uses when it recreates a fragment.
     */
    public ExtendedWatchlistHostFragment() {
    }

    public ExtendedWatchlistHostFragment(SearchTextListener source) {
        this.watchlistSource = source;
    }

    /**
     * Asks the shared StockListManager to reload using the host activity; the page on screen is
     * not switched here.
     */
    private void refreshWatchlist() {
        StockListManager.getInstance().refresh(getActivity());
    }

    @Override
    public void restoreState(Bundle savedInstance) {
        // Reads only the symbol, under the same SYMBOL key onSaveInstanceState writes; the page
        // code is left as it is.
        symbol = savedInstance.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // Page code 100 is stored ahead of showFragment so that, together with the symbol, it is
        // what the next onSaveInstanceState writes.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_watchlist, "Watchlist");
    }

    @Override
    public void showView(int viewMode) {

        // Codes are 0 watchlist, 100 detail quote, 101 advanced chart, 102 trade view and 108
        // order calculator. Any other value matches no case, so currentView and the page on screen
        // stay unchanged.
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;

                // The tag lookup also finds a fragment the child manager restored after
                // recreation, so one watchlist instance is kept per host.
                watchlistFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("Watchlist");
                if (watchlistFragment == null)
                    watchlistFragment = FragmentFactory.getInstance(getActivity()).createWatchlist(this, watchlistSource);

                // replace removes whatever occupies the container, addToBackStack lets Back undo
                // the switch, and commit queues the transaction to run later on the main thread.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_watchlist, watchlistFragment, "Watchlist")
                        .addToBackStack("Watchlist").commit();
                break;
            case 101:
                this.currentView = viewMode;

                // The cast requires that any fragment tagged ADVANCED_CHART be a PollingFragment.
                advancedChartFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ADVANCED_CHART");
                // A fresh bundle on each switch carries the current symbol, so the chart follows
                // the latest setSymbol or restored value.
                Bundle args = new Bundle();
                args.putString("SYMBOL", symbol);
                // setArguments is used only on a new instance, because the framework refuses new
                // arguments on an active fragment; an existing one receives the bundle through
                // loadContent instead.
                if (advancedChartFragment == null) {
                    advancedChartFragment = FragmentFactory.getInstance(getActivity()).createAdvancedChart(this);
                    advancedChartFragment.setArguments(args);
                } else{
                    advancedChartFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_watchlist, advancedChartFragment, "ADVANCED_CHART")
                        .addToBackStack("ADVANCED_CHART").commit();
                break;
            // Example: after a recreation with VIEW 100 and a saved SYMBOL, the detail quote the
            // child manager restored is found here and reloaded with loadContent rather than
            // rebuilt.
            case 100:
                this.currentView = viewMode;

                detailQuoteFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
                args = new Bundle();
                args.putString("SYMBOL", symbol);
                if (detailQuoteFragment == null) {
                    detailQuoteFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    detailQuoteFragment.setArguments(args);
                } else{
                    detailQuoteFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_watchlist, detailQuoteFragment, "DETAIL_QUOTE")
                        .addToBackStack("DETAIL_QUOTE").commit();

                break;
            case 102:
                this.currentView = viewMode;

                // Same reuse rule as the detail quote; the trade view gets only SYMBOL and no
                // transaction values.
                tradeViewFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                args = new Bundle();
                args.putString("SYMBOL", symbol);

                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradeViewFragment.setArguments(args);
                } else{
                    tradeViewFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_watchlist, tradeViewFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW").commit();

                break;
            case 108:
                this.currentView = viewMode;

                orderCalculatorFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");
                args = new Bundle();
                args.putString("SYMBOL", symbol);
                if (orderCalculatorFragment == null) {
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    orderCalculatorFragment.setArguments(args);
                }else{
                    orderCalculatorFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_watchlist, orderCalculatorFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR").commit();
                break;
        }
    }

    @Override
    public void prepareArguments(Bundle savedInstance) {
        // Delegates to the inherited refreshData with the same bundle.
        this.refreshData(savedInstance);
    }

    @Override
    protected void restoreViewState(Bundle state) {
        // No saved state means a first creation, so the host starts on the watchlist page (0).
        if (state == null) {
            currentView = 0;
        } else {
            // getInt returns 0 when VIEW is absent, which also leads to the watchlist page.
            currentView = state.getInt("VIEW");
            symbol = state.getString("SYMBOL");
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Without this call the framework does not call onPrepareOptionsMenu or
        // onOptionsItemSelected on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.host_watchlist, parent, false);
        toolbar = (Toolbar) view.findViewById(R.id.inner_toolbar);

        // Must come before showView, which acts on whatever currentView holds at that moment.
        restoreViewState(savedInstance);
        showView(currentView);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true marks the refresh as handled; other items go to the superclass.
        if (id == R.id.action_Watchlist) {
            refreshWatchlist();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Relies on the menu containing action_Watchlist; findItem returns null otherwise and
        // setVisible would throw.
        menu.findItem(R.id.action_Watchlist).setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match restoreViewState: VIEW for the page code and SYMBOL for the symbol.
        outState.putInt("VIEW", currentView);
        outState.putString("SYMBOL", symbol);
    }

}
