/*
 * Dialog button handler that locks part of the order form: submit plus the symbol, stop price,
 * order type and validity fields. The price and quantity inputs stay editable.
 */
package unnamed;

import android.content.DialogInterface;

class DisableFieldsListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    DisableFieldsListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitButton.setEnabled(false);
        fragment.symbolField.setEnabled(false);
        fragment.stopPriceInput.setEnabled(false);
        fragment.orderTypeInput.setEnabled(false);
        fragment.validityInput.setEnabled(false);
    }
}
