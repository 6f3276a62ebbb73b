package unnamed;

import android.content.DialogInterface;

class ConfirmAlertSymbolListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;
    final String message;

    ConfirmAlertSymbolListener(OrderFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null message does nothing, and this listener never dismisses the dialog itself.
        if (message != null) {
            // The setting decides between two paths: store the message as orderRef and
            // submit, or pass it to handleRequest with 3.
            if (AppResources2.getInstance().isShowCommisionInfo(fragment.getActivity())) {
                fragment.orderRef = message;
                OrderManager2.getInstance().submitOrder(fragment.createOrder());
            } else {
                fragment.handleRequest(3, message);
            }
        }
    }
}
