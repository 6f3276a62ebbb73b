/*
 * Click handler for NoticeFragment's buttons: whichever button is pressed, it just closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The fragment is not kept.
 */
class NoticeFragmentDismissListener implements DialogInterface.OnClickListener {
    NoticeFragmentDismissListener(NoticeFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
