package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Confirmation dialog: its positive button (ConfirmDialog$1) runs onConfirmed and then reload;
 * the other buttons ($2, $3) only close it.
 */
public class ConfirmDialog extends DialogFragment {

    public void onConfirmed() {
    }

    public void reload() {
    }
}
