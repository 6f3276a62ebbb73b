/*
 * Order ticket pane that behaves exactly like OrderFragment, built with the same fragment
 * listener.
 */
package unnamed;

/**
 * The order ticket pane of the single-pane trade view.
 */
public class OrderBookFragment extends OrderFragment {
	public OrderBookFragment(FragmentListener listener) {
		super(listener);
	}
}
