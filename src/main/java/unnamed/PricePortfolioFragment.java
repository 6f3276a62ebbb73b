/*
 * Hosts one price-portfolio child in container_priceportfolio and adds a portfolio action to the
 * options menu. The listener passed to the constructor is kept and handed to FragmentFactory,
 * together with this host, whenever the child has to be built. An existing child found by its
 * PRICE_PORTFOLIO tag is reused instead. onCreate turns the menu on only when AppResources2
 * reports that multiple portfolios are allowed. Choosing the action opens PortfolioNavigator for
 * the current activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class PricePortfolioFragment extends BaseHostFragment {
    private PollingFragment pricePortfolioFragment;
    /**
     * Only passed on to the factory; this host never calls it itself.
     */
    private SearchTextListener portfolio;

    public PricePortfolioFragment(SearchTextListener listener) {
        portfolio = listener;
    }

    @Override
    public void restoreState(Bundle args) {

    }

    @Override
    public void setSymbol(String symbol) {
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_priceportfolio, "PRICE_PORTFOLIO");
    }

    @Override
    public void showView(int viewMode) {
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;
                pricePortfolioFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("PRICE_PORTFOLIO");
                if (pricePortfolioFragment == null) {
                    pricePortfolioFragment = FragmentFactory.getInstance(getActivity()).getPricePortfolioFragment(PricePortfolioFragment.this, portfolio);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_priceportfolio, pricePortfolioFragment, "PRICE_PORTFOLIO").addToBackStack("PRICE_PORTFOLIO").commit();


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
        // Without this flag the framework skips onPrepareOptionsMenu and onOptionsItemSelected for
        // this fragment, so the portfolio action never appears when multiple portfolios are not
        // allowed.
        setHasOptionsMenu(AppResources2.getInstance().isMultiplePortfolioAllowed(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.host_price_portfolio, container, false);
        showView(currentView);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_portfolio) {
            openPortfolio();
            // Returning true consumes the selection; any other item falls through to the default
            // handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_portfolio);
        // Forces the item visible on every menu preparation, whatever the menu resource declares.
        menuItem.setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    private void openPortfolio() {
        PortfolioNavigator.getInstance().open(getActivity());
    }
}
