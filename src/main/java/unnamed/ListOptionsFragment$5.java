package unnamed;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The fragment is not kept.
 */
class ListOptionsFragment$5 implements DialogInterface.OnClickListener {
    ListOptionsFragment$5(ListOptionsFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
