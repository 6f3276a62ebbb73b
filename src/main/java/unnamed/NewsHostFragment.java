/*
 * Switches the container_news slot among four children chosen by an integer mode: 0 shows the news
 * list, 101 an advanced chart, 102 a trade view and 108 an order calculator. Each branch reuses
 * the child already registered under its tag, otherwise builds one through FragmentFactory. It
 * then commits a replace that also pushes a back-stack entry named after that tag. The mode lives
 * in currentView and is saved under VIEW. restoreViewState reads it back inside onCreateView just
 * before showView, so a recreated host reopens the same screen. restoreState takes the exchange
 * and symbol from EXG and SYMBOL.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NewsHostFragment extends BaseHostFragment {
    private PollingFragment newsListFragment;
    private PollingFragment advancedChartFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle args) {
        // A missing key gives null from getString, so an absent EXG or SYMBOL leaves the field
        // null; args itself must be non-null.
        exchange = args.getString("EXG");
        symbol = args.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol) {
        // No branch in showView handles 100, so once this is set, re-showing currentView changes
        // nothing, and a save stores VIEW as 100.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_news, "NewsAnnouncement");
    }

    @Override
    public void showView(int viewMode) {
        switch (viewMode) {
            case 0:

                this.currentView = viewMode;
                newsListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("NewsList");
                if (newsListFragment == null) {
                    newsListFragment = FragmentFactory.getInstance(getActivity()).getNewsListFragment(NewsHostFragment.this);
                }

                // Only the exchange goes to the news list; the symbol is not passed to it.
                Bundle exchangeArgs = new Bundle();
                exchangeArgs.putString("EXG",exchange);
                newsListFragment.setArguments(exchangeArgs);

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_news, newsListFragment, "NewsList").addToBackStack("NewsList").commit();


                break;

            case 101:
                this.currentView = viewMode;
                advancedChartFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ADVANCED_CHART");
                // The chart, trade view and order calculator all take the current symbol. A newly
                // created child gets it as its arguments. One already held by the fragment manager
                // is refreshed through loadContent instead, since Android rejects setArguments on
                // an active fragment.
                Bundle chartArgs = new Bundle();
                chartArgs.putString("SYMBOL", symbol);
                if (advancedChartFragment == null) {
                    advancedChartFragment = FragmentFactory.getInstance(getActivity()).createAdvancedChart(NewsHostFragment.this);
                    advancedChartFragment.setArguments(chartArgs);
                } else
                    advancedChartFragment.loadContent(chartArgs);

                // replace removes whatever sits in container_news, and the back-stack entry lets
                // Back return to the previous child; showing a mode again adds another entry.
                getChildFragmentManager().beginTransaction().replace(R.id.container_news, advancedChartFragment, "ADVANCED_CHART").addToBackStack("ADVANCED_CHART").commit();

                break;
            case 102:
                this.currentView = viewMode;
                tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                Bundle tradeViewArgs = new Bundle();
                tradeViewArgs.putString("SYMBOL", symbol);
                if (tradeViewFragment == null) {
                    tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(NewsHostFragment.this);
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
                    orderCalculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(NewsHostFragment.this);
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
        // The incoming bundle is passed straight to refreshData without adding anything.
        refreshData(data);
    }

    @Override
    protected void restoreViewState(Bundle savedState) {
        // getInt returns 0 for a missing key, so a saved bundle without VIEW also opens the news
        // list.
        currentView = savedState == null ? 0 : savedState.getInt("VIEW");

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.host_news, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.inner_toolbar);
        // This must come before showView, which reads currentView to choose the child.
        restoreViewState(savedState);
        showView(currentView);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("VIEW", currentView);
        // restoreViewState reads only VIEW; EXG is read under the same key by restoreState.
        outState.putString("EXG",exchange);
    }

}
