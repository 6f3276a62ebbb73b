/*
 * Hosts one child fragment at a time in the sector list container, switching between a sector
 * summary list and per-symbol detail quote, trade and order calculator fragments. onCreateView
 * first calls restoreViewState to choose the view id and exchange, from saved state or from the
 * arguments, and then calls showView to place the matching child. showView reuses a child already
 * registered under its tag, otherwise asks FragmentFactory for a new one, and records each
 * replacement on the child back stack. The fields symbol, exchange and currentView feed the
 * children's bundles, and two of them are written back in onSaveInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Sector content view host.
 */
public class SectorHostFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment summaryFragment;
    /**
     * showView reassigns these references from the child fragment manager on each visit, so they
     * only mirror the most recent lookup or creation.
     */
    private PollingFragment detailFragment;
    private PollingFragment tradeFragment;
    private PollingFragment orderFragment;

    // Constructor.
    public SectorHostFragment() {
    }

    /**
     * @see unnamed.BaseHostFragment#restoreState
     */
    @Override
    public void restoreState(Bundle b) {
        // Only the symbol is read here; the view id and exchange come from restoreViewState.
        symbol = b.getString("SYMBOL");
    }

    /**
     * @see unnamed.BaseHostFragment#setSymbol
     */
    @Override
    public void setSymbol(String symbol) {

        // Show the quote view.
        currentView = 100;

        // Set the new symbol.
        this.symbol = symbol;

        // The current view is set to the detail quote id (100) before the symbol, this host's
        // container and the summary list tag are handed to showFragment.
        showFragment(symbol, R.id.container_sectorlist,
                "SectorSummaryList");
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {
        // Each case builds its own fresh bundle. An id without a case, such as 101, leaves both
        // currentView and the container unchanged.
        Bundle b = null;

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // The summary list is keyed by exchange rather than by symbol.
            case 0:
                currentView = viewId;
                summaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "SectorSummaryList");
                if(summaryFragment == null) {
                    summaryFragment = FragmentFactory.getInstance(getActivity()).createSectorSummaryList(this);
                }
                b = new Bundle();
                b.putString("EXG", exchange);
                // Arguments are set whether the list was found or newly created, so the list
                // always carries the current exchange.
                summaryFragment.setArguments(b);
                // replace removes the child currently in the container, and the back-stack entry
                // is named after the tag, so popping the child back stack brings back the previous
                // child.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, summaryFragment,
                                "SectorSummaryList")
                        .addToBackStack("SectorSummaryList")
                        .commit();
                break;
            // Views 100, 102 and 108 share one pattern: look up by tag, create through
            // FragmentFactory if absent, then pass a bundle holding the current symbol.
            case 100:
                currentView = viewId;
                detailFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "DETAIL_QUOTE");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(detailFragment == null) {
                    detailFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    // A newly created child reads the symbol from its arguments when it starts.
                    detailFragment.setArguments(b);
                }
                else {
                    // A child found by tag keeps its original arguments and receives the new
                    // symbol through loadContent instead.
                    detailFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, detailFragment, "DETAIL_QUOTE")
                        .addToBackStack("DETAIL_QUOTE")
                        .commit();
                break;
            case 102:
                currentView = viewId;
                tradeFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TRADE_VIEW");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(tradeFragment == null) {
                    tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradeFragment.setArguments(b);
                }
                else {
                    tradeFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, tradeFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW")
                        .commit();
                break;
            case 108:
                currentView = viewId;
                orderFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "ORDER_CALCULATOR");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(orderFragment == null) {
                    orderFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    orderFragment.setArguments(b);
                }
                else {
                    orderFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, orderFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR")
                        .commit();
                break;
        };
    }

    /**
     * Not implemented.
     */
    @Override
    public void prepareArguments(Bundle b) {
    }

    /**
     * Restore the view instance state.
     */
    @Override
    protected void restoreViewState(Bundle b) {

        // Restore state or get state from the bundle arguments.
        if(b == null) {
            // A null bundle means first creation: the exchange comes from the arguments when
            // present, and the list view (0) is selected.
            Bundle args = getArguments();
            if(args != null) {
                exchange = args.getString("EXG");
            }
            currentView = 0;
        }
        else {
            // getInt returns 0 when VIEW is absent, which again selects the summary list.
            currentView = b.getInt("VIEW");
            exchange = b.getString("EXG");
        }
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // The view is inflated without attaching it; the child transaction that showView commits
        // runs after this view is returned.
        View rootView = inflater.inflate(R.layout.host_sectorlist, parent, false);

        // Restore view instance state.
        restoreViewState(b);

        // Navigate to the correct view.
        showView(currentView);

        return rootView;
    }

    /**
     * @see android.support.v4.app.Fragment#onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle b) {
        // VIEW and EXG are the keys that restoreViewState reads back when the fragment is
        // recreated. The symbol is not stored here.
        super.onSaveInstanceState(b);
        b.putInt("VIEW", currentView);
        b.putString("EXG", exchange);
    }
}
