package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Trade Account Summary content view page.
 */
public class TradeAccountPageFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment accountSummaryFragment;

    // Constructor.
    public TradeAccountPageFragment() {
    }

    /**
     * Not implemented.
     */
    @Override
    public void restoreState(Bundle b) {
    }

    /**
     * Not implemented.
     */
    @Override
    public void setSymbol(String symbol) {
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // This page only knows view 0, so any other id shows nothing.
            case 0:
                currentView = viewId;
                accountSummaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TRADE_ACCOUNT_SUMMARY");
                // The summary is created without arguments and is reused when found by its tag.
                if(accountSummaryFragment == null) {
                    accountSummaryFragment = FragmentFactory.getInstance(getActivity()).createAccountSummary(this);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_accountsummary, accountSummaryFragment,
                                "TRADE_ACCOUNT_SUMMARY")
                        .addToBackStack("TRADE_ACCOUNT_SUMMARY")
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
        // restoreViewState is empty and no state is saved, so showView uses whatever value
        // currentView already holds.
        View rootView = inflater.inflate(R.layout.host_account_summary, parent, false);

        // Restore view instance state.
        restoreViewState(b);

        // Navigate to the correct view.
        // Until the trading login, the login dialog shows the view once it succeeds.
        showViewAfterLogin(currentView);

        return rootView;
    }
}
