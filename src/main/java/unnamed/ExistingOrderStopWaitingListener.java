/*
 * Dialog button handler that stops waiting on the OrderFragment: processing is cleared first, then
 * the dialog is closed and submit is enabled again for another try.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderStopWaitingListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderStopWaitingListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the processing state, closes the dialog and re-enables submit.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.setProcessing(false);
        dialog.dismiss();
        this.fragment.submitButton.setEnabled(true);
    }
}
