/*
 * Shows one child at a time in the cash-transfer container: the cash transfer view, the order
 * calculator or the trade view, selected by a numeric code in currentView. showView reuses a child
 * found by tag or builds it through FragmentFactory, hands the calculator and trade view the
 * symbol field as "SYMBOL", and commits a replace onto the back stack. onCreateView restores the
 * code from "VIEW" and routes the first display through showViewAfterLogin rather than calling
 * showView directly.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CashTransferHostFragment extends BaseHostFragment
{
    /**
     * Reassigned from findFragmentByTag in each showView case, so the child fragment manager, not
     * these fields, decides reuse.
     */
    private PollingFragment cashTransferFragment;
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
        // 100 is not handled by showView, so if it is saved and replayed after recreation, nothing
        // is committed.
        currentView = 100;
        this.symbol = symbol;
        // The tag "CashTransfer" is also the one that showView's case 0 looks up and replaces
        // with.
        showFragment(symbol, R.id.container_cashtransfer, "CashTransfer");
    }

    // 0: cash transfer, 102: trade view, 108: order calculator; other values are ignored
    @Override
    public void showView(int viewType)
    {
        FragmentTransaction transaction = null;

        switch (viewType)
        {
            case 0:
            {
                currentView = viewType;

                cashTransferFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "CashTransfer");
                // No arguments are set on this child; only the calculator and trade view get
                // "SYMBOL".
                if (cashTransferFragment == null)
                {
                    final FragmentFactory factory = FragmentFactory.getInstance(getActivity());
                    cashTransferFragment = factory.createCashTransferFragment(this);
                }

                // Each call adds a back-stack entry, so showing the same view twice leaves two
                // entries to pop.
                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_cashtransfer, cashTransferFragment, "CashTransfer")
                        .addToBackStack("CashTransfer");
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
                    // setArguments works only before the child becomes active, so a reused
                    // calculator receives the bundle through loadContent instead.
                    orderCalculatorFragment.setArguments(args);
                }
                else
                {
                    orderCalculatorFragment.loadContent(args);
                }

                transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.container_cashtransfer, orderCalculatorFragment, "ORDER_CALCULATOR")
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
                        .replace(R.id.container_cashtransfer, tradeViewFragment, "TRADE_VIEW")
                        .addToBackStack("TRADE_VIEW");
                break;
            }
        }

        // Skipped when viewType matched no case, in which case currentView keeps its earlier
        // value.
        if (transaction != null)
            transaction.commit();
    }

    /**
     * Ignores the bundle. Children get the symbol only from the field set in setSymbol or
     * restoreState.
     */
    @Override
    public void prepareArguments(Bundle args)
    {

    }

    @Override
    protected void restoreViewState(Bundle savedState)
    {
        // getInt returns 0 when "VIEW" is absent, so a bundle without it opens the cash transfer
        // view like a first creation. Example: a saved 108 reopens the calculator.
        currentView = (savedState == null) ? 0 : savedState.getInt("VIEW");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.host_cashtransfer, container, false);

        restoreViewState(savedInstanceState);
        // Until the trading login, the login dialog shows the view once it succeeds.
        showViewAfterLogin(currentView);

        return view;
    }

    /**
     * The view shown is saved under "VIEW", the key restoreViewState reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("VIEW", currentView);
    }
}
