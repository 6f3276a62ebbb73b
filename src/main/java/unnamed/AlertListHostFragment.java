/*
 * Shows one child at a time in the alert-list container: the alert list, the order calculator or
 * the trade view, chosen by a numeric code kept in currentView. showView finds the child by tag or
 * builds it through FragmentFactory, gives the calculator and trade view the symbol field as
 * "SYMBOL", and commits a replace onto the back stack. The code round-trips through "VIEW" in
 * onSaveInstanceState and restoreViewState, and onCreateView replays it through showView.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AlertListHostFragment extends BaseHostFragment
{
    /**
     * Refreshed from findFragmentByTag each time its showView case runs, so the child fragment
     * manager decides whether a fragment is reused.
     */
    private PollingFragment alertListFragment;
    private PollingFragment tradeViewFragment;
    private PollingFragment orderCalculatorFragment;

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
        symbol = savedInstanceState.getString("SYMBOL");
    }

    @Override
    public void setSymbol(String symbol)
    {
        // showView has no case 100, so if this code is saved and replayed after recreation, no
        // transaction is committed.
        currentView = 100;
        this.symbol = symbol;
        showFragment(symbol, R.id.container_alertlist, "AlertList");
    }

    // 0: alert list, 102: trade view, 108: order calculator; other values are ignored
    @Override
    public void showView(int viewType)
    {
        // Remains null for any unmatched code, which skips the commit and leaves currentView
        // unchanged.
        FragmentTransaction transaction = null;

        switch (viewType)
        {
            case 0:
            {
                currentView = viewType;

                alertListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ALERT_LIST");
                if (alertListFragment == null)
                {
                    final FragmentFactory factory = FragmentFactory.getInstance(getActivity());
                    alertListFragment = factory.createLimitContent(this);
                }

                // The tag passed to replace is the one findFragmentByTag searches, so a later call
                // finds this child. Each call also adds a back-stack entry.
                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_alertlist, alertListFragment, "ALERT_LIST").addToBackStack("ALERT_LIST");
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
                    // A new calculator gets its bundle by setArguments, which is only allowed
                    // before it becomes active. A reused one gets the same bundle through
                    // loadContent.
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
                    tradeViewFragment = factory.createTradeView(this);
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

        if (transaction != null)
            transaction.commit();
    }

    /**
     * Does nothing with the bundle. Children receive the symbol only from the field set by
     * setSymbol or restoreState.
     */
    @Override
    public void prepareArguments(Bundle args)
    {
    }

    @Override
    protected void restoreViewState(Bundle savedState)
    {
        if (savedState == null)
        {
            // Null means a first creation, which opens the alert list. A bundle missing "VIEW"
            // also yields 0.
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
