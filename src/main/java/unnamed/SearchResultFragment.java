package unnamed;

import android.support.v4.app.Fragment;

/**
 * The search results: built by the fragment factory, filled by the screen's own work.
 */
public class SearchResultFragment extends Fragment {
    private FragmentListener listener;

    public SearchResultFragment(FragmentListener listener) {
        this.listener = listener;
    }
}
