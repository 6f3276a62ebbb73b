/*
 * Dialog button handler that resends an existing order through the OrderFragment it holds: the
 * submission is prepared, the whole order form is locked, the request is sent, and only then is
 * the dialog closed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ExistingOrderResendListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ExistingOrderResendListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Preparation runs first. Then submit and all entry fields are locked and options hidden
     * (INVISIBLE, which keeps its space) before the request is sent.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.prepareSubmission();
        this.fragment.submitButton.setEnabled(false);
        this.fragment.expiryDateInput.setEnabled(false);
        this.fragment.stopPriceInput.setEnabled(false);
        this.fragment.disclosedQuantityInput.setEnabled(false);
        this.fragment.minimumFillInput.setEnabled(false);
        this.fragment.validityInput.setEnabled(false);
        this.fragment.quantityInput.setEnabled(false);
        this.fragment.orderTypeInput.setEnabled(false);
        this.fragment.priceInput.setEnabled(false);
        this.fragment.optionsPanel.setVisibility(View.INVISIBLE);
        this.fragment.submitRequest();
        // Dismissal comes last, so if submitRequest throws, the dialog stays open over a locked
        // form.
        dialog.dismiss();
    }
}
