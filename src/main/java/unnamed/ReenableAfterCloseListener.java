/*
 * Dialog button handler that closes the dialog, then turns the order fragment's submit button back
 * on.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterCloseListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterCloseListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
