/*
 * Dialog button handler that dismisses the dialog, then makes the order fragment's submit button
 * clickable again.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterRetryListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterRetryListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
