/*
 * Page that draws nothing: onCreateView returns a new empty FrameLayout each time.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Placeholder page that shows an empty view.
 */
public class BlankFragment extends Fragment {
    private FragmentListener listener;

    /**
     * The no-argument constructor lets the platform recreate the fragment, which then has no
     * listener.
     */
    public BlankFragment() {
    }

    public BlankFragment(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
