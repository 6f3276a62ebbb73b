/*
 * Support Fragment that keeps the FragmentListener given to its constructor and defines no view of
 * its own.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class ListFragment extends Fragment {
    private FragmentListener listener;

    public ListFragment(FragmentListener listener) {
        this.listener = listener;
    }
}
