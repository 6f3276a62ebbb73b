/*
 * Acknowledgement handler that dismisses a reply dialog and then calls the OrderFragment's
 * onDialogClosed.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderRejectedReplyListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderRejectedReplyListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog first, then notifies the fragment that it closed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Submit state is not touched here; any reset is up to the fragment.
        this.fragment.onDialogClosed();
    }
}
