/*
 * Hosts one child at a time in the sector list container behind an inner toolbar, switching
 * between a sector summary list and per-symbol detail quote, advanced chart, trade and order
 * calculator fragments. onCreateView binds the toolbar, calls restoreViewState to choose the view
 * id and exchange, and then calls showView to place the matching child through the child fragment
 * manager. Each child is reused when one is already registered under its tag, otherwise it is
 * created through FragmentFactory, and each replacement is recorded on the child back stack.
 * prepareArguments forwards its bundle to refreshData, and onSaveInstanceState keeps the view id
 * and exchange for the next creation.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Sector (toolbar) content view host.
 */
public class SectorToolbarHostFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment summaryFragment;
    /**
     * These references are overwritten by each showView visit and only hold the last child looked
     * up or created for that view.
     */
    private PollingFragment detailFragment;
    private PollingFragment tradeFragment;
    private PollingFragment chartFragment;
    private PollingFragment orderFragment;

    // Constructor.
    public SectorToolbarHostFragment() {
    }

    /**
     * @see unnamed.BaseHostFragment#restoreState
     */
    @Override
    public void restoreState(Bundle b) {
        // The two-argument getString gives an empty string instead of null when a key is missing,
        // so these fields are non-null after this call.
        exchange = b.getString("EXG", "");
        symbol = b.getString("SYMBOL", "");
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

        // The view id becomes 100, the detail quote, before the symbol, this host's container and
        // the "SectorSummary" tag are passed to showFragment.
        showFragment(symbol, R.id.container_sectorlist,
                "SectorSummary");
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {
        // Handles ids 0, 100, 101, 102 and 108. Any other id falls through the switch and leaves
        // currentView and the container as they were.
        Bundle b = null;

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // For views 100, 101, 102 and 108, a bundle with the current symbol is built before
            // the lookup, so it is ready for either branch.
            case 100:
                currentView = viewId;
                detailFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "DETAIL_QUOTE");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(detailFragment == null) {
                    detailFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    // A new child takes the symbol as its arguments.
                    detailFragment.setArguments(b);
                }
                else {
                    // A child already registered under the tag keeps its old arguments, and the
                    // new symbol reaches it through loadContent.
                    detailFragment.loadContent(b);
                }
                // Naming the back-stack entry after the tag means a pop of the child back stack
                // returns to whichever child was shown before.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, detailFragment, "DETAIL_QUOTE")
                        .addToBackStack("DETAIL_QUOTE")
                        .commit();
                break;
            // The trade view follows the same find-or-create path as the detail quote, under the
            // TRADE_VIEW tag.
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
            // Id 101, the advanced chart, exists only in this toolbar host and uses the same
            // symbol bundle pattern.
            case 101:
                currentView = viewId;
                chartFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "ADVANCED_CHART");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(chartFragment == null) {
                    chartFragment = FragmentFactory.getInstance(getActivity()).createAdvancedChart(this);
                    chartFragment.setArguments(b);
                }
                else {
                    chartFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, chartFragment, "ADVANCED_CHART")
                        .addToBackStack("ADVANCED_CHART")
                        .commit();
                break;
            // The order calculator uses the ORDER_CALCULATOR tag with the same reuse rules.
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
            // The summary list is driven by the exchange instead of the symbol.
            case 0:
                currentView = viewId;

                // Create the fragment.
                summaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "SectorSummaryList");
                // A lookup miss creates the list through the factory, passing this host.
                if(summaryFragment == null) {
                    summaryFragment = FragmentFactory.getInstance(getActivity()).createSectorSummaryList(this);
                }

                // Add fragment to the host view.
                b = new Bundle();
                b.putString("EXG", exchange);
                // Arguments are replaced on both found and new lists, so the list always sees the
                // latest exchange.
                summaryFragment.setArguments(b);
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sectorlist, summaryFragment,
                                "SectorSummaryList")
                        .addToBackStack("SectorSummaryList")
                        .commit();
                break;
        };
    }

    /**
     * Set up the toolbar.
     */
    @Override
    public void prepareArguments(Bundle b) {
        // The incoming bundle goes straight to refreshData from the base class.
        refreshData(b);
    }

    /**
     * Restore the view instance state.
     */
    @Override
    protected void restoreViewState(Bundle b) {

        // Restore state or get state from the bundle arguments.
        if(b == null) {
            // With no saved state, the exchange comes from the arguments if any were supplied.
            Bundle args = getArguments();
            if(args != null) {
                exchange = args.getString("EXG");
            }
            // A first creation always starts on the summary list (0).
            currentView = 0;
        }
        else {
            // A missing VIEW key yields 0, so a saved state without it also opens the summary
            // list.
            currentView = b.getInt("VIEW");
            exchange = b.getString("EXG");
        }
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate
     */
    @Override
    public void onCreate(Bundle b) {
        // Only the base class setup runs here.
        super.onCreate(b);
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // Inflated with attachToRoot false; the parent attaches the returned view.
        View rootView = inflater.inflate(R.layout.host_sectorlist, parent, false);

        // Create the inner toolbar.
        toolbar = (Toolbar) rootView.findViewById(R.id.inner_toolbar);

        // Restore view instance state.
        restoreViewState(b);

        // Navigate to the correct view.
        showView(currentView);

        // The toolbar is bound before showView runs, so a child created during that call can
        // already reach it through the host.
        return rootView;
    }

    /**
     * @see android.support.v4.app.Fragment#onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle b) {
        // These two keys mirror the ones restoreViewState reads. The symbol is not saved by this
        // method.
        super.onSaveInstanceState(b);
        b.putInt("VIEW", currentView);
        b.putString("EXG", exchange);
    }
}
