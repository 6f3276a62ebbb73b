/*
 * Dialog button handler that closes the dialog first and only then calls the order fragment's
 * onDialogClosed callback.
 */
package unnamed;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    DismissAndRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onDialogClosed();
    }
}
