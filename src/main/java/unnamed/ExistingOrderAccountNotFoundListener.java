/*
 * Dialog button handler tied to one OrderFragment and reaching it through its package-visible
 * fields.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderAccountNotFoundListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderAccountNotFoundListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog and re-enables submit, which was disabled earlier.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without this the submit button would stay disabled and the order could not be sent
        // again.
        this.fragment.submitButton.setEnabled(true);
    }
}
