/*
 * A Fragment that only stores the FragmentListener given to its constructor.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class AlertHostView extends Fragment {
    private FragmentListener listener;

    public AlertHostView(FragmentListener listener) {
        this.listener = listener;
    }
}
