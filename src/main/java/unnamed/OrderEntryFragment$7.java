package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$7 implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    OrderEntryFragment$7(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog first, then tells the fragment the user confirmed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.onDialogConfirmed();
    }
}
