/*
 * Sets search mode as soon as the superclass is built and before any view exists, so setupView
 * shows the search row and refresh sends searches.
 */
package unnamed;

/**
 * The order search: the order list that asks the server by symbol, side and days.
 */
public class OrderSearchFragment extends PortfolioFragment {
	public OrderSearchFragment(FragmentListener listener, TradeListener parentListener) {
		super(listener, parentListener);
		search = true;
	}
}
