package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ClearAllDialogListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ClearAllDialogListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This prepares the resend and then disables every action and input. The options panel is
        // hidden but keeps its space.
        fragment.prepareSubmission();
        fragment.submitButton.setEnabled(false);
        fragment.clearButton.setEnabled(false);

        // optionalButton is touched only when both it and optionalView exist.
        if (fragment.optionalButton != null && fragment.optionalView != null) {
            fragment.optionalButton.setEnabled(false);
        }

        fragment.priceInput.setEnabled(false);
        fragment.quantityInput.setEnabled(false);
        fragment.validityInput.setEnabled(false);
        fragment.symbolField.setEnabled(false);
        fragment.stopPriceInput.setEnabled(false);
        fragment.orderTypeInput.setEnabled(false);

        fragment.optionsPanel.setVisibility(View.INVISIBLE);

        // submitRequest runs last, after all fields are disabled, and before the dialog is
        // dismissed.
        fragment.submitRequest();
        dialog.dismiss();
    }
}
