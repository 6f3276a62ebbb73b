package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$9 implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    OrderEntryFragment$9(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the dialog and re-enables submit, which was disabled earlier.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.submitButton.setEnabled(true);
    }
}
