/*
 * Accept handler for a dialog tied to an order reference; it either submits at once or sends a
 * request through the fragment.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderPriceRangeAcceptListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;
    final String orderRef;

    ExistingOrderPriceRangeAcceptListener(OrderFragment fragment, String orderRef) {
        this.fragment = fragment;
        this.orderRef = orderRef;
    }

    /**
     * A null orderRef does nothing, and the dialog stays open. With commission info shown, the ref
     * is stored before the order is built and submitted. Otherwise it goes to handleRequest.
     */
    public void onClick(DialogInterface dialog, int which) {
        if(this.orderRef != null) {
            // For example, with commission info on and ref R, the fragment keeps R and
            // OrderManager2 receives the newly built order.
            if(AppResources2.getInstance().isShowCommisionInfo(this.fragment.getActivity())) {
                this.fragment.orderRef = this.orderRef;
                OrderManager2.getInstance().submitOrder(this.fragment.createOrder());
            } else {
                // The ref is passed directly, and the fragment's orderRef field is left as it was.
                this.fragment.handleRequest(3, this.orderRef);
            }
        }

    }
}
