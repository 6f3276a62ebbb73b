/*
 * Switches the container_news slot among three children keyed by an integer mode: 0 for the news
 * list, 102 for a trade view and 108 for an order calculator. Each showView branch reuses the
 * child registered under its tag or builds one through FragmentFactory. It then commits a replace
 * and pushes a back-stack entry with the same name. The mode is kept in currentView and saved as
 * VIEW in onSaveInstanceState. restoreViewState brings it back inside onCreateView just before
 * showView, so recreation reopens the last screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NewsListFragment extends BaseHostFragment {
    private PollingFragment newsListFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle args) {
        exchange = args.getString("EXG");
        symbol = args.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // Mode 100 matches no branch of showView, so a later showView(currentView) leaves
        // container_news unchanged.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_news, "NewsList");
    }

    @Override
    public void showView(int viewMode) {
        switch (viewMode) {
            case 0:

                this.currentView = viewMode;
                // The list is shown without any argument bundle, so the EXG value read in
                // restoreState is not passed to it.
                newsListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("NewsList");
                if (newsListFragment == null) {
                    newsListFragment = FragmentFactory.getInstance(getActivity()).getNewsListFragment(NewsListFragment.this);
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_news, newsListFragment, "NewsList").addToBackStack("NewsList").commit();


                break;
            case 102:
                this.currentView = viewMode;
                tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                // A newly created trade view or calculator takes this symbol bundle as its
                // arguments. One the fragment manager already holds receives it through
                // loadContent instead, because setArguments is refused once a fragment is active.
                Bundle tradeViewArgs = new Bundle();
                tradeViewArgs.putString("SYMBOL", symbol);
                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(NewsListFragment.this);
                    tradeViewFragment.setArguments(tradeViewArgs);
                } else
                    tradeViewFragment.loadContent(tradeViewArgs);

                getChildFragmentManager().beginTransaction().replace(R.id.container_news, tradeViewFragment, "TRADE_VIEW").addToBackStack("TRADE_VIEW").commit();

                break;
            case 108:
                this.currentView = viewMode;
                orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");
                Bundle orderCalcArgs = new Bundle();
                orderCalcArgs.putString("SYMBOL", symbol);

                if (orderCalculatorFragment == null) {
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(NewsListFragment.this);
                    orderCalculatorFragment.setArguments(orderCalcArgs);
                } else {
                    orderCalculatorFragment.loadContent(orderCalcArgs);
                }

                getChildFragmentManager().beginTransaction().replace(R.id.container_news, orderCalculatorFragment, "ORDER_CALCULATOR").addToBackStack("ORDER_CALCULATOR").commit();

                break;
        }
    }

    @Override
    public void prepareArguments(Bundle data) {

    }

    @Override
    protected void restoreViewState(Bundle savedState) {
        // Bundle.getInt defaults to 0, so a saved bundle lacking VIEW falls back to the news list.
        currentView = savedState == null ? 0 : savedState.getInt("VIEW");

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.host_news, container, false);
        // Runs before showView so that the restored mode, not the earlier one, picks the child.
        restoreViewState(savedState);
        showView(currentView);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("VIEW", currentView);
    }

}
