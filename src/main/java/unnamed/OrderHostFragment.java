/*
 * Switches the single child shown in container_orderlist among an order list, a trade view, an
 * order calculator and a detail quote, keyed by a numeric view id. Each showView case reuses a
 * child found by tag, or builds one through FragmentFactory, then replaces the container and
 * pushes a back stack entry. onTrade and restoreState fill the symbol and transaction fields that
 * the trade case puts in its bundle. currentView is saved together with the symbol and is passed
 * to showViewAfterLogin again in onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderHostFragment extends BaseHostFragment implements TradeListener
{
	/**
	 * Cached children. Each one is looked up again by tag in showView before use, so after
	 * recreation the child the manager restored is reused rather than a second one being added.
	 */
	private PollingFragment orderListFragment;
	private PollingFragment quoteFragment;
	private PollingFragment tradeFragment;
	private PollingFragment calculatorFragment;
	/**
	 * Refers to this host itself. It is passed as the second argument when the order list is
	 * created, so the list is given this host as its TradeListener.
	 */
	private TradeListener portfolio = this;
	/**
	 * Stays 0 until onTrade or restoreState sets it. Bundle.getByte also gives 0 when the key is
	 * absent.
	 */
	private byte transactionFrom;
	private byte transactionType;
	private String portfolioId;
	private String orderId;

	/**
	 * Only ids 0, 100, 102 and 108 are handled. Any other id returns before a transaction is built
	 * and leaves currentView unchanged.
	 */
	@Override
	public void showView(int viewId)
	{
		// Every handled case assigns this. The default case returns first, so the addToBackStack
		// and commit below are only reached with a built transaction.
		FragmentTransaction ft;
		String containerTag = null;

		switch (viewId)
		{
		case 0:
			currentView = viewId;
			// The tag lookup finds a list restored by the fragment manager or added by an earlier
			// call. A new list is made only when none is found.
			orderListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST");
			if (orderListFragment == null) orderListFragment = FragmentFactory.getInstance(getActivity()).createOrderList(this, this.portfolio);
			// replace removes whatever child sits in container_orderlist and adds this one under
			// the same tag that the lookup above searches for.
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, orderListFragment, "TRADE_ORDER_LIST");
			containerTag = "TRADE_ORDER_LIST";
			break;

		case 102:
			currentView = viewId;
			tradeFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

			// These values come from restoreState. If no arguments were read, the bytes stay 0
			// and the strings stay null.
			Bundle args = new Bundle();
			args.putString("SYMBOL", symbol);
			args.putByte("Transaction_From", transactionFrom);
			args.putByte("TransactionType", transactionType);
			args.putString("PortfolioID", portfolioId);
			args.putString("OrderID", orderId);

			// Only a newly created fragment gets setArguments, because a fragment already added to
			// a manager rejects new arguments. An existing one receives the bundle through
			// loadContent instead.
			if (tradeFragment == null)
			{
				tradeFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
				tradeFragment.setArguments(args);

			}
			else
			{
				tradeFragment.loadContent(args);
			}
			// The title goes through prepareArguments, which hands it to refreshData.
			Bundle titleBundle = new Bundle();
			titleBundle.putString("TITLE", getActivity().getResources().getString(R.string.trade_transaction));
			prepareArguments(titleBundle);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, tradeFragment, "TRADE_VIEW");
			containerTag = "TRADE_VIEW";
			break;

		case 108:
			currentView = viewId;
			calculatorFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("ORDER_CALCULATOR");

			Bundle bundle = new Bundle();
			bundle.putString("SYMBOL", symbol);

			// Same reuse rule as the trade view: only a fresh calculator gets its arguments set,
			// and a reused one is fed the symbol through loadContent.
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
			// This reassigns the bundle variable declared in case 108 instead of redeclaring it,
			// because all cases of a Java switch share one scope.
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
		// The tag also names the back stack entry, so pressing back returns to the screen that was
		// in the container before this one.
		ft.addToBackStack(containerTag);
		ft.commit();
	}

	@Override
	/**
	 * Implementation for restoring host's Views from a provided state
	 */
	protected void restoreViewState(Bundle outState)
	{

		// With no saved state this is a first start, and it opens view 0, the order list.
		if (outState == null)
		{
			currentView = 0;
		}
		else
		{
			// getInt returns 0 when VIEW is missing, which also leads to the order list. The EXG
			// value saved below is not read back here.
			currentView = outState.getInt("VIEW");
			symbol = outState.getString("SYMBOL");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.host_order_list, container, false);

		// This must run before showViewAfterLogin so that the saved screen id, not the field's
		// earlier value, is the one passed on.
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

	@Override
	/**
	 * Getting field variables from arguments
	 */
	public void restoreState(Bundle args)
	{
		// args must be non-null. Missing keys give null strings and 0 bytes, and these then go
		// into the trade view bundle in case 102.
		symbol = args.getString("SYMBOL");
		transactionFrom = args.getByte("Transaction_From");
		transactionType = args.getByte("TransactionType");
		portfolioId = args.getString("PortfolioID");
		orderId = args.getString("OrderID");
	}

	@Override
	public void setSymbol(String symbol)
	{
		// currentView is set to the quote view id before showFragment, so a later save records 100.
		currentView = 100;
		this.symbol = symbol;
		showFragment(symbol, R.id.container_orderlist, "TRADE_ORDER_LIST");
	}

	@Override
	public void prepareArguments(Bundle bundle)
	{
		refreshData(bundle);
	}

	/**
	 * Opens the trade view with what the order list or ticket passes: symbol key, transaction
	 * source and type, portfolio and order.
	 */
	@Override
	public void onTrade(String symbol, byte transactionFrom, byte transactionType, String portfolioId, String orderId)
	{
		// Case 102 of showView copies these fields into the trade view bundle, so they are all set
		// before onStatus(102) runs.
		this.symbol = symbol;
		this.transactionFrom = transactionFrom;
		this.transactionType = transactionType;
		this.portfolioId = portfolioId;
		this.orderId = orderId;
		onStatus(102);
	}

}
