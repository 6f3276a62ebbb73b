/*
 * An order list built with no TradeListener, so the amend and cancel buttons in a row's detail
 * dialog open no ticket.
 */
package unnamed;

/**
 * The order list without a TradeListener: rows open the order's detail and history only.
 */
public class OrderListFragment extends PortfolioFragment {
	public OrderListFragment(FragmentListener listener) {
		super(listener, null);
	}
}
