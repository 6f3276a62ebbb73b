/*
 * Hosts the trading portfolio pages in one container: a portfolio list (0), detail quote (100),
 * trade view (102), order calculator (108) and subscription (107). showView looks each page up by
 * tag in the child fragment manager and creates it through FragmentFactory only when it is
 * missing. It passes a bundle built from the host's fields and commits a replace onto a named back
 * stack entry. restoreState loads the trade values that the trade view and subscription pages are
 * later given. onCreateView restores the page code and opens that page through showViewAfterLogin.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TradePortfolioHostFragment extends BaseHostFragment {

    /**
     * Last instance found or made for each page; each switch still looks the page up through the
     * child fragment manager.
     */
    private BaseFragment tradeViewFragment;
    private BaseFragment detailQuoteFragment;
    private BaseFragment portfolioListFragment;
    private BaseFragment orderCalculatorFragment;
    private BaseFragment subscriptionFragment;

    /**
     * Shared by the trade view and subscription cases, each of which replaces it with a new
     * bundle; the quote and calculator cases use local bundles.
     */
    Bundle args;
    /**
     * Set only by restoreState and sent to both the trade view and subscription pages.
     */
    private String portfolioId;
    private String orderId;
    /**
     * Sent only to the subscription page, under SYMBOL_KEY.
     */
    private String symbolKey;

    /**
     * These bytes are 0 until restoreState reads them, and are forwarded unchanged to the trade
     * view.
     */
    private byte transactionFrom;
    private byte transactionType;
    /**
     * Handed to the factory when the portfolio list is first created.
     */
    private TradeListener portfolio;
    @Override
    public void restoreState(Bundle savedInstance) {
        // Reads six keys; a missing string comes back as null and a missing byte as 0, and those
        // values reach the pages unchanged.
        symbol = savedInstance.getString("SYMBOL");
        transactionFrom = savedInstance.getByte("Transaction_From");
        transactionType = savedInstance.getByte("TransactionType");
        portfolioId = savedInstance.getString("PortfolioID");
        orderId = savedInstance.getString("OrderID");
        symbolKey = savedInstance.getString("SYMBOL_KEY");
    }

    /**
     * Records page 100 and the symbol before swapping, so a later showView(100) or state save uses
     * the new symbol.
     */
    @Override
    public void setSymbol(String symbol) {
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_tradeportfolio, "TRADE_PORTFOLIO_LIST");
    }

    @Override
    public void showView(int viewMode) {

        // A code with no case leaves both the page code and the container as they were.
        switch (viewMode) {
            case 0:
                this.currentView = viewMode;

                portfolioListFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("TRADE_PORTFOLIO_LIST");
                // The list gets no bundle, and an instance already held by the child manager is
                // reused as it is, without loadContent.
                if(portfolioListFragment == null){
                    portfolioListFragment = FragmentFactory.getInstance(getActivity()).createPortfolioList(this, portfolio);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_tradeportfolio, portfolioListFragment, "TRADE_PORTFOLIO_LIST")
                        .addToBackStack("TRADE_PORTFOLIO_LIST").commit();
                break;
            case 100:
                this.currentView = viewMode;

                detailQuoteFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
                // A new bundle on each call means the quote shows the symbol current at this
                // moment.
                Bundle quoteArgs = new Bundle();
                quoteArgs.putString("SYMBOL", symbol);

                // setArguments only on a fresh instance, since an active fragment cannot take new
                // arguments; an existing one reloads through loadContent.
                if (detailQuoteFragment == null) {
                    detailQuoteFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    detailQuoteFragment.setArguments(quoteArgs);
                } else {
                    detailQuoteFragment.loadContent(quoteArgs);
                }

                // commit queues the replace; the named back stack entry lets Back return to the
                // previous page.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_tradeportfolio, detailQuoteFragment, "DETAIL_QUOTE")
                        .addToBackStack("DETAIL_QUOTE").commit();

                break;
            case 102:
                this.currentView = viewMode;

                tradeViewFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                // Example: after restoreState with PortfolioID p and OrderID o, this bundle
                // carries SYMBOL, both transaction bytes, p and o to the trade view.
                args = new Bundle();
                args.putString("SYMBOL", symbol);
                args.putByte("Transaction_From", transactionFrom);
                args.putByte("TransactionType", transactionType);
                args.putString("PortfolioID", portfolioId);
                args.putString("OrderID", orderId);

                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradeViewFragment.setArguments(args);
                } else {
                    tradeViewFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_tradeportfolio, tradeViewFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW").commit();

                break;
            case 108:
                this.currentView = viewMode;

                orderCalculatorFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");
                // The calculator needs only the symbol, so it gets a local bundle rather than the
                // shared field.
                Bundle calculatorArgs = new Bundle();
                calculatorArgs.putString("SYMBOL", symbol);
                if (orderCalculatorFragment == null) {
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    orderCalculatorFragment.setArguments(calculatorArgs);
                } else{
                    orderCalculatorFragment.loadContent(calculatorArgs);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_tradeportfolio, orderCalculatorFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR").commit();
                break;
            case 107:
                this.currentView = viewMode;

                subscriptionFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("Subscription");
                // The subscription page gets SYMBOL_KEY and PortfolioID, but not SYMBOL.
                args = new Bundle();
                args.putString("SYMBOL_KEY", symbolKey);
                args.putString("PortfolioID", portfolioId);
                if (subscriptionFragment == null) {

                    subscriptionFragment = FragmentFactory.getInstance(getActivity()).createSubscription(this);
                    subscriptionFragment.setArguments(args);
                } else{
                    subscriptionFragment.loadContent(args);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_tradeportfolio, subscriptionFragment, "Subscription")
                        .addToBackStack("Subscription").commit();

                break;
        }
    }

    /**
     * Nothing is prepared here; the bundle is ignored.
     */
    @Override
    public void prepareArguments(Bundle savedInstance) {

    }


    @Override
    protected void restoreViewState(Bundle state) {
        // Null state means a first creation, so the list page (0) is where the host starts.
        if (state == null) {
            currentView = 0;
        } else {
            // A saved bundle without VIEW yields 0 through getInt's default, which opens the list.
            currentView = state.getInt("VIEW");
            symbol = state.getString("SYMBOL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.host_trade_portfolio, parent, false);

        // This must run before showView so that showView sees the restored page code.
        restoreViewState(savedInstance);
        // Until the trading login, the login dialog shows the view once it succeeds.
        showViewAfterLogin(currentView);

        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the page code, exchange and symbol; restoreViewState reads back VIEW and SYMBOL,
        // and the trade values are not stored here.
        super.onSaveInstanceState(outState);
        outState.putInt("VIEW", currentView);
        outState.putString("EXG", exchange);
        outState.putString("SYMBOL", symbol);
    }

}
