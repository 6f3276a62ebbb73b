package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$5 implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    OrderEntryFragment$5(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog first, then notifies the fragment that it closed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.onDialogClosed();
    }
}
