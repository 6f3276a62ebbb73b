/*
 * Hosts a sub-market child in container_sub_markets and can replace it with a trade view (mode
 * 102) or an order calculator (mode 108); mode 0 shows the sub-market child. showView looks each
 * child up by tag, builds it through FragmentFactory with this host when it is absent, and commits
 * a replace with a back-stack entry of the same name. restoreState takes the symbol from SYMBOL,
 * and that symbol is what the trade view and calculator receive.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SubMarketsFragment extends BaseHostFragment {
    private PollingFragment subMarketFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle args) {
        symbol = args.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // Mode 100 has no case in showView, so the showView call in onCreateView would swap
        // nothing in.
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
                    subMarketFragment = FragmentFactory.getInstance(getActivity()).getSubMarketFragment(SubMarketsFragment.this);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sub_markets, subMarketFragment, "SUB_MARKET").addToBackStack("SUB_MARKET").commit();
                break;
            case 102:
                this.currentView = viewMode;
                tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                // A fresh trade view or calculator gets the symbol bundle through setArguments. A
                // reused one is handed the bundle through loadContent, since an already active
                // fragment does not accept new arguments.
                Bundle tradeViewArgs = new Bundle();
                tradeViewArgs.putString("SYMBOL", symbol);
                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(SubMarketsFragment.this);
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
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(SubMarketsFragment.this);
                    orderCalculatorFragment.setArguments(arguments);
                } else {
                    orderCalculatorFragment.loadContent(arguments);
                }

                // Every call adds another back-stack entry, so Back steps through the children in
                // the order they were shown.
                getChildFragmentManager().beginTransaction().replace(R.id.container_sub_markets, orderCalculatorFragment, "ORDER_CALCULATOR").addToBackStack("ORDER_CALCULATOR").commit();

                break;
        }
    }

    @Override
    public void prepareArguments(Bundle data) {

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
        // restoreViewState is empty in this class, so savedState does not change currentView, and
        // showView opens whichever mode was last set.
        restoreViewState(savedState);
        showView(currentView);
        return view;
    }
}
