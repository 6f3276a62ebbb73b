/*
 * Swaps one child at a time into container_trading: trade view, detail quote, order list,
 * portfolio list, order search, account summary or subscription. showView reuses a child found by
 * tag, or creates one through FragmentFactory, and pushes each swap onto the back stack. Case 102
 * and the subscription case build their bundles from fields filled by onTrade and restoreState,
 * while case 0 opens the trade view with only the symbol and fixed transaction bytes. A fresh
 * start picks a symbol from the order manager or the stock list, and falls back to the default
 * watchlist if that throws.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Hosts the trading screens in container_trading. viewMode, not currentView, is saved under
 * "VIEW" and read back in onCreateView.
 */
public class TradingHostFragment extends BaseHostFragment implements TradeListener
{

	/**
	 * Cached children. Each showView case reloads its field by tag before using it.
	 */
	private PollingFragment quoteFragment;
	private PollingFragment orderListFragment;
	private PollingFragment portfolioListFragment;
	private PollingFragment accountSummaryFragment;
	private PollingFragment orderSearchFragment;
	private PollingFragment subscriptionFragment;
	/**
	 * Starts at 102, the trade view built from the values read in restoreState.
	 */
	private int viewMode = 102;

	private TradeListener portfolio = this;
	/**
	 * symbolKey is set only from SYMBOL_KEY in restoreState and is sent only to the subscription
	 * screen. symbol feeds cases 0, 100 and 102.
	 */
	private String symbolKey;
	private String symbol;
	private String portfolioId;
	private String orderId;
	private byte transactionFrom;
	private byte transactionType;

	/**
	 * Rebuilt by cases 0, 102 and 107, so it holds the most recent bundle sent to one of those
	 * children.
	 */
	private Bundle argsBundle;
	protected PollingFragment tradeViewFragment;

	@Override
	public void showView(int viewId)
	{
		// Set in every handled case. The default case returns before it is used.
		FragmentTransaction ft;
		String containerTag = null;
		switch (viewId)
		{
		case 0:
			viewMode = viewId;

			// Cases 0 and 102 both look up TRADE_VIEW, so they share one trade view instance. Case
			// 0 sends transaction bytes 1 and 1 and no portfolio or order id, while case 102 sends
			// the stored values.
			tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

			// trade view opened with fixed transaction source and type
			argsBundle = new Bundle();
			argsBundle.putString("SYMBOL", symbol);
			argsBundle.putByte("Transaction_From", (byte) 1);
			argsBundle.putByte("TransactionType", (byte) 1);

			// A new trade view takes the bundle as arguments. A found one cannot take new
			// arguments once added, so it gets them through loadContent.
			if (tradeViewFragment == null)
			{
				tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
				tradeViewFragment.setArguments(argsBundle);

			}
			else
			{
				tradeViewFragment.loadContent(argsBundle);
			}
			// This pushes under the name TRADE_VIEW, the same name that setSymbol pops by.
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, tradeViewFragment, "TRADE_VIEW");
			containerTag = "TRADE_VIEW";
			break;

		case 100:
			// Cases 100 and 107 change currentView, not viewMode, so a save made after them still
			// records the previous viewMode.
			currentView = viewId;

			quoteFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");

			Bundle bundle = new Bundle();
			bundle.putString("SYMBOL", symbol);

			// Same rule as the trade view: setArguments only on a fresh quote fragment, and
			// loadContent otherwise.
			if (quoteFragment == null)
			{
				quoteFragment = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
				quoteFragment.setArguments(bundle);

			}
			else
			{
				quoteFragment.loadContent(bundle);
			}

			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, quoteFragment, "DETAIL_QUOTE");
			containerTag = "TradingView";
			break;

		case 103:
			viewMode = viewId;
			orderListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("Order_List");
			// Order list, portfolio list, order search and account summary take no bundle. A
			// reused instance is shown as it already was.
			if (orderListFragment == null) orderListFragment = FragmentFactory.getInstance(getActivity()).createOrderList(this, this.portfolio);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, orderListFragment, "Order_List");
			containerTag = "Order_List";
			break;

		case 104:
			viewMode = viewId;
			portfolioListFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("Portfolio_List");
			if (portfolioListFragment == null) portfolioListFragment = FragmentFactory.getInstance(getActivity()).createPortfolioList(this, this.portfolio);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, portfolioListFragment, "Portfolio_List");
			containerTag = "Portfolio_List";
			break;
		case 102:
			viewMode = viewId;

			// The fields read below come from onTrade or restoreState. With neither, the bytes are
			// 0 and the portfolio and order ids are null.
			tradeViewFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("TRADE_VIEW");

			argsBundle = new Bundle();
			argsBundle.putString("SYMBOL", symbol);
			argsBundle.putByte("Transaction_From", transactionFrom);
			argsBundle.putByte("TransactionType", transactionType);
			argsBundle.putString("PortfolioID", portfolioId);
			argsBundle.putString("OrderID", orderId);

			if (tradeViewFragment == null)
			{
				tradeViewFragment = FragmentFactory.getInstance(getActivity()).createTradeView(this);
				tradeViewFragment.setArguments(argsBundle);

			}
			else
			{
				tradeViewFragment.loadContent(argsBundle);
			}
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, tradeViewFragment, "TRADE_VIEW");
			containerTag = "TradingView";
			break;

		case 106:
			viewMode = viewId;
			orderSearchFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("Order_Search");
			if (orderSearchFragment == null) orderSearchFragment = FragmentFactory.getInstance(getActivity()).createOrderSearch(this, this.portfolio);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, orderSearchFragment, "Order_Search");
			containerTag = "Order_Search";
			break;

		case 105:
			viewMode = viewId;
			accountSummaryFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("Account_Summary");
			if (accountSummaryFragment == null) accountSummaryFragment = FragmentFactory.getInstance(getActivity()).createAccountSummary(this);
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, accountSummaryFragment, "Account_Summary");
			containerTag = "Account_Summary";
			break;

		case 107:
			currentView = viewId;
			subscriptionFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("Subscription");

			argsBundle = new Bundle();
			// portfolioId may come from onTrade or restoreState, but symbolKey only from
			// restoreState.
			argsBundle.putString("SYMBOL_KEY", symbolKey);
			argsBundle.putString("PortfolioID", portfolioId);

			if (subscriptionFragment == null)
			{
				subscriptionFragment = FragmentFactory.getInstance(getActivity()).createSubscription(this);
				subscriptionFragment.setArguments(argsBundle);

			}
			else
			{
				subscriptionFragment.loadContent(argsBundle);
			}
			ft = getChildFragmentManager().beginTransaction().replace(R.id.container_trading, subscriptionFragment, "Subscription");
			containerTag = "Subscription";
			break;

		default:
			return;
		}
		// Each swap is recorded as a named back stack entry, so back returns to the previous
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
		// args must be non-null. Unlike the other hosts, this one also reads SYMBOL_KEY.
		symbol = args.getString("SYMBOL");
		transactionFrom = args.getByte("Transaction_From");
		transactionType = args.getByte("TransactionType");
		portfolioId = args.getString("PortfolioID");
		orderId = args.getString("OrderID");
		symbolKey = args.getString("SYMBOL_KEY");
	}

	@Override
	protected void restoreViewState(Bundle args)
	{
	}

	@Override
	public void prepareArguments(Bundle outState)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.host_trading, container, false);

		// Only the symbol is derived on this path. The transaction fields keep their current
		// values and are not used by view 0.
		if (savedInstanceState == null)
		{
			// if activity launches the very first time, show trading view by
			// default

			try
			{
				// With no order id the symbol is the first stock's key (symbol, exchange
				// and marketType). Otherwise the order id itself is used as the symbol.
				symbol = OrderManager2.getInstance().getOrderId() == null ? ((Stock) StockListManager.getInstance().getStocks().get(0)).toKey() : OrderManager2.getInstance().getOrderId();

			}
			catch (Exception e)
			{
				// This takes the text before the first semicolon; for a watchlist "A;B;C" it
				// yields "A", and with no semicolon the whole string is used.
				symbol = AppResources2.getInstance().getDefaultWatchlist(getActivity().getApplicationContext()).split(";")[0];
			}

			// A fresh start always uses view 0 with fixed transaction values, after a trading login
			// when no session is open.
			showViewAfterLogin(0);
		}
		else
		{
			// if activity resumed, find the original view (default to trading view if no view
			// saved)
			viewMode = savedInstanceState.getInt("VIEW");
			symbol = savedInstanceState.getString("SYMBOL");
			// Unlike the first-start path, this calls showView directly instead of going through
			// showViewAfterLogin.
			showView(viewMode);
		}

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	/**
	 * Shows the trade view for the given symbol, replacing any existing one
	 */
	public void setSymbol(String symbol)
	{
		// A new trade view is always built here, never found by tag. It receives only the symbol,
		// with no transaction bytes or ids.
		PollingFragment tradeView = FragmentFactory.getInstance(getActivity()).createTradeView(this);

		Bundle args = new Bundle();
		args.putString("SYMBOL", symbol);
		tradeView.setArguments(args);

		if (getChildFragmentManager().findFragmentByTag("TRADE_VIEW") != null)
		{
			// Flag 1 makes the pop inclusive: the TRADE_VIEW entry and everything above it are
			// removed before the new view is pushed.
			getChildFragmentManager().popBackStack("TRADE_VIEW", 1);
		}

		getChildFragmentManager().beginTransaction().replace(R.id.container_trading, tradeView, "TRADE_VIEW").addToBackStack("TRADE_VIEW")
				.commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// symbolKey, the transaction bytes and the portfolio and order ids are not written here,
		// so they do not survive through this bundle.
		outState.putInt("VIEW", viewMode);
		outState.putString("SYMBOL", symbol);

	}

	/**
	 * Opens the trade view with what the order list or ticket passes: symbol key, transaction
	 * source and type, portfolio and order.
	 */
	@Override
	public void onTrade(String symbol, byte transactionFrom, byte transactionType, String portfolioId, String orderId)
	{
		// Case 102 of showView reads these fields, so all of them are assigned before
		// onStatus(102).
		this.symbol = symbol;
		this.transactionFrom = transactionFrom;
		this.transactionType = transactionType;
		this.portfolioId = portfolioId;
		this.orderId = orderId;
		onStatus(102);
	}

}
