/*
 * Behaves as the symbol detail page: the FragmentListener goes to the superclass, and the
 * TradeListener is kept in a field here.
 */
package unnamed;

/**
 * The detail quote built for a trade screen: the symbol detail page, keeping the trade listener.
 */
public class DetailQuoteFragment extends SymbolDetailFragment {
    private TradeListener parentListener;

    public DetailQuoteFragment(FragmentListener listener, TradeListener parentListener) {
        super(listener);
        this.parentListener = parentListener;
    }
}
