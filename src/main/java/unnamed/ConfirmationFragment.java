/*
 * Keeps one flag written by applyConfirmation; it starts false, and nothing in this class reads it
 * back.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Confirmation dialog whose button (ConfirmationAcceptListener) applies the confirmation.
 */
public class ConfirmationFragment extends DialogFragment {
    private boolean confirmed;

    public void applyConfirmation(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
