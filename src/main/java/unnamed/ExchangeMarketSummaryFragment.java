/*
 * Shows one child screen at a time for a single exchange inside container_market_summary, chosen
 * by view id: 0 is the exchange's own advanced chart, 101 is an advanced chart of the current
 * symbol, 102 is a trade view and 108 is an order calculator. onCreateView stores the toolbar and
 * lets restoreViewState settle exchange, currentView and symbol from saved state or arguments. It
 * then hands currentView to showView. showView looks each child up by tag, reuses a found one
 * through loadContent or builds one through FragmentFactory, and swaps it in with a back-stack
 * entry.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ExchangeMarketSummaryFragment extends BaseHostFragment {

    /**
     * Kept apart from advancedChartFragment under its own tag, EXG_ADVANCED_CHART, so the exchange
     * chart and a symbol chart are separate entries in the child fragment manager.
     */
    private PollingFragment exchangeAdvancedChartFragment;
    private PollingFragment advancedChartFragment;

    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;


    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads only the symbol, and getString gives null when SYMBOL is absent; exchange and view
        // are restored in restoreViewState instead.
        this.symbol = savedInstanceState.getString("SYMBOL");
    }


    @Override
    public void setSymbol(String symbol) {
        // Marks the detail quote as current, then hands the symbol, the container that showView
        // fills and the tag MarketSummary to the inherited showFragment.
        this.currentView = 100; // detail quote
        this.symbol = symbol;
        String tag = "MarketSummary";
        this.showFragment(symbol, R.id.container_market_summary, tag);
    }

    @Override
    public void showView(int viewId) {
        String tag = "";
        FragmentTransaction ft;
        switch (viewId) {
            case 101: // advanced chart
                this.currentView = viewId;
                // A child left in the manager by a previous instance is found here by tag, so it
                // is reused rather than duplicated.
                this.advancedChartFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ADVANCED_CHART");

                // A fresh bundle carries the current symbol: a new child takes it as arguments,
                // and an existing one takes it through loadContent.
                Bundle advancedChartFragmentArgs = new Bundle();
                advancedChartFragmentArgs.putString("SYMBOL", this.symbol);

                if (advancedChartFragment == null) {
                    this.advancedChartFragment = FragmentFactory.getInstance(getActivity()).createAdvancedChart(this);
                    this.advancedChartFragment.setArguments(advancedChartFragmentArgs);
                } else {
                    this.advancedChartFragment.loadContent(advancedChartFragmentArgs);
                }

                // replace removes whatever child occupies the container before adding this one;
                // the back-stack entry and commit follow after the switch.
                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, advancedChartFragment, "ADVANCED_CHART");
                tag = "ADVANCED_CHART";
                break;

            // Reads the exchange from the field that restoreViewState sets.
            case 0: // advanced chart of the exchange's own symbol
                this.currentView = viewId;
                // Example: an exchange whose cached stock has toKey() "K" gives a bundle holding
                // SYMBOL=K, while an exchange with no cache entry leaves the bundle empty.
                this.exchangeAdvancedChartFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("EXG_ADVANCED_CHART");

                Bundle exgAdvancedChartFragmentArgs = new Bundle();
                if (exchangeAdvancedChartFragment == null) {
                    this.exchangeAdvancedChartFragment = FragmentFactory.getInstance(getActivity()).createAdvancedChart(this);
                    // A newly built chart receives arguments only when exchange is set; with a
                    // null exchange it is created with none.
                    if (this.exchange != null) {
                        if (MarketDataCache.getInstance().findStock(this.exchange) != null) {
                            exgAdvancedChartFragmentArgs.putString("SYMBOL", MarketDataCache.getInstance().findStock(this.exchange).toKey());
                        }
                        this.exchangeAdvancedChartFragment.setArguments(exgAdvancedChartFragmentArgs);
                    }
                } else {
                    if (MarketDataCache.getInstance().findStock(this.exchange) != null) {
                        exgAdvancedChartFragmentArgs.putString("SYMBOL", MarketDataCache.getInstance().findStock(this.exchange).toKey());
                    }
                    // The reused chart is reloaded with the looked-up symbol, or with an empty
                    // bundle when the cache has no entry for the exchange.
                    this.exchangeAdvancedChartFragment.loadContent(exgAdvancedChartFragmentArgs);
                }

                // This view commits here and registers the chart with ActiveFragmentRegistry,
                // which no other view in this class does. The return is required because ft is
                // never assigned on this path.
                getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, exchangeAdvancedChartFragment, "EXG_ADVANCED_CHART").addToBackStack("EXG_ADVANCED_CHART").commit();
                ActiveFragmentRegistry.getInstance().register(exchangeAdvancedChartFragment);
                return;

            case 102: // trade view
                this.currentView = viewId;
                this.tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

                Bundle tradeViewFragmentArgs = new Bundle();
                tradeViewFragmentArgs.putString("SYMBOL", this.symbol);

                if (tradeViewFragment == null) {
                    this.tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    this.tradeViewFragment.setArguments(tradeViewFragmentArgs);
                } else {
                    this.tradeViewFragment.loadContent(tradeViewFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, tradeViewFragment, "TRADE_VIEW");
                tag = "TRADE_VIEW";

                break;

            case 108: // order calculator
                this.currentView = viewId;
                this.orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");

                Bundle orderCalculatorFragmentArgs = new Bundle();
                orderCalculatorFragmentArgs.putString("SYMBOL", this.symbol);

                if (orderCalculatorFragment == null) {
                    this.orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    this.orderCalculatorFragment.setArguments(orderCalculatorFragmentArgs);
                } else {
                    this.orderCalculatorFragment.loadContent(orderCalculatorFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, orderCalculatorFragment, "ORDER_CALCULATOR");
                tag = "ORDER_CALCULATOR";
                break;

            default:
                return;
        }
        // Each view switched through here becomes a back-stack entry named by its tag, so Back
        // returns to the previous child.
        ft.addToBackStack(tag).commit();
    }


    @Override
    public void prepareArguments(Bundle savedInstanceState) {
        refreshData(savedInstanceState);
    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // On first creation the exchange comes from the EXG argument, when arguments exist.
            Bundle extras = getArguments();
            if (extras != null)
                this.exchange = extras.getString("EXG");
            // Opened without an exchange, it shows the default market.
            if (this.exchange == null)
                this.exchange = AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
            // A newly created host opens on the exchange chart; setSymbol and showView move it
            // elsewhere later.
            this.currentView = 0; // exchange advanced chart
        } else {
            // getInt gives 0, the exchange chart, when VIEW is missing.
            this.currentView = savedInstanceState.getInt("VIEW");
            this.exchange = savedInstanceState.getString("EXG");
        }
        // The symbol is derived rather than saved: a cached stock for the exchange supplies its
        // toKey(), and with no match symbol keeps its previous value.
        if (this.exchange != null) {
            if(MarketDataCache.getInstance().findStock(this.exchange) != null)
                this.symbol = MarketDataCache.getInstance().findStock(this.exchange).toKey();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * restoreViewState must run before showView, because it sets both currentView and symbol.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.host_marketsummary, container, false);
        this.toolbar = (Toolbar)v.findViewById(R.id.inner_toolbar);
        restoreViewState(savedInstanceState);
        showView(currentView);
        return v;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This method does not write the symbol; restoreViewState derives it again from the
        // exchange.
        outState.putInt("VIEW", this.currentView);
        outState.putString("EXG", this.exchange);
    }
}
