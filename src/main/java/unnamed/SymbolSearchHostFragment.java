/*
 * Passes the listener to SearchHostFragment and adds nothing of its own.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class SymbolSearchHostFragment extends SearchHostFragment {
    public SymbolSearchHostFragment(SearchTextListener listener) {
        super(listener);
    }
}
