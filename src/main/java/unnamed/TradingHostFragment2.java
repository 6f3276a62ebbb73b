/*
 * Hosts trading pages in the trading container, keyed by integer code: a default trade view (0), a
 * trade view (102), detail quote (100), order calculator (108) and subscription (107). The class
 * declares its own currentView and symbol, which hide the inherited fields; showView reads this
 * class's symbol, and cases 100, 108 and 107 also write the inherited page code. On first creation
 * onCreateView picks the first known stock's key as the symbol and opens page 0 through
 * showViewAfterLogin. On recreation it reads VIEW and SYMBOL itself and calls showView directly.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class TradingHostFragment2 extends BaseHostFragment {
    /**
     * Used by cases 0, 102 and 107, each of which assigns a new bundle before filling it.
     */
    private Bundle args;
    /**
     * Starts at 102, the trading page code in showView. onCreateView overwrites it on both the
     * fresh and the restored path.
     */
    private int currentView = 102;
    /**
     * Hides the inherited symbol; restoreState, showView, onCreateView and onSaveInstanceState all
     * use this one.
     */
    private String symbol;

    /**
     * Both are set only by restoreState and read only by the subscription case.
     */
    private String portfolioId;
    private String symbolKey;

    protected BaseFragment detailQuoteFragment;
    protected BaseFragment orderCalculatorFragment;
    protected BaseFragment tradingFragment;
    protected BaseFragment subscriptionFragment;

    @Override
    public void restoreState(Bundle savedInstance) {
        // A key missing from the bundle yields null for that string.
        symbol = savedInstance.getString("SYMBOL");
        portfolioId = savedInstance.getString("PortfolioID");
        symbolKey = savedInstance.getString("SYMBOL_KEY");
    }

    /**
     * Always builds a new trading view for the given symbol rather than reusing one. Any fragment
     * already tagged "TradingView" is cleared off the back stack first.
     */
    @Override
    public void setSymbol(String symbol) {
        // The new instance is not yet attached, so it can take its SYMBOL through setArguments.
        BaseFragment tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
        Bundle args = new Bundle();
        args.putString("SYMBOL", symbol);
        tradeFragment.setArguments(args);

        // 1 pops the back stack up to and including the tagged entry
        if (getChildFragmentManager().findFragmentByTag("TradingView") != null) {
            getChildFragmentManager().popBackStack("TradingView", 1);
        }

        // The pop and this commit run in the order they were queued, so the new view replaces what
        // the pop left in the container.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_trading, tradeFragment, "TradingView")
                .addToBackStack("TradingView").commit();
    }

    @Override
    public void showView(int viewMode) {
        // A code without a case leaves the page fields and the container unchanged.
        switch (viewMode) {
            case 0:
                currentView = viewMode;
                // Page 0 has its own tag, so the default trade view and the one for page 102 are
                // separate instances with separate back stack names.
                tradingFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("TradingView_Default");
                args = new Bundle();
                args.putString("SYMBOL", symbol);
                // Both transaction bytes are always 1 on these pages; this class keeps no fields
                // for them.
                args.putByte("Transaction_From", (byte) 1);
                args.putByte("TransactionType", (byte) 1);

                // A fresh view takes the bundle as arguments; an active one cannot, so it reloads
                // through loadContent.
                if (tradingFragment == null) {
                    tradingFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradingFragment.setArguments(args);
                } else {
                    tradingFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_trading, tradingFragment, "TradingView_Default")
                        .addToBackStack("TradingView_Default").commit();
                break;
            case 102:
                currentView = viewMode;
                // Finds whatever fragment currently carries the TradingView tag, such as one
                // placed by setSymbol, and reloads it with this host's symbol.
                tradingFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("TradingView");
                args = new Bundle();
                args.putString("SYMBOL", symbol);
                args.putByte("Transaction_From", (byte) 1);
                args.putByte("TransactionType", (byte) 1);

                if (tradingFragment == null) {
                    tradingFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradingFragment.setArguments(args);
                } else {
                    tradingFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_trading, tradingFragment, "TradingView")
                        .addToBackStack("TradingView").commit();
                break;
            case 100:
                // The chained assignment sets this class's page code and the inherited one to 100
                // together.
                currentView = super.currentView = viewMode;
                detailQuoteFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
                Bundle quoteArgs = new Bundle();
                quoteArgs.putString("SYMBOL", symbol);
                if (detailQuoteFragment == null) {
                    detailQuoteFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    detailQuoteFragment.setArguments(quoteArgs);
                } else {
                    detailQuoteFragment.loadContent(quoteArgs);
                }

                // The entry is named TradingView even though the tag is DETAIL_QUOTE, so a
                // name-based pop of TradingView, as in setSymbol, also reaches it.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_trading, detailQuoteFragment, "DETAIL_QUOTE")
                        .addToBackStack("TradingView").commit();
                break;
            case 108:
                // Sets both page codes to 108 in one statement.
                currentView = super.currentView = viewMode;
                orderCalculatorFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");
                Bundle calculatorArgs = new Bundle();
                calculatorArgs.putString("SYMBOL", symbol);
                if (orderCalculatorFragment == null) {
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    orderCalculatorFragment.setArguments(calculatorArgs);
                } else {
                    orderCalculatorFragment.loadContent(calculatorArgs);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_trading, orderCalculatorFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR").commit();
                break;
            case 107:
                super.currentView = viewMode;
                subscriptionFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("Subscription");
                // The subscription page gets SYMBOL_KEY and PortfolioID from restoreState rather
                // than the symbol.
                args = new Bundle();
                args.putString("SYMBOL_KEY", symbolKey);
                args.putString("PortfolioID", portfolioId);
                if (subscriptionFragment == null) {

                    subscriptionFragment = FragmentFactory.getInstance(getActivity()).createSubscription(this);
                    subscriptionFragment.setArguments(args);
                } else {
                    subscriptionFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_trading, subscriptionFragment, "Subscription")
                        .addToBackStack("Subscription").commit();

                break;
        }
    }

    @Override
    public void prepareArguments(Bundle savedInstance) {
        // Passes the bundle straight to the inherited refreshData.
        refreshData(savedInstance);
    }

    /**
     * Left empty, because onCreateView reads VIEW and SYMBOL from the saved bundle itself.
     */
    @Override
    protected void restoreViewState(Bundle state) {

    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.host_trading, parent, false);
        toolbar = (Toolbar) view.findViewById(R.id.inner_toolbar);
        // A null saved state means a first creation, so a starting symbol has to be chosen.
        if (savedInstance == null) {
            try {
                // Any exception here, for example from an empty stock list, switches to the
                // fallback below.
                symbol = ((Stock) StockListManager.getInstance().getStocks().get(0)).toKey();
            } catch (Exception e) {

                // The fallback takes the first stock of the first named watchlist. It needs at
                // least one watchlist holding at least one stock, and an exception here is not
                // caught.
                String name = (String) StockListManager.getInstance().getWatchlistNames().get(0);
                symbol = ((Stock) StockListManager.getInstance().getWatchlist(name).get(0)).toKey();
            }
            // The first page is the default trade view (0), opened through showViewAfterLogin
            // rather than showView.
            showViewAfterLogin(0);
        } else {
            // Example: a saved VIEW of 108 reopens the order calculator with the saved symbol.
            currentView = savedInstance.getInt("VIEW");
            symbol = savedInstance.getString("SYMBOL");
            showView(currentView);
        }

        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes this class's own page code and symbol, the two values the restore branch of
        // onCreateView reads.
        outState.putInt("VIEW", currentView);
        outState.putString("SYMBOL", symbol);
    }

}
