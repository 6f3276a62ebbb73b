/*
 * Dialog button handler that dismisses the dialog first and then calls the order fragment's
 * onDialogConfirmed callback.
 */
package unnamed;

import android.content.DialogInterface;

class DismissAndReloadListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    DismissAndReloadListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onDialogConfirmed();
    }
}
