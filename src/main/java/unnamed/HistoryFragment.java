/*
 * Subclass adding nothing to NullFragment; the listener goes straight to its constructor.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class HistoryFragment extends NullFragment {
    public HistoryFragment(FragmentListener listener) {
        super(listener);
    }
}
