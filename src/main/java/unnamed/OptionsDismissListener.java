/*
 * Click handler for ListOptionsFragment's buttons: whichever button is pressed, it only closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The fragment is not kept.
 */
class OptionsDismissListener implements DialogInterface.OnClickListener {
    OptionsDismissListener(ListOptionsFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
