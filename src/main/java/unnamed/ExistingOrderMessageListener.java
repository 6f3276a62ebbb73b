/*
 * Acknowledgement handler whose behaviour depends on the message type fixed when it was created.
 */
package unnamed;

import android.content.DialogInterface;

class ExistingOrderMessageListener implements DialogInterface.OnClickListener {
    final OrderFragment fragment;
    final int messageType;

    ExistingOrderMessageListener(OrderFragment fragment, int messageType) {
        this.fragment = fragment;
        this.messageType = messageType;
    }

    /**
     * Submit is re-enabled for every message type. Only type 4 also stops any timeout timer and
     * closes the entry.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.submitButton.setEnabled(true);
        // Logs which, the id of the pressed button, not the message type.
        DebugLog.d("Msg ID = " + which);
        if(this.messageType == 4) {
            // The timer is null-checked because it may never have been started.
            if(this.fragment.timeoutTimer != null) {
                this.fragment.timeoutTimer.cancel();
            }

            this.fragment.closeAfterCancel();
        }

    }
}
