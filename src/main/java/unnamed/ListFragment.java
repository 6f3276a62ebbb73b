package unnamed;

import android.support.v4.app.Fragment;

/**
 * The search results: built by the fragment factory, filled by the screen's own work.
 */
public class ListFragment extends Fragment {
    private FragmentListener listener;

    public ListFragment(FragmentListener listener) {
        this.listener = listener;
    }
}
