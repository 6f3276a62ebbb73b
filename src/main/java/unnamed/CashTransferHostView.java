package unnamed;

import android.support.v4.app.Fragment;

/**
 * The cash transfer page: built by the fragment factory, filled by the screen's own work.
 */
public class CashTransferHostView extends Fragment {
    private FragmentListener listener;

    public CashTransferHostView(FragmentListener listener) {
        this.listener = listener;
    }
}
