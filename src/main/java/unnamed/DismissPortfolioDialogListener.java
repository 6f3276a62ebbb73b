/*
 * Dialog button handler that does nothing but dismiss the clicked dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissPortfolioDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
