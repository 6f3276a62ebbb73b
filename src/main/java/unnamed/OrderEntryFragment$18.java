package unnamed;

import android.content.DialogInterface;

class OrderEntryFragment$18 implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    OrderEntryFragment$18(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * confirmed is set before the order is built and placed, so it already holds during those
     * calls.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.confirmed = true;
        dialog.dismiss();
        this.fragment.placeOrder(this.fragment.createOrder());
    }
}
