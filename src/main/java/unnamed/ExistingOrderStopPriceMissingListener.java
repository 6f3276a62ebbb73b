/*
 * Dialog button handler that closes its dialog and gives the OrderFragment's submit button back,
 * so submitting can be tried again.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderStopPriceMissingListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderStopPriceMissingListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog and re-enables submit, which was disabled earlier.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.submitButton.setEnabled(true);
    }
}
