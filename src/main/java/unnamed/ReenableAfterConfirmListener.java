/*
 * Dialog button handler that dismisses the dialog first and afterwards enables the order
 * fragment's submit button again.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterConfirmListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterConfirmListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
