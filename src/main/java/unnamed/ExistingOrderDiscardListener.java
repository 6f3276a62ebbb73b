/*
 * Button handler that passes a confirmation on to its OrderFragment, which decides what follows.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderDiscardListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderDiscardListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog first, then tells the fragment the user confirmed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Called with the dialog already closed.
        this.fragment.onDialogConfirmed();
    }
}
