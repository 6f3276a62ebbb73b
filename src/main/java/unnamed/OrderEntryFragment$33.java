package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$33 implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    OrderEntryFragment$33(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the processing state, closes the dialog and re-enables submit.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.setProcessing(false);
        dialog.dismiss();
        this.fragment.submitButton.setEnabled(true);
    }
}
