/*
 * Puts a sub-market child into container_sub_markets for mode 0, a trade view for mode 102 or an
 * order calculator for mode 108. Each is found by its tag or created through FragmentFactory with
 * this host, and is shown by a replace that also records a back-stack entry. The symbol read from
 * SYMBOL in restoreState feeds the trade view and calculator. prepareArguments tags the incoming
 * bundle with the localized sub-markets title before passing it to the inherited refreshData.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SubMarketsTitledFragment extends BaseHostFragment {
    private PollingFragment subMarketFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle args) {
        symbol = args.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // Because 100 is not a showView case, re-showing currentView after this leaves the
        // container as it is.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_sub_markets, "SUB_MARKET");
    }

    @Override
    public void showView(int viewMode) {
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;
                subMarketFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("SUB_MARKET");
                if (subMarketFragment == null) {
                    subMarketFragment = FragmentFactory.getInstance(getActivity()).getSubMarketFragment(SubMarketsTitledFragment.this);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sub_markets, subMarketFragment, "SUB_MARKET").addToBackStack("SUB_MARKET").commit();
                break;
            case 102:
                this.currentView = viewMode;
                tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                // Only a child the factory just built gets the symbol via setArguments. A child
                // already known to the fragment manager gets it via loadContent instead, because
                // arguments cannot be replaced on an active fragment.
                Bundle tradeViewArgs = new Bundle();
                tradeViewArgs.putString("SYMBOL", symbol);
                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(SubMarketsTitledFragment.this);
                    tradeViewFragment.setArguments(tradeViewArgs);
                } else
                    tradeViewFragment.loadContent(tradeViewArgs);

                getChildFragmentManager().beginTransaction().replace(R.id.container_sub_markets, tradeViewFragment, "TRADE_VIEW").addToBackStack("TRADE_VIEW").commit();
                break;

            case 108:
                this.currentView = viewMode;
                orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");
                Bundle arguments = new Bundle();

                arguments.putString("SYMBOL", symbol);
                if (orderCalculatorFragment == null) {
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(SubMarketsTitledFragment.this);
                    orderCalculatorFragment.setArguments(arguments);
                } else {
                    orderCalculatorFragment.loadContent(arguments);
                }

                getChildFragmentManager().beginTransaction().replace(R.id.container_sub_markets, orderCalculatorFragment, "ORDER_CALCULATOR").addToBackStack("ORDER_CALCULATOR").commit();

                break;
        }
    }

    /**
     * Writes into the caller's bundle, replacing any TITLE already there. getString needs the
     * fragment attached to a context, so this must not run before attachment.
     */
    @Override
    public void prepareArguments(Bundle data) {
        // TITLE is added before the bundle is passed to refreshData.
        data.putString("TITLE", getString(R.string.feature_sub_markets));
        refreshData(data);
    }

    @Override
    protected void restoreViewState(Bundle savedState) {

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.host_sub_markets, container, false);
        // Empty restoreViewState leaves currentView as it was, so the saved state does not decide
        // which child appears.
        restoreViewState(savedState);
        showView(currentView);
        return view;
    }
}
