/*
 * Adds nothing to NullFragment; the listener passes straight to its constructor.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class DetailFragment extends NullFragment {
    public DetailFragment(FragmentListener listener) {
        super(listener);
    }
}
