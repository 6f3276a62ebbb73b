/*
 * A PortfolioFragment that only forwards the fragment listener and the TradeListener to its parent
 * constructor. All of its behaviour is inherited.
 */
package unnamed;

/**
 * The order properties pane of the tablet trade view: the order list beside the ticket, whose amend and
 * cancel load the order into the ticket (the TradeListener).
 */
public class QuoteViewFragment extends PortfolioFragment {
	public QuoteViewFragment(FragmentListener listener, TradeListener parentListener) {
		super(listener, parentListener);
	}
}
