/*
 * Both hooks are empty here, so confirming only dismisses unless a subclass overrides onConfirmed
 * or reload.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Confirmation dialog: its positive button (ConfirmDialogConfirmListener) runs onConfirmed and then reload;
 * the other buttons (ConfirmDialogCancelListener, ConfirmDialogCloseListener) only close it.
 */
public class ConfirmDialog extends DialogFragment {

    public void onConfirmed() {
    }

    public void reload() {
    }
}
