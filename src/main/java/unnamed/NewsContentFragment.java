/*
 * Placeholder content that takes a fragment listener and inherits NullFragment's empty behaviour.
 */
package unnamed;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class NewsContentFragment extends NullFragment {
    public NewsContentFragment(FragmentListener listener) {
        super(listener);
    }
}
