/*
 * Dialog button handler that closes the notice dialog and then re-enables the order fragment's
 * submit button.
 */
package unnamed;

import android.content.DialogInterface;

class ReenableAfterNoticeListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    ReenableAfterNoticeListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
    }
}
