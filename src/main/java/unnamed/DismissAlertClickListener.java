/*
 * View click handler that closes the alert dialog given at construction, so a button inside it can
 * dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissAlertClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
