package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$10 implements DialogInterface.OnClickListener {
    final OrderEntryFragment fragment;

    OrderEntryFragment$10(OrderEntryFragment fragment) {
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
