/*
 * Dialog button handler that closes the dialog first and then switches the order fragment's submit
 * button back on.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterSkipListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterSkipListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
