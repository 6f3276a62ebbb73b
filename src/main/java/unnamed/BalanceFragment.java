/*
 * Balance page that passes the host's listener on to NullFragment and adds nothing of its own.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class BalanceFragment extends NullFragment {
    public BalanceFragment(FragmentListener listener) {
        super(listener);
    }
}
