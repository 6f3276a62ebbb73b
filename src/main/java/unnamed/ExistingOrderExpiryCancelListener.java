/*
 * Cancel handler that closes one AlertDialog captured at construction and leaves the order form
 * untouched.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ExistingOrderExpiryCancelListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;
    /**
     * The dialog closed on click; the button's own dialog closes only if this is that same dialog.
     */
    final AlertDialog alertDialog;

    ExistingOrderExpiryCancelListener(OrderFragment fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    /**
     * Dismisses the dialog captured at construction. The dialog argument is not used.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.alertDialog.dismiss();
    }
}
