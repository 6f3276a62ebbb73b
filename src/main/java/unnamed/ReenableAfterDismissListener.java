/*
 * Dialog button handler that dismisses its dialog and then lets the user press the order
 * fragment's submit button again.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterDismissListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterDismissListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
