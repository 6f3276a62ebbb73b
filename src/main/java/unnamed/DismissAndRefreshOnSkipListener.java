/*
 * Dialog button handler that closes the dialog, then calls onDialogClosed on the order fragment so
 * it can update itself.
 */
package unnamed;

import android.content.DialogInterface;

class DismissAndRefreshOnSkipListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    DismissAndRefreshOnSkipListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onDialogClosed();
    }
}
