/*
 * Dialog button handler that takes the order fragment out of processing, closes the dialog and
 * lets the user submit again.
 */
package unnamed;

import android.content.DialogInterface;

class CancelSelectionListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    CancelSelectionListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Processing ends, and submit is re-enabled afterwards.
        fragment.setProcessing(false);
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
