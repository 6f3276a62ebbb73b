package unnamed;

import android.content.DialogInterface;

class CancelSelectionListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    CancelSelectionListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The form is disabled, but submit is re-enabled afterwards, so only submit stays usable.
        fragment.setFormEnabled(false);
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
