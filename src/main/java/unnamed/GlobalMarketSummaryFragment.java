/*
 * Hosts a single pager child inside the container continer; every other host hook is left empty.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GlobalMarketSummaryFragment extends BaseHostFragment {

    private PollingFragment globalMarketListFragment;


    @Override
    public void restoreState(Bundle savedInstanceState) {

    }


    @Override
    public void setSymbol(String symbol) {
    }

    @Override
    public void showView(int viewId) {
        // viewId is ignored, and each call adds a new pager with add, so a second call would put
        // two pagers in the container.
        globalMarketListFragment = new GmsPagerFragment();
        getChildFragmentManager().beginTransaction().add(R.id.continer,globalMarketListFragment).commit();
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
        // The pager is added only when the container is empty, which also covers recreation, where
        // the manager has already restored it.
        if (getChildFragmentManager().findFragmentById(R.id.continer) == null) {
            showView(0);
        }
        return v;

    }


}
