/*
 * Dialog button handler that dismisses the dialog and then re-enables the order fragment's submit
 * button.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterCancelListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterCancelListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
