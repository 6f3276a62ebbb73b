package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$16 implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    OrderEntryFragment$16(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The positive action runs before the dialog is dismissed, not after.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onPositiveAction();
        dialog.dismiss();
    }
}
