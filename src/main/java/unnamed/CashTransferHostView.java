/*
 * Support-library Fragment that keeps the given FragmentListener and overrides nothing, so it
 * supplies no view of its own.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class CashTransferHostView extends Fragment {
    private FragmentListener listener;

    public CashTransferHostView(FragmentListener listener) {
        this.listener = listener;
    }
}
