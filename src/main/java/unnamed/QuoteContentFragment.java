/*
 * A PortfolioFragment that passes both listeners to its parent and adds nothing else.
 */
package unnamed;

/**
 * The order list on the tablet.
 */
public class QuoteContentFragment extends PortfolioFragment {
	public QuoteContentFragment(FragmentListener listener, TradeListener parentListener) {
		super(listener, parentListener);
	}
}
