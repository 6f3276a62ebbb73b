/*
 * An empty NullFragment subclass that passes its listener to the superclass.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class AccountFragment extends NullFragment {
    public AccountFragment(FragmentListener listener) {
        super(listener);
    }
}
