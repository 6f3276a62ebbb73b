package unnamed;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The fragment is not kept.
 */
class NoticeFragment$6 implements DialogInterface.OnClickListener {
    NoticeFragment$6(NoticeFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
