/*
 * Switches container_subscription between a subscription-history child (mode 0), a trade view
 * (102) and an order calculator (108). Each branch of showView first looks for the child under its
 * tag, falls back to FragmentFactory with this host, and then commits a replace that also pushes a
 * back-stack entry. onCreateView inflates host_subscription and restores currentView from the
 * saved VIEW value before calling showView. prepareArguments labels the caller's bundle with the
 * localized rights_subscription string and forwards it to refreshData.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Same as the untitled subscription host, except that prepareArguments adds a TITLE.
 */
public class SubscriptionHistoryTitledFragment extends BaseHostFragment {
    /**
     * Held as a plain Fragment, so the lookup is uncast and the child is never refreshed through
     * loadContent.
     */
    private Fragment subscriptionHistoryFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle args) {
        symbol = args.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // No showView case matches 100, so re-showing currentView after this call swaps nothing
        // in.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_subscription, "SubscriptionHistory");
    }

    @Override
    public void showView(int viewMode) {
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;
                subscriptionHistoryFragment = getChildFragmentManager().findFragmentByTag("SubscriptionHistory");
                if (subscriptionHistoryFragment == null) {
                    subscriptionHistoryFragment = FragmentFactory.getInstance(getActivity()).getSubscriptionHistoryFragment(SubscriptionHistoryTitledFragment.this);
                }

                getChildFragmentManager().beginTransaction().replace(R.id.container_subscription, subscriptionHistoryFragment, "SubscriptionHistory").addToBackStack("SubscriptionHistory").commit();


                break;
            case 102:
                this.currentView = viewMode;
                tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                // The symbol bundle becomes the arguments of a freshly created trade view or
                // calculator. A child the fragment manager already tracks gets it through
                // loadContent, since setArguments is refused once a fragment is active.
                Bundle tradeViewArgs = new Bundle();
                tradeViewArgs.putString("SYMBOL", symbol);
                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(SubscriptionHistoryTitledFragment.this);
                    tradeViewFragment.setArguments(tradeViewArgs);
                } else
                    tradeViewFragment.loadContent(tradeViewArgs);

                getChildFragmentManager().beginTransaction().replace(R.id.container_subscription, tradeViewFragment, "TRADE_VIEW").addToBackStack("TRADE_VIEW").commit();

                break;
            case 108:
                this.currentView = viewMode;
                orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");
                Bundle orderCalcArgs = new Bundle();
                orderCalcArgs.putString("SYMBOL", symbol);

                if (orderCalculatorFragment == null) {
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(SubscriptionHistoryTitledFragment.this);
                    orderCalculatorFragment.setArguments(orderCalcArgs);
                } else {
                    orderCalculatorFragment.loadContent(orderCalcArgs);
                }

                getChildFragmentManager().beginTransaction().replace(R.id.container_subscription, orderCalculatorFragment, "ORDER_CALCULATOR").addToBackStack("ORDER_CALCULATOR").commit();

                break;
        }
    }

    /**
     * Mutates the caller's bundle, overwriting any existing TITLE. getString requires the fragment
     * to be attached to a context when this runs.
     */
    @Override
    public void prepareArguments(Bundle data) {
        // TITLE is added before the bundle is passed to refreshData.
        data.putString("TITLE", getString(R.string.rights_subscription));
        refreshData(data);
    }

    @Override
    protected void restoreViewState(Bundle savedState) {
        // A null savedState, or one without VIEW (getInt then yields 0), starts on the history
        // list; a saved 102 or 108 restores that child.
        currentView = savedState == null ? 0 : savedState.getInt("VIEW");

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.host_subscription, container, false);
        restoreViewState(savedState);
        showView(currentView);
        return view;
    }

}
