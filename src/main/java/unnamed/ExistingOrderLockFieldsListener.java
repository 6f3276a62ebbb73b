/*
 * Button handler that freezes an OrderFragment's form, so no order can be edited or sent from it.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderLockFieldsListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderLockFieldsListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Locks submit, clear and the main entry fields. The dialog itself is not dismissed here.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Nothing here turns these back on; handlers such as the message and price-range cancel
        // ones re-enable only submit.
        this.fragment.submitButton.setEnabled(false);
        this.fragment.clearButton.setEnabled(false);
        this.fragment.quantityInput.setEnabled(false);
        this.fragment.orderTypeInput.setEnabled(false);
        this.fragment.priceInput.setEnabled(false);
        this.fragment.validityInput.setEnabled(false);
    }
}
