/*
 * Dialog button handler that dismisses the alert dialog passed to its constructor, not the dialog
 * that reports the click.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;

    DismissAlertListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        dialog.dismiss();
    }
}
