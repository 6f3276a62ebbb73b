/*
 * Subclass adding nothing to SearchHostFragment; the listener goes straight to its constructor.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class ItemHostFragment extends SearchHostFragment {
    public ItemHostFragment(SearchTextListener listener) {
        super(listener);
    }
}
