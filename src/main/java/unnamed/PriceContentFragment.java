/*
 * A PortfolioFragment whose constructor sets the inherited search flag to true.
 */
package unnamed;

/**
 * The order search on the tablet: the order list that asks the server by symbol, side and days.
 */
public class PriceContentFragment extends PortfolioFragment {
	public PriceContentFragment(FragmentListener listener, TradeListener parentListener) {
		super(listener, parentListener);
		search = true;
	}
}
