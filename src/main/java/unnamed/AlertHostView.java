package unnamed;

import android.support.v4.app.Fragment;

/**
 * The alert page: built by the fragment factory, filled by the screen's own work.
 */
public class AlertHostView extends Fragment {
    private FragmentListener listener;

    public AlertHostView(FragmentListener listener) {
        this.listener = listener;
    }
}
