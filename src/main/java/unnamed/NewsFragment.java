/*
 * Placeholder content that takes a fragment listener and inherits NullFragment's empty behaviour.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class NewsFragment extends NullFragment {
    public NewsFragment(FragmentListener listener) {
        super(listener);
    }
}
