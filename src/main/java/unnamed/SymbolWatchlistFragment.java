/*
 * Hosts watchlist screens in container_watchlist by view id: 0 is the full market for an exchange,
 * and 100 detail quote, 102 trade view and 108 order calculator are keyed by symbol. onCreateView
 * runs restoreViewState, which takes the exchange from arguments on first creation or VIEW, EXG
 * and SYMBOL from saved state. It then calls showView for the chosen view. Each case finds its
 * child by tag, builds one through FragmentFactory only if none is present, and replaces the
 * container content with a back-stack entry.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SymbolWatchlistFragment extends BaseHostFragment {

    private PollingFragment fullMarketFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;
    private PollingFragment detailQuoteFragment;


    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Missing keys give empty strings here, while restoreViewState gets null for the same
        // keys.
        this.exchange = savedInstanceState.getString("EXG", "");
        this.symbol = savedInstanceState.getString("SYMBOL", "");
    }

    @Override
    public void setSymbol(String symbol) {
        // Unlike showView called with 100, this passes the symbol to the inherited showFragment
        // instead of building the DETAIL_QUOTE child.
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
                // The full-market child is reused when present, but it is always given a new EXG
                // argument, which is null when the host was opened without one.
                this.fullMarketFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("FULL_MARKET");

                if (fullMarketFragment == null) {
                    this.fullMarketFragment = FragmentFactory.getInstance(getActivity()).createFullMarketFragment(this);
                }

                Bundle fullMarketFagmentArgs = new Bundle();
                fullMarketFagmentArgs.putString("EXG", this.exchange);
                this.fullMarketFragment.setArguments(fullMarketFagmentArgs);


                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, fullMarketFragment, "FULL_MARKET");
                tag = "FULL_MARKET";

                break;
            case 102: // trade view
                this.currentView = viewId;

                this.tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

                Bundle tradeViewFragmentArgs = new Bundle();
                // Example: symbol "ABC" yields SYMBOL=ABC; a new trade view takes it as arguments,
                // and a reused one takes it through loadContent.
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
                // The detail quote lives under its own tag, DETAIL_QUOTE, so it can be found again
                // after recreation.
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
                this.orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");

                Bundle orderCalculatorFragmentArgs = new Bundle();
                orderCalculatorFragmentArgs.putString("SYMBOL", this.symbol);

                // The order calculator follows the same find, create or reload steps with the
                // current symbol.
                if (orderCalculatorFragment == null) {
                    this.orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    this.orderCalculatorFragment.setArguments(orderCalculatorFragmentArgs);
                } else {
                    this.orderCalculatorFragment.loadContent(orderCalculatorFragmentArgs);
                }

                ft = getChildFragmentManager().beginTransaction().replace(R.id.container_watchlist, orderCalculatorFragment, "ORDER_CALCULATOR");
                tag = "ORDER_CALCULATOR";

                break;
            default:
                // Any other id leaves the current child and currentView as they are.
                return;
        }
        // Every view shown through here becomes a back-stack entry under its tag.
        ft.addToBackStack(tag).commit();
    }

    @Override
    public void prepareArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle extras = getArguments();
            // On first creation only EXG is read from the arguments; the symbol is left untouched.
            if (extras != null)
                this.exchange = extras.getString("EXG");
            this.currentView = 0; // full market
        } else {
            // getInt yields 0, the full market, when VIEW is missing.
            this.currentView = savedInstanceState.getInt("VIEW");
            this.exchange = savedInstanceState.getString("EXG");
            this.symbol = savedInstanceState.getString("SYMBOL");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the host for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * restoreViewState must come before showView, because it sets currentView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.host_watchlist, container, false);
        restoreViewState(savedInstanceState);
        showView(currentView);
        return v;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This method does not write the exchange.
        outState.putInt("VIEW", this.currentView);
        outState.putString("SYMBOL", this.symbol);
    }
}
