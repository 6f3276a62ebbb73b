/*
 * Hosts one child at a time in the top stock container, switching between a top stock list and
 * per-symbol detail quote, trade and order calculator fragments. onCreateView calls
 * restoreViewState to recover the view id, exchange and symbol, or to fall back to the list with
 * the exchange from the arguments, and then calls showView to place the matching child. Children
 * are reused by tag through the child fragment manager, otherwise created by FragmentFactory, and
 * each replacement is recorded on the child back stack. onSaveInstanceState writes the same three
 * values that restoreViewState reads, so a recreated host reopens the same view for the same
 * symbol.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Top Stock content view host.
 */
public class TopStockHostFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment detailFragment;
    /**
     * These fields are reassigned by showView on each visit. The list child is held in a local
     * variable instead.
     */
    private PollingFragment tradeFragment;
    private PollingFragment orderFragment;

    // Constructor.
    public TopStockHostFragment() {
    }

    /**
     * @see unnamed.BaseHostFragment#restoreState
     */
    @Override
    public void restoreState(Bundle b) {
        // Only the symbol is taken here; the view id and exchange are handled by restoreViewState.
        symbol = b.getString("SYMBOL");
    }

    /**
     * @see unnamed.BaseHostFragment#setSymbol
     */
    @Override
    public void setSymbol(String symbol) {

        // Show the quote view.
        currentView = 100;

        // Set the new symbol.
        this.symbol = symbol;

        // The view id is set to 100, the detail quote, before the symbol and the top stock
        // container are handed to showFragment with the "TopStock" tag.
        showFragment(symbol, R.id.container_topstock,
                "TopStock");
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {
        // Handles ids 0, 100, 102 and 108. Any other id matches no case and changes nothing.
        Bundle b = null;

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // The list is looked up by the "TopStockList" tag and created through the factory on a
            // miss.
            case 0:
                currentView = viewId;
                PollingFragment topStockListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TopStockList");
                if(topStockListFragment == null) {
                    topStockListFragment = FragmentFactory.getInstance(getActivity()).createTopStockList(this);
                }
                b = new Bundle();
                // The list is parameterised by exchange, and its arguments are set even when the
                // fragment was found by tag.
                b.putString("EXG", exchange);
                topStockListFragment.setArguments(b);
                // The fragment is tagged "TopStockList", but its back-stack entry is named
                // "TopStock", the same string that setSymbol passes to showFragment.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, topStockListFragment,
                                "TopStockList")
                        .addToBackStack("TopStock")
                        .commit();
                break;
            // Views 100, 102 and 108 build a symbol bundle, then either set it as arguments on a
            // new child or pass it to loadContent on a child found by tag.
            case 100:
                currentView = viewId;
                detailFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "DETAIL_QUOTE");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(detailFragment == null) {
                    detailFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
                    // A fresh child reads the symbol from its arguments.
                    detailFragment.setArguments(b);
                }
                else {
                    // An existing child keeps its old arguments and receives the current symbol
                    // through loadContent.
                    detailFragment.loadContent(b);
                }
                // The detail quote replaces whatever is in the container and is recorded under its
                // own tag, so a back-stack pop returns to the previous child.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, detailFragment, "DETAIL_QUOTE")
                        .addToBackStack("DETAIL_QUOTE")
                        .commit();
                break;
            case 102:
                currentView = viewId;
                tradeFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "TRADE_VIEW");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(tradeFragment == null) {
                    tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
                    tradeFragment.setArguments(b);
                }
                else {
                    tradeFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, tradeFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW")
                        .commit();
                // The trade view ends the same way as the detail quote, with its own TRADE_VIEW
                // entry.
                break;
            case 108:
                currentView = viewId;
                orderFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "ORDER_CALCULATOR");
                b = new Bundle();
                b.putString("SYMBOL", symbol);
                if(orderFragment == null) {
                    orderFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
                    orderFragment.setArguments(b);
                }
                else {
                    // The order calculator reuses an existing instance in the same way.
                    orderFragment.loadContent(b);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_topstock, orderFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR")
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
     * Restore the view instance state.
     */
    @Override
    protected void restoreViewState(Bundle b) {

        // Restore state or get state from the bundle arguments.
        if(b == null) {
            // No saved state: the exchange is read from the arguments when they exist, and the
            // symbol stays as it was.
            Bundle args = getArguments();
            if(args != null) {
                exchange = args.getString("EXG");
            }
            // A first creation always opens the list (0).
            currentView = 0;
        }
        else {
            currentView = b.getInt("VIEW");
            exchange = b.getString("EXG");
            // Unlike the sector hosts, the symbol is restored here too, so a recreated detail,
            // trade or order view still has its symbol.
            symbol = b.getString("SYMBOL");
        }
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // The layout is inflated without attaching, and the child transaction committed by
        // showView runs afterwards.
        View rootView = inflater.inflate(R.layout.host_topstocks, parent, false);

        // Restore view instance state.
        restoreViewState(b);

        // Navigate to the correct view.
        showView(currentView);

        return rootView;
    }

    /**
     * @see android.support.v4.app.Fragment#onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        b.putInt("VIEW", currentView);
        b.putString("EXG", exchange);
        // The three keys match those read in restoreViewState. For example, a saved VIEW of 102
        // reopens the trade view with the saved symbol.
        b.putString("SYMBOL", symbol);
    }
}
