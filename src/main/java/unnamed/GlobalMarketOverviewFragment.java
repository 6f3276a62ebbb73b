/*
 * Fills three containers at once with indices, a commodities pager and currencies, each added in
 * its own transaction. onCreateView adds them only when there is no saved state. After recreation
 * the child fragment manager brings the children back itself, and adding them again would stack a
 * second copy.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GlobalMarketOverviewFragment extends BaseHostFragment {
    private PollingFragment indicesFragment;
    private PollingFragment commoditiesFragment;
    private PollingFragment currenciesFragment;

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }
    @Override
    public void setSymbol(String symbol) {
    }

    @Override
    public void showView(int viewId) {
        // viewId is ignored. Each call adds fresh instances with add rather than replacing what is
        // already there.
        indicesFragment = new GmsIndicesFragment();
        getChildFragmentManager().beginTransaction().add(R.id.continer_Indices, indicesFragment).commit();

        commoditiesFragment = new GmsCommoditiesPagerFragment();
        getChildFragmentManager().beginTransaction().add(R.id.continer_commodities, commoditiesFragment).commit();

        currenciesFragment = new CurrenciesFragment();
        getChildFragmentManager().beginTransaction().add(R.id.continer_currencies,currenciesFragment).commit();

    }

    @Override
    public void prepareArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.host_global_market_summery, container, false);
        if (savedInstanceState == null) {
            showView(0);
        }
        return v;
    }
}
