/*
 * Switches the child in container_orderlist among an order list, order search, trade view, order
 * calculator and detail quote, keyed by view id. Each showView case reuses a child found by tag,
 * or builds one through FragmentFactory, then replaces the container and records a back stack
 * entry. onTrade and restoreState store the symbol and transaction details that the trade case
 * bundles up. currentView is saved with the symbol; with no saved state it starts at 106, the
 * search screen.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderSearchHostFragment extends BaseHostFragment implements TradeListener
{
	private PollingFragment orderListFragment;
	private PollingFragment quoteFragment;
	private PollingFragment tradeFragment;
	private PollingFragment orderSearchFragment;
	private PollingFragment calculatorFragment;

	/**
	 * Refers to this host itself. It is handed to both the order list and the order search when
	 * they are created, as their TradeListener.
	 */
	private TradeListener portfolio = this;
	private byte transactionFrom;
	private byte transactionType;
	private String portfolioId;
	private String orderId;

	/**
	 * Handles ids 0, 100, 102, 106 and 108. Other ids return early and leave currentView as it
	 * was.
	 */
	@Override
	public void showView(int viewId)
	{
		// Assigned in each handled case. The default case returns before addToBackStack and
		// commit, so ft is never used unset.
		FragmentTransaction ft;
		String containerTag = null;

		switch (viewId)
		{
		case 0:
			currentView = viewId;
			// Looking up by tag first means a list the fragment manager already holds is reused
			// instead of being added twice.
			orderListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST");
			if (orderListFragment == null) orderListFragment = FragmentFactory.getInstance(getActivity()).createOrderList(this, this.portfolio);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, orderListFragment, "TRADE_ORDER_LIST");
			containerTag = "TRADE_ORDER_LIST";
			break;

		case 102:
			currentView = viewId;
			tradeFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

			// The transaction fields come from restoreState and stay 0 or null when no arguments
			// were read.
			Bundle args = new Bundle();
			args.putString("SYMBOL", symbol);
			args.putByte("Transaction_From", transactionFrom);
			args.putByte("TransactionType", transactionType);
			args.putString("PortfolioID", portfolioId);
			args.putString("OrderID", orderId);

			// Only a newly built trade view takes setArguments, since arguments cannot be replaced
			// once a fragment is added. A found one is updated through loadContent.
			if (tradeFragment == null)
			{
				tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
				tradeFragment.setArguments(args);

			}
			else
			{
				tradeFragment.loadContent(args);
			}
			// The title is passed through prepareArguments to refreshData.
			Bundle titleBundle = new Bundle();
			titleBundle.putString("TITLE", getActivity().getResources().getString(R.string.trade_transaction));
			prepareArguments(titleBundle);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, tradeFragment, "TRADE_VIEW");
			containerTag = "TRADE_VIEW";
			break;
		case 106:
			currentView = viewId;
			orderSearchFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("Order_Search");
			// Order search is created without a bundle, so a reused instance is shown with
			// whatever state it already holds.
			if (orderSearchFragment == null) orderSearchFragment = FragmentFactory.getInstance(getActivity()).createOrderSearch(this, this.portfolio);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, orderSearchFragment, "Order_Search");
			containerTag = "Order_Search";
			break;

		case 108:
			currentView = viewId;
			calculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");

			Bundle bundle = new Bundle();
			bundle.putString("SYMBOL", symbol);

			// A new calculator gets the symbol as its arguments. An existing one gets the same
			// bundle through loadContent.
			if (calculatorFragment == null)
			{
				calculatorFragment = FragmentFactory.getInstance(getActivity()).createOrderCalculator(this);
				calculatorFragment.setArguments(bundle);

			}
			else
			{
				calculatorFragment.loadContent(bundle);
			}
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, calculatorFragment, "ORDER_CALCULATOR");
			containerTag = "ORDER_CALCULATOR";
			break;
		case 100:
			currentView = viewId;
			quoteFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
			// This reuses the bundle local declared in case 108; switch cases share one scope in
			// Java.
			bundle = new Bundle();
			bundle.putString("SYMBOL", symbol);

			if (quoteFragment == null)
			{
				quoteFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
				quoteFragment.setArguments(bundle);

			}
			else
			{
				quoteFragment.loadContent(bundle);
			}

			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, quoteFragment, "DETAIL_QUOTE");
			containerTag = "DETAIL_QUOTE";
			break;
		default:
			return;
		}
		// The entry is named after the screen's tag, so back returns to the previously shown
		// child.
		ft.addToBackStack(containerTag);
		ft.commit();
	}

	@Override
	/**
	 * Getting field variables from arguments
	 */
	public void restoreState(Bundle args)
	{
		// args must be non-null. Absent keys leave the strings null and the bytes 0.
		symbol = args.getString("SYMBOL");
		transactionFrom = args.getByte("Transaction_From");
		transactionType = args.getByte("TransactionType");
		portfolioId = args.getString("PortfolioID");
		orderId = args.getString("OrderID");
	}

	@Override
	public void setSymbol(String symbol)
	{
		// The quote view id is recorded before showFragment runs, so onSaveInstanceState stores
		// 100 from this point on.
		currentView = 100;
		this.symbol = symbol;
		showFragment(symbol, R.id.container_orderlist, "TRADE_ORDER_LIST");
	}

	@Override
	public void prepareArguments(Bundle bundle)
	{
		refreshData(bundle);
	}

	@Override
	/**
	 * Implementation for restoring host's Views from a provided state
	 */
	protected void restoreViewState(Bundle outState)
	{

		// A first start opens 106, order search, rather than the order list.
		if (outState == null)
		{
			currentView = 106;
		}
		else
		{
			// A saved bundle without VIEW gives 0 here, which is the order list.
			currentView = outState.getInt("VIEW");
			symbol = outState.getString("SYMBOL");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.host_order_list, container, false);

		// This runs first so that currentView holds the restored id when showViewAfterLogin reads
		// it.
		restoreViewState(savedInstanceState);
		showViewAfterLogin(currentView);

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("VIEW", currentView);
		outState.putString("EXG", exchange);
		outState.putString("SYMBOL", symbol);

	}

	/**
	 * Opens the trade view with what the order list or ticket passes: symbol key, transaction
	 * source and type, portfolio and order.
	 */
	@Override
	public void onTrade(String symbol, byte transactionFrom, byte transactionType, String portfolioId, String orderId)
	{
		// These are the fields that case 102 of showView reads, so they are assigned before
		// onStatus(102).
		this.symbol = symbol;
		this.transactionFrom = transactionFrom;
		this.transactionType = transactionType;
		this.portfolioId = portfolioId;
		this.orderId = orderId;
		onStatus(102);
	}

}
