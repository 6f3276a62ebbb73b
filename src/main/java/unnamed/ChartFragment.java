/*
 * NullFragment subclass that only forwards its FragmentListener to the parent constructor and adds
 * nothing.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class ChartFragment extends NullFragment {
    public ChartFragment(FragmentListener listener) {
        super(listener);
    }
}
