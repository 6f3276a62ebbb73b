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
        // This clears the form and then disables every action and input. The status view is hidden
        // but keeps its space.
        fragment.clearFields();
        fragment.submitButton.setEnabled(false);
        fragment.closeButton.setEnabled(false);

        // optionalButton is touched only when both it and optionalView exist.
        if (fragment.optionalButton != null && fragment.optionalView != null) {
            fragment.optionalButton.setEnabled(false);
        }

        fragment.priceField.setEnabled(false);
        fragment.quantityField.setEnabled(false);
        fragment.limitField.setEnabled(false);
        fragment.symbolField.setEnabled(false);
        fragment.stopField.setEnabled(false);
        fragment.typeField.setEnabled(false);

        fragment.statusView.setVisibility(View.INVISIBLE);

        // resetControls runs last, after all fields are disabled, and before the dialog is
        // dismissed.
        fragment.resetControls();
        dialog.dismiss();
    }
}
