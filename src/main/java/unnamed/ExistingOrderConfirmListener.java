/*
 * Handler that, on confirmation, builds an order from the fragment's form and places it.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderConfirmListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderConfirmListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * confirmed is set before the order is built and placed, so it already holds during those
     * calls.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.confirmed = true;
        dialog.dismiss();
        // createOrder runs first, so the order reflects the form as it stands when the button is
        // pressed.
        this.fragment.placeOrder(this.fragment.createOrder());
    }
}
