/*
 * Hosts market-summary screens in container_market_summary, chosen by view id: 0 is the list or
 * one exchange's summary, 1 is the current exchange's summary, 102 is a trade view and 108 is an
 * order calculator. On first creation onCreateView calls showView itself. After recreation
 * restoreViewState calls it instead and onCreateView skips its own call, so each path builds the
 * view once. restoreState sets exchange and symbol and may notify the optional listener; showView
 * case 0 also calls it when it picks a single exchange. This class saves only VIEW.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MarketSummaryHostFragment extends BaseHostFragment {

    private PollingFragment marketSummaryListFragment;
    private PollingFragment marketSummaryFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    /**
     * Optional, and null when the host is built through the no-argument constructor.
     */
    private FragmentListener listener;

    /**
     * The framework re-creates fragments through the no-argument constructor, so a recreated host
     * has no listener.
     */
    public MarketSummaryHostFragment() {
    }

    /**
     * The listener, when one was given, is told about restores that carry an exchange code.
     */
    public MarketSummaryHostFragment(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // showView case 0 also calls this with a bundle that holds only EXG, so on that path the
        // symbol is reset to null.
        this.exchange = savedInstanceState.getString("EXG");
        if (this.exchange != null && listener != null) {
            listener.onRestore(savedInstanceState);
        }

        this.symbol = savedInstanceState.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // Marks view 100 and passes the symbol to the inherited showFragment with the tag
        // MarketSummary, the same tag that views 0 and 1 use.
        this.currentView = 100; // detail quote
        this.symbol = symbol;
        String tag = "MarketSummary";
        this.showFragment(symbol, R.id.container_market_summary, tag);
    }

    @Override
    public void showView(int viewId) {
        String tag = "";
        List exchanges;
        FragmentTransaction ft;
        switch (viewId) {
            case 1: // market summary of the current exchange
                this.currentView = viewId;

                // The summary is reused if present, but its arguments are replaced on each call
                // with the current exchange.
                this.marketSummaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("MarketSummary");

                if (marketSummaryFragment == null) {
                    this.marketSummaryFragment = FragmentFactory.getInstance(getActivity()).createMarketSummaryFragment(this);
                }

                Bundle marketSummaryFragmentArgs = new Bundle();
                marketSummaryFragmentArgs.putString("EXG", this.exchange);
                this.marketSummaryFragment.setArguments(marketSummaryFragmentArgs);

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, marketSummaryFragment, "MarketSummary");

                tag = "MarketSummary";

                break;
            case 0: // market summary list, or the single exchange's summary
                this.currentView = viewId;

                // Example: if getAllStocks returns one entry and getSortedItems holds exchange
                // ABC, ABC's summary opens directly. Three entries open the list. No sorted items
                // also open the list, even when getAllStocks returns null.
                exchanges = MarketDataCache.getInstance().getAllStocks();
                // A null list counts as fewer than two. With no exchange at all the (empty) list is
                // shown.
                if ((exchanges == null || exchanges.size() < 2) && MarketDataCache.getInstance().getSortedItems().size() > 0) {
                    // The first sorted item is cast to Exchange, and its exchangeCode selects the
                    // summary.
                    String exg = ((Exchange) MarketDataCache.getInstance().getSortedItems().get(0)).exchangeCode;
                    this.marketSummaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("MarketSummary");

                    if (marketSummaryFragment == null) {
                        this.marketSummaryFragment = FragmentFactory.getInstance(getActivity()).createMarketSummaryFragment(this);
				    }

				    Bundle args = new Bundle();
                    args.putString("EXG", exg);
                    // restoreState sets exchange to this code and, when a listener is present,
                    // passes it this same bundle.
                    this.restoreState(args);
                    this.marketSummaryFragment.setArguments(args);

				    ft = getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, marketSummaryFragment, "MarketSummary");

                    tag = "MarketSummary";
                } else {
                    // Also reached when getSortedItems is empty, whatever getAllStocks returned.
                    this.marketSummaryListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("MarketSummaryList");

                    if (marketSummaryListFragment == null) {
                        this.marketSummaryListFragment = FragmentFactory.getInstance(getActivity()).createMarketSummaryListFragment(this);
                    }

                    ft = getChildFragmentManager().beginTransaction().replace(R.id.container_market_summary, marketSummaryListFragment, "MarketSummaryList");
                    tag = "MarketSummaryList";

                }

                break;
            case 102: // trade view
                this.currentView = viewId;
                this.tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

                Bundle tradeViewFragmentArgs = new Bundle();
                // The trade view and order calculator carry the current symbol: a new child takes
                // it as arguments, and a reused one takes it through loadContent.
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
        // One back-stack entry per switch, named by the tag the case chose.
        ft.addToBackStack(tag).commit();
    }

    @Override
    public void prepareArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // First creation starts at view 0, which onCreateView then shows.
            this.currentView = 0; // market summary list
        } else {
            this.currentView = savedInstanceState.getInt("VIEW");

            // After recreation the saved view is shown here, which is why onCreateView calls
            // showView only when there is no saved state.
            this.showView(currentView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.host_marketsummary, container, false);
        restoreViewState(savedInstanceState);
        if (savedInstanceState == null) {
            showView(currentView);
        }
        return v;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This method writes neither the exchange nor the symbol.
        outState.putInt("VIEW", this.currentView);
    }
}
