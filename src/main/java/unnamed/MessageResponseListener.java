/*
 * Dialog button handler for a message whose code is fixed at construction. Every click dismisses
 * the dialog, re-enables submit and logs the clicked button.
 */
package unnamed;

import android.content.DialogInterface;

class MessageResponseListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;
    final int code;

    MessageResponseListener(OrderFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
        // The logged number is the button index passed in which; the stored code is not logged.
        DebugLog.log("Msg ID = " + which);

        // Only code 4 goes further: it cancels any timeout timer and closes the entry.
        if (code == 4) {
            if (fragment.timeoutTimer != null) {
                fragment.timeoutTimer.cancel();
            }

            fragment.closeAfterCancel();
        }
    }
}
