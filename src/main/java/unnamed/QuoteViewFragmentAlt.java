/*
 * A NullFragment subclass that takes a TradeListener but passes only the fragment listener to its
 * parent.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class QuoteViewFragmentAlt extends NullFragment {
    public QuoteViewFragmentAlt(FragmentListener listener, TradeListener parentListener) {
        super(listener);
    }
}
