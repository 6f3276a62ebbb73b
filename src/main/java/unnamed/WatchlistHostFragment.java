/*
 * A watchlist host with a toolbar and a refresh menu item that shows one of five children in
 * container_watchlist: full market (0), detail quote (100), advanced chart (101), trade view (102)
 * and order calculator (108). onCreateView stores the toolbar, restoreViewState settles view,
 * exchange and symbol, and showView builds or reuses the child for that view. showView then
 * replaces the container content with a back-stack entry. The action_Watchlist item, made visible
 * in onPrepareOptionsMenu, triggers a refresh of the shared StockListManager.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class WatchlistHostFragment extends BaseHostFragment {

    /**
     * One field per child, reassigned from the manager's tag lookup each time that child is shown.
     */
    private PollingFragment fullMarketFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;
    private PollingFragment detailQuoteFragment;
    private PollingFragment advancedChartFragment;

    /**
     * Hands the activity to the StockListManager refresh; only the watchlist menu item calls this.
     */
    private void refreshSessionData() {
        StockListManager.getInstance().refresh(getActivity());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Missing keys become empty strings here, not null, unlike restoreViewState, which reads the
        // same keys without defaults.
        this.exchange = savedInstanceState.getString("EXG", "");
        this.symbol = savedInstanceState.getString("SYMBOL", "");
    }


    @Override
    public void setSymbol(String symbol) {
        // View 100 set here goes through the inherited showFragment with the tag FullMarket, not
        // through the DETAIL_QUOTE case of showView.
        this.currentView = 100; // detail quote
        this.symbol = symbol;
        String tag = "FullMarket";
        this.showFragment(symbol, R.id.container_watchlist, tag);
    }

    @Override
    public void showView(int viewId) {
        String tag = "";
        FragmentTransaction ft;
        switch (viewId) {
            case 0: // full market
                this.currentView = viewId;
                // The tag lookup reuses a full-market child already in the manager; otherwise
                // FragmentFactory supplies a new one.
                this.fullMarketFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("FULL_MARKET");

                if (fullMarketFragment == null) {
                    this.fullMarketFragment = FragmentFactory.getInstance(getActivity()).createFullMarketFragment(this);
                }

                // EXG is set on every call, so the child sees the host's current exchange, which
                // is null if the host was opened without one.
                Bundle fullMarketFagmentArgs = new Bundle();
                fullMarketFagmentArgs.putString("EXG", this.exchange);
                this.fullMarketFragment.setArguments(fullMarketFagmentArgs);


                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, fullMarketFragment, "FULL_MARKET");
                tag = "FULL_MARKET";

                break;
            case 102: // trade view
                this.currentView = viewId;

                this.tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

                // Example: symbol "XYZ" gives SYMBOL=XYZ, which a new trade view receives as
                // arguments and an existing one receives through loadContent.
                Bundle tradeViewFragmentArgs = new Bundle();
                tradeViewFragmentArgs.putString("SYMBOL", this.symbol);

                if (tradeViewFragment == null) {
                    this.tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    this.tradeViewFragment.setArguments(tradeViewFragmentArgs);
                } else {
                    this.tradeViewFragment.loadContent(tradeViewFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, tradeViewFragment, "TRADE_VIEW");
                tag = "TRADE_VIEW";

                break;
            case 100: // detail quote
                this.currentView = viewId;
                // The detail quote is found under DETAIL_QUOTE, so one left by a previous instance
                // is reloaded rather than duplicated.
                this.detailQuoteFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");

                Bundle detailQuoteFragmentArgs = new Bundle();
                detailQuoteFragmentArgs.putString("SYMBOL", this.symbol);

                if (detailQuoteFragment == null) {
                    this.detailQuoteFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    this.detailQuoteFragment.setArguments(detailQuoteFragmentArgs);
                } else {
                    this.detailQuoteFragment.loadContent(detailQuoteFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, detailQuoteFragment, "DETAIL_QUOTE");
                tag = "DETAIL_QUOTE";

                break;
            case 108: // order calculator
                this.currentView = viewId;
                // The same reuse-or-create steps carry the current symbol into the order
                // calculator.
                this.orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");

                Bundle orderCalculatorFragmentArgs = new Bundle();
                orderCalculatorFragmentArgs.putString("SYMBOL", this.symbol);

                if (orderCalculatorFragment == null) {
                    this.orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    this.orderCalculatorFragment.setArguments(orderCalculatorFragmentArgs);
                } else {
                    this.orderCalculatorFragment.loadContent(orderCalculatorFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, orderCalculatorFragment, "ORDER_CALCULATOR");
                tag = "ORDER_CALCULATOR";

                break;
            case 101: // advanced chart
                this.currentView = viewId;
                // The advanced chart also receives the current symbol; this view exists in this
                // host but not in SymbolWatchlistFragment.
                this.advancedChartFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ADVANCED_CHART");

                Bundle advancedChartFragmentArgs = new Bundle();
                advancedChartFragmentArgs.putString("SYMBOL", this.symbol);

                if (advancedChartFragment == null) {
                    this.advancedChartFragment = FragmentFactory.getInstance(getActivity()).createAdvancedChart(this);
                    this.advancedChartFragment.setArguments(advancedChartFragmentArgs);
			    }
                else {
                    this.advancedChartFragment.loadContent(advancedChartFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, advancedChartFragment, "ADVANCED_CHART");
                tag = "ADVANCED_CHART";
                break;
            default:
                // Unknown ids return before any transaction and leave currentView unchanged.
                return;
        }
        // Each switch adds a back-stack entry named by its tag, so Back steps through earlier
        // children.
        ft.addToBackStack(tag).commit();
    }


    @Override
    public void prepareArguments(Bundle savedInstanceState) {
        // Forwards the bundle to the inherited refreshData.
        refreshData(savedInstanceState);
    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // First creation reads only EXG from the arguments; symbol keeps whatever value it
            // had.
            Bundle extras = getArguments();
            if (extras != null)
                this.exchange = extras.getString("EXG");
            this.currentView = 0; // full market
        } else {
            // getInt gives 0, the full market, when VIEW is absent.
            this.currentView = savedInstanceState.getInt("VIEW");
            this.exchange = savedInstanceState.getString("EXG");
            this.symbol = savedInstanceState.getString("SYMBOL");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the host gets no options-menu callbacks, so action_Watchlist would
        // never reach onOptionsItemSelected.
        setHasOptionsMenu(true);


    }

    /**
     * restoreViewState must run before showView, because it sets the currentView that showView
     * dispatches on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.host_watchlist, container, false);

        this.toolbar = (Toolbar)v.findViewById(R.id.inner_toolbar);
        restoreViewState(savedInstanceState);
        showView(currentView);
        return v;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_Watchlist is handled here; returning true consumes it, and any other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_Watchlist:
                refreshSessionData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu lacks action_Watchlist, so the item must already be
        // in the menu when this runs.
        menu.findItem(R.id.action_Watchlist).setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the same keys that restoreViewState reads back.
        outState.putInt("VIEW", this.currentView);
        outState.putString("SYMBOL", this.symbol);
    }
}
