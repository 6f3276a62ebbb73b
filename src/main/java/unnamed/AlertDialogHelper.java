/*
 * Passes both listeners unchanged to PortfolioFragment and adds no behaviour of its own.
 */
package unnamed;

/**
 * The order properties pane of the single-pane trade view: the order list beside the ticket, whose amend
 * and cancel load the order into the ticket (the TradeListener).
 */
public class AlertDialogHelper extends PortfolioFragment {
	public AlertDialogHelper(FragmentListener listener, TradeListener parentListener) {
		super(listener, parentListener);
	}
}
