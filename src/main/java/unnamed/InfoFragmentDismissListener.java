/*
 * The constructor ignores its argument, so one handler works for any dialog; onClick acts only on
 * the dialog passed in.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The fragment is not kept.
 */
class InfoFragmentDismissListener implements DialogInterface.OnClickListener {
    InfoFragmentDismissListener(InfoFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
