/*
 * Plain support Fragment that keeps the listener it is given and creates no view of its own.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Placeholder page with no view.
 */
public class NullContentFragment extends Fragment {
    private FragmentListener listener;

    public NullContentFragment(FragmentListener listener) {
        this.listener = listener;
    }
}
