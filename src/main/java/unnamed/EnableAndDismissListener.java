/*
 * Dialog button handler that re-enables the order fragment's submit button and then dismisses the
 * dialog, in that order.
 */
package unnamed;

import android.content.DialogInterface;

class EnableAndDismissListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;

    EnableAndDismissListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitButton.setEnabled(true);
        dialog.dismiss();
    }
}
