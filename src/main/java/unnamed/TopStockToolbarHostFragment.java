/*
 * Hosts one child at a time in the top stock container behind an inner toolbar, switching between
 * an all-top-stocks list and per-symbol advanced chart, trade and order calculator fragments.
 * onCreateView binds the toolbar, calls restoreViewState to recover the view id, exchange and
 * symbol, and then calls showView to place the matching child through the child fragment manager.
 * Each child is reused when already registered under its tag, otherwise created through
 * FragmentFactory, and every replacement is recorded on the child back stack. prepareArguments
 * forwards to refreshData, and onSaveInstanceState stores the values that restoreViewState reads.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Top Stock (toolbar) content view host.
 */
public class TopStockToolbarHostFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment topStockAllFragment;
    /**
     * These fields are reassigned from tag lookups in showView and only reflect the last visit to
     * each view.
     */
    private PollingFragment chartFragment;
    private PollingFragment tradeFragment;
    private PollingFragment orderFragment;

    // Constructor.
    public TopStockToolbarHostFragment() {
    }

    /**
     * @see unnamed.BaseHostFragment#restoreState
     */
    @Override
    public void restoreState(Bundle b) {
        // Plain getString is used, so exchange or symbol becomes null when its key is missing.
        exchange = b.getString("EXG");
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

        // The view id is set to 100 and the symbol stored before showFragment receives the
        // container and the "TopStock" tag.
        showFragment(symbol, R.id.container_topstock,
                "TopStock");
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {
        // Handles ids 0, 101, 102 and 108. Any other id, including 100, matches no case and leaves
        // the container and currentView unchanged.
        Bundle b = null;

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // The all-stocks list is keyed by exchange, not by symbol.
            case 0:
                currentView = viewId;

                // Create the fragment.
                topStockAllFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TopStockAll");
                // A lookup miss creates the list through the factory.
                if(topStockAllFragment == null) {
                    topStockAllFragment = FragmentFactory.getInstance(getActivity()).createTopStockAll(this);
                }

                // Add fragment to the host view.
                b = new Bundle();
                // The exchange bundle is set as arguments on both found and new lists.
                b.putString("EXG", exchange);
                topStockAllFragment.setArguments(b);
                // Each replace is recorded under the fragment's tag, so a back-stack pop returns
                // to the prior child.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, topStockAllFragment,
                                "TopStockAll")
                        .addToBackStack("TopStockAll")
                        .commit();
                break;
            // Views 101, 102 and 108 prepare a symbol bundle before the lookup so that either
            // branch can use it.
            case 102:
                currentView = viewId;
                tradeFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TRADE_VIEW");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(tradeFragment == null) {
                    // A found fragment is given the new symbol through loadContent.
                    tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    // A new trade child takes the bundle as its arguments.
                    tradeFragment.setArguments(b);
                }
                else {
                    tradeFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, tradeFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW")
                        .commit();
                break;
            // The advanced chart follows the same path under the ADVANCED_CHART tag.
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
                    // A chart found by tag is updated through loadContent, and its arguments stay
                    // as first set.
                    chartFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, chartFragment, "ADVANCED_CHART")
                        .addToBackStack("ADVANCED_CHART")
                        .commit();
                break;
            // The order calculator uses the same reuse rules under ORDER_CALCULATOR.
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
                        .replace(R.id.container_topstock, orderFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR")
                        .commit();
                break;
        };
    }

    /**
     * Set up the toolbar.
     */
    @Override
    public void prepareArguments(Bundle b) {
        // The bundle is passed unchanged to the base refreshData.
        refreshData(b);
    }

    /**
     * Restore the view instance state.
     */
    @Override
    protected void restoreViewState(Bundle b) {

        // Restore state or get state from the bundle arguments.
        if(b == null) {
            // With no saved state, only the exchange is read from the arguments and the list view
            // is chosen.
            Bundle args = getArguments();
            if(args != null) {
                exchange = args.getString("EXG");
            }
            // A first creation always starts on the list (0).
            currentView = 0;
        }
        else {
            currentView = b.getInt("VIEW");
            exchange = b.getString("EXG");
            // The symbol is restored as well, so per-symbol views reopen for the same symbol.
            symbol = b.getString("SYMBOL");
        }
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate
     */
    @Override
    public void onCreate(Bundle b) {
        // Only the base class setup runs.
        super.onCreate(b);
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // Inflated without attaching, so the parent decides placement.
        View rootView = inflater.inflate(R.layout.host_topstocks, parent, false);

        // Create the inner toolbar.
        toolbar = (Toolbar) rootView.findViewById(R.id.inner_toolbar);

        // Restore view instance state.
        restoreViewState(b);

        // Navigate to the correct view.
        showView(currentView);

        // The toolbar is bound before showView so that children created during that call can reach
        // it.
        return rootView;
    }

    /**
     * @see android.support.v4.app.Fragment#onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle b) {
        // These keys match those read by restoreViewState. For example, a saved VIEW of 101
        // restores the chart for the saved symbol.
        super.onSaveInstanceState(b);
        b.putInt("VIEW", currentView);
        b.putString("EXG", exchange);
        b.putString("SYMBOL", symbol);
    }
}
