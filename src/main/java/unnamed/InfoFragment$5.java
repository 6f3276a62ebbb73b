package unnamed;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The fragment is not kept.
 */
class InfoFragment$5 implements DialogInterface.OnClickListener {
    InfoFragment$5(InfoFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
