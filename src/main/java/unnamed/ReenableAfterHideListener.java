/*
 * Dialog button handler that hides the dialog by dismissing it, then re-enables submit on the
 * order fragment.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterHideListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterHideListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
