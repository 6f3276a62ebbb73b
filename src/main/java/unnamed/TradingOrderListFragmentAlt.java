/*
 * Keeps an order list in container_orderlist and places trade views over it. Only view 0 is
 * handled by showView. A trade view is built fresh through FragmentFactory each time: setSymbol
 * gives it only the symbol and first removes an earlier TradingView entry, while onTrade gives it
 * the full transaction details and simply pushes it. The state and argument hooks are empty.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TradingOrderListFragmentAlt extends BaseHostFragment implements TradeListener
{
	private PollingFragment orderListFragment;
	/**
	 * Refers to this host itself, and is passed to the order list on creation as its
	 * TradeListener.
	 */
	private TradeListener portfolio = this;

	@Override
	public void showView(int viewId)
	{

		FragmentTransaction ft;
		String containerTag = null;

		// Only id 0 builds a transaction. Every other id returns without touching currentView or
		// the back stack.
		switch (viewId)
		{
		case 0:
			currentView = viewId;
			// A list found under this tag is reused, which avoids adding a second copy after
			// recreation.
			orderListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_ORDER_LIST");
			if (orderListFragment == null) orderListFragment = FragmentFactory.getInstance(getActivity()).createOrderList(this, this.portfolio);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, orderListFragment, "TRADE_ORDER_LIST");
			containerTag = "TRADE_ORDER_LIST";
			break;

		default:
			return;
		}
		ft.addToBackStack(containerTag);
		ft.commit();
	}

	@Override
	public void restoreState(Bundle args)
	{

	}

	@Override
	/**
	 * Shows the trade view for the given symbol, replacing any existing one
	 */
	public void setSymbol(String symbol)
	{
		PollingFragment tradeView = FragmentFactory.getInstance(getActivity()).createTradeView(this);
		Bundle args = new Bundle();
		args.putString("SYMBOL", symbol);
		tradeView.setArguments(args);

		// With flag 1 the pop includes the named entry, so any earlier TradingView entry and those
		// above it are removed before the new trade view is pushed.
		if (getChildFragmentManager().findFragmentByTag("TradingView") != null)
		{
			getChildFragmentManager().popBackStack("TradingView", 1);
		}

		getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, tradeView, "TradingView")
				.addToBackStack("TradingView").commit();
	}

	@Override
	public void prepareArguments(Bundle bundle)
	{

	}

	@Override
	protected void restoreViewState(Bundle outState)
	{

	}

	@Override
	/**
	 * Creating view
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.host_order_list, container, false);

		// Nothing is read back in restoreState, so the current value of currentView decides the
		// view.
		showViewAfterLogin(currentView);

		return rootView;
	}

	/**
	 * Opens the trade view with what the order list passes: symbol key, transaction source and
	 * type, portfolio and order.
	 */
	@Override
	public void onTrade(String symbol, byte transactionFrom, byte transactionType, String portfolioId, String orderId)
	{
		// No tag lookup or pop happens here, so each trade request adds its own TradingView entry
		// on top of the stack.
		PollingFragment tradeView = FragmentFactory.getInstance(getActivity()).createTradeView(this);
		Bundle args = new Bundle();
		args.putString("SYMBOL", symbol);
		args.putByte("Transaction_From", transactionFrom);
		args.putByte("TransactionType", transactionType);
		args.putString("PortfolioID", portfolioId);
		args.putString("OrderID", orderId);
		// The fragment is new, so setArguments is always allowed here.
		tradeView.setArguments(args);
		getChildFragmentManager().beginTransaction().replace(R.id.container_orderlist, tradeView, "TradingView")
				.addToBackStack("TradingView").commit();
	}

}
