package unnamed;

import android.content.DialogInterface;

class ConfirmAndSubmitListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ConfirmAndSubmitListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before submitting, so it is already true when placeOrder runs.
        fragment.confirmed = true;
        dialog.dismiss();
        fragment.placeOrder(fragment.createOrder());
    }
}
