/*
 * Shows one child fragment at a time in the alert-list container and switches it by a numeric view
 * code kept in currentView. showView looks the child up by tag and builds it through
 * FragmentFactory only when none exists. It passes the symbol field as "SYMBOL" to every child
 * except the alert list, then commits a replace that goes on the back stack. onSaveInstanceState
 * stores the code as "VIEW", and onCreateView reads it back through restoreViewState before
 * calling showView, so a recreated host reopens the same child.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Same tags, container and view numbers as AlertListHostFragment, plus a chart view (101) and a
 * toolbar. Here the trade view comes from createTradeFragment, not createTradeView.
 */
public class AlertHostToolbarFragment extends BaseHostFragment
{
    /**
     * Each field is overwritten by findFragmentByTag at the top of its showView case, so the child
     * fragment manager decides reuse, not these references.
     */
    private PollingFragment alertListFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment advancedChartFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
        symbol = savedInstanceState.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol)
    {
        // 100 matches no case in showView, so if this code is saved and replayed through
        // onCreateView after recreation, showView commits nothing.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_alertlist, "AlertList");
    }

    // 0: alert list, 101: advanced chart, 102: trade view, 108: order calculator; other values are ignored
    @Override
    public void showView(int viewType)
    {
        FragmentTransaction transaction = null;

        switch (viewType)
        {
            case 0:
            {
                // currentView changes only inside a matched case, so an unknown code leaves the
                // previous value to be saved.
                currentView = viewType;

                // A child already held under this tag, such as one restored after recreation, is
                // reused rather than duplicated.
                alertListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ALERT_LIST");
                if (alertListFragment == null)
                {
                    final FragmentFactory factory = FragmentFactory.getInstance(getActivity());
                    alertListFragment = factory.createLimitContent(this);
                }

                // Each call pushes a new back-stack entry, even when the same view is shown twice
                // in a row.
                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_alertlist, alertListFragment, "ALERT_LIST").addToBackStack("ALERT_LIST");
                break;
            }
            case 101:
            {
                currentView = viewType;

                // The chart fragment comes from createAdvancedChart and is reused by tag
                // "ADVANCED_CHART". It gets the symbol the same way as the calculator and trade
                // views.
                advancedChartFragment = (PollingFragment)
                        getChildFragmentManager().findFragmentByTag("ADVANCED_CHART");
                Bundle args = new Bundle();
                args.putString("SYMBOL", symbol);

                if (advancedChartFragment == null)
                {
                    final FragmentFactory factory = FragmentFactory.getInstance(getActivity());
                    advancedChartFragment = factory.createAdvancedChart(this);
                    // setArguments is only allowed before a fragment becomes active, so a new
                    // child gets the bundle here while one found by tag gets it through
                    // loadContent.
                    advancedChartFragment.setArguments(args);
                }
                else
                {
                    advancedChartFragment.loadContent(args);
                }

                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_alertlist, advancedChartFragment, "ADVANCED_CHART")
                        .addToBackStack("ADVANCED_CHART");
                break;
            }
            case 108:
            {
                currentView = viewType;

                orderCalculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "ORDER_CALCULATOR");
                Bundle args = new Bundle();
                args.putString("SYMBOL", symbol);

                if (orderCalculatorFragment == null)
                {
                    final FragmentFactory factory = FragmentFactory.getInstance(getActivity());
                    orderCalculatorFragment = factory.createOrderCalculator(this);
                    orderCalculatorFragment.setArguments(args);
                }
                else
                {
                    orderCalculatorFragment.loadContent(args);
                }

                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_alertlist, orderCalculatorFragment, "ORDER_CALCULATOR")
                        .addToBackStack("ORDER_CALCULATOR");
                break;
            }
            case 102:
            {
                currentView = viewType;

                tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");
                Bundle args = new Bundle();
                args.putString("SYMBOL", symbol);

                if (tradeViewFragment == null)
                {
                    final FragmentFactory factory = FragmentFactory.getInstance(getActivity());
                    tradeViewFragment = factory.createTradeFragment(this);
                    tradeViewFragment.setArguments(args);
                }
                else
                {
                    tradeViewFragment.loadContent(args);
                }

                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_alertlist, tradeViewFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW");
                break;
            }
        }

        // Null here means viewType matched no case. commit runs the swap asynchronously, after
        // showView returns.
        if (transaction != null)
            transaction.commit();
    }

    @Override
    public void prepareArguments(Bundle args)
    {
        // Unlike the other hosts here, this one passes the bundle on to refreshData.
        refreshData(args);
    }

    @Override
    protected void restoreViewState(Bundle savedState)
    {
        // A first creation opens the alert list, and a bundle without "VIEW" also gives 0 because
        // Bundle.getInt defaults to 0. Example: a saved 101 reopens the advanced chart.
        if (savedState == null)
        {
            currentView = 0;
        }
        else
        {
            currentView = savedState.getInt("VIEW");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.host_alertlist, container, false);
        toolbar = (Toolbar)view.findViewById(R.id.inner_toolbar);

        // Restoring first means showView receives the saved code rather than whatever currentView
        // held before.
        restoreViewState(savedInstanceState);
        showView(currentView);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("VIEW", currentView);
    }
}
