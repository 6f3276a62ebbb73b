/*
 * Keeps one container of the watchlist layout showing one of four pages, chosen by an integer
 * code: 0 watchlist, 100 detail quote, 102 trade view and 108 order calculator. For each switch,
 * showView finds the page by tag in the child fragment manager and builds it through
 * FragmentFactory only if it is absent. It passes the current symbol in a bundle and commits a
 * replace onto a back stack entry named after the tag. The page code and symbol are inherited
 * fields, saved by onSaveInstanceState and read back by restoreViewState. A menu item triggers a
 * StockListManager refresh.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class WatchlistHostFragment2 extends BaseHostFragment {

    /**
     * Given to the factory only when the watchlist page is first created; it stays null with the
     * no-argument constructor.
     */
    private SearchTextListener watchlistSource;
    /**
     * Cached instances from the last switch to each page; lookups still go through the child
     * fragment manager every time.
     */
    private BaseFragment watchlistFragment;
    private BaseFragment detailQuoteFragment;
    private BaseFragment tradeViewFragment;
    private BaseFragment orderCalculatorFragment;

    /**
     * The no-argument form the framework calls when it recreates this fragment.
     */
    public WatchlistHostFragment2() {
    }

    public WatchlistHostFragment2(SearchTextListener source) {
        this.watchlistSource = source;
    }

    /**
     * Reloads the shared stock lists for the host activity without changing the page on screen.
     */
    private void refreshWatchlist() {
        StockListManager.getInstance().refresh(getActivity());
    }

    @Override
    public void restoreState(Bundle savedInstance) {
        // Only the symbol is read back; the page code keeps its current value.
        symbol = savedInstance.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // Stores page code 100 and the symbol before calling the inherited showFragment, so a
        // state save afterwards records them.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_watchlist, "Watchlist");
    }

    @Override
    public void showView(int viewMode) {

        // A value outside the four codes matches nothing, so neither the page code nor the
        // container changes.
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;

                // A restored or earlier watchlist is reused; a new one is built only when no
                // fragment carries the tag.
                watchlistFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("Watchlist");
                if (watchlistFragment == null)
                    watchlistFragment = FragmentFactory.getInstance(getActivity()).createWatchlist(this, watchlistSource);

                // Replacing on a named back stack entry lets Back return to the previous page;
                // commit runs the change later on the main thread.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_watchlist, watchlistFragment, "Watchlist")
                        .addToBackStack("Watchlist").commit();
                break;
            case 100:
                this.currentView = viewMode;

                detailQuoteFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
                // A new bundle on every switch, so the quote always gets the symbol current at
                // this call.
                Bundle args = new Bundle();
                args.putString("SYMBOL", symbol);
                // Only a new fragment may take setArguments; an active one is given the bundle
                // through loadContent.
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

                tradeViewFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                // Reuses the local declared in case 100, since all cases share one switch scope.
                args = new Bundle();
                args.putString("SYMBOL", symbol);
                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradeViewFragment.setArguments(args);
                }else{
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
                // The calculator gets the same single SYMBOL entry as the other symbol pages.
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
        // Hands the bundle on to the inherited refreshData.
        this.refreshData(savedInstance);
    }

    @Override
    protected void restoreViewState(Bundle state) {
        // Without saved state the host opens on the watchlist page (0).
        if (state == null) {
            currentView = 0;
        } else {
            // getInt falls back to 0 when VIEW is absent, which lands on the watchlist.
            currentView = state.getInt("VIEW");
            symbol = state.getString("SYMBOL");
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Needed for this fragment to receive the menu preparation and selection calls below.
        setHasOptionsMenu(true);
    }

    /**
     * Restoring runs first, so showView opens the saved page rather than always page 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.host_watchlist, parent, false);

        restoreViewState(savedInstance);
        showView(currentView);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The refresh item is consumed by returning true; anything else goes to the superclass.
        if (id == R.id.action_Watchlist) {
            refreshWatchlist();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu must contain action_Watchlist, because findItem returns null otherwise and
        // setVisible would throw.
        menu.findItem(R.id.action_Watchlist).setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same VIEW and SYMBOL keys that restoreViewState reads.
        outState.putInt("VIEW", currentView);
        outState.putString("SYMBOL", symbol);
    }

}
