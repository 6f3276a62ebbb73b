/*
 * Dialog button handler that dismisses the dialog and afterwards lets the order fragment react
 * through its onDialogClosed callback.
 */
package unnamed;

import android.content.DialogInterface;

class DismissAndRefreshOnCloseListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    DismissAndRefreshOnCloseListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onDialogClosed();
    }
}
