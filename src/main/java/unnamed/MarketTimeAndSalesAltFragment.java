/*
 * Hosts one market time-and-sales child in the container_marketTimeAndSales slot of the
 * host_market_time_and_sales layout. onCreateView inflates that layout and calls showView with
 * currentView. Mode 0 reuses the child registered under the MARKET_TIME_AND_SALES tag, or has
 * FragmentFactory build one for this host when the lookup returns null. It then commits a replace
 * that also pushes a back-stack entry. setSymbol stores the symbol and passes the same container
 * and tag to the inherited showFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MarketTimeAndSalesAltFragment extends BaseHostFragment {
    private PollingFragment marketTimeAndSalesFragment;

    @Override
    public void restoreState(Bundle args) {
    }

    @Override
    public void setSymbol(String symbol) {
        // No case in showView matches 100, so a later showView(currentView) call swaps nothing
        // into the container.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_marketTimeAndSales, "MARKET_TIME_AND_SALES");
    }

    @Override
    public void showView(int viewMode) {
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;
                marketTimeAndSalesFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("MARKET_TIME_AND_SALES");
                if (marketTimeAndSalesFragment == null) {
                    marketTimeAndSalesFragment = FragmentFactory.getInstance(getActivity()).getMarketTimeAndSalesFragment(MarketTimeAndSalesAltFragment.this);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_marketTimeAndSales, marketTimeAndSalesFragment, "MARKET_TIME_AND_SALES").addToBackStack("MARKET_TIME_AND_SALES").commit();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.host_market_time_and_sales, container, false);
        showView(currentView);
        return view;
    }
}
