/*
 * NullFragment subclass that only passes its listener to the superclass constructor.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class SearchFragment extends NullFragment {
    public SearchFragment(FragmentListener listener) {
        super(listener);
    }
}
