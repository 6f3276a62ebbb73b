/*
 * Positive-button handler that hands control to the OrderFragment's onPositiveAction and then
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderExpirySetListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderExpirySetListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The positive action runs before the dialog is dismissed, not after.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Submit is not re-enabled here; that is left to the fragment's action.
        this.fragment.onPositiveAction();
        dialog.dismiss();
    }
}
