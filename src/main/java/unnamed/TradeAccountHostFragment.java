/*
 * Hosts one child at a time in the account summary container, switching between an account summary
 * and per-symbol trade and order calculator fragments. showView reuses a child already registered
 * under its tag in the child fragment manager, otherwise creates one through FragmentFactory, and
 * records each replacement on the child back stack. onCreateView calls restoreViewState, which
 * does nothing in this class, and then passes the current view id to the base showViewAfterLogin
 * instead of calling showView directly. Only the symbol is read in restoreState, and setSymbol
 * hands it to the base showFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Trade Account Summary content view host.
 */
public class TradeAccountHostFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment accountSummaryFragment;
    /**
     * These references are reassigned by each showView visit.
     */
    private PollingFragment tradeFragment;
    private PollingFragment orderFragment;

    // Constructor.
    public TradeAccountHostFragment() {
    }

    /**
     * @see unnamed.BaseHostFragment#restoreState
     */
    @Override
    public void restoreState(Bundle b) {
        // Only the symbol is read from the bundle; no view id or exchange is kept by this host.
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

        // The view id is set to 100 before the symbol, the account summary container and the
        // summary tag are passed to showFragment.
        showFragment(symbol, R.id.container_accountsummary,
                "TRADE_ACCOUNT_SUMMARY");
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {
        // Handles ids 0, 102 and 108. Any other id, including 100, matches no case and leaves the
        // container and currentView as they were.
        Bundle b = null;

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // The account summary is created without arguments, so it takes nothing from this
            // host's symbol or exchange.
            case 0:
                currentView = viewId;
                accountSummaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TRADE_ACCOUNT_SUMMARY");
                if(accountSummaryFragment == null) {
                    accountSummaryFragment = FragmentFactory.getInstance(getActivity()).createAccountSummary(this);
                }
                // The summary replaces the container content and is recorded on the back stack
                // under its tag.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_accountsummary, accountSummaryFragment,
                                "TRADE_ACCOUNT_SUMMARY")
                        .addToBackStack("TRADE_ACCOUNT_SUMMARY")
                        .commit();
                break;
            // Views 102 and 108 build a symbol bundle, then set it as arguments on a new child or
            // pass it to loadContent on one found by tag.
            case 102:
                currentView = viewId;
                tradeFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TRADE_VIEW");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(tradeFragment == null) {
                    tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    // A fresh trade child reads the symbol from its arguments.
                    tradeFragment.setArguments(b);
                }
                else {
                    // A trade child found by tag keeps its old arguments and gets the new symbol
                    // this way.
                    tradeFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_accountsummary, tradeFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW")
                        .commit();
                break;
            // The order calculator uses the same find-or-create rules under ORDER_CALCULATOR.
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
                // Each replacement is named after its tag, so a back-stack pop restores the
                // previous child.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_accountsummary, orderFragment, "ORDER_CALCULATOR")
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
     * Not implemented.
     */
    @Override
    protected void restoreViewState(Bundle b) {
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // The layout is inflated without attaching. Because restoreViewState does nothing here,
        // currentView keeps whatever value it already holds when it is passed to
        // showViewAfterLogin.
        View rootView = inflater.inflate(R.layout.host_account_summary, parent, false);

        // Restore view instance state.
        restoreViewState(b);

        // Navigate to the correct view.
        // Until the trading login, the login dialog shows the view once it succeeds.
        showViewAfterLogin(currentView);

        return rootView;
    }
}
