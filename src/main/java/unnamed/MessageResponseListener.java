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
        // Every button re-enables submit, and the log records which button was pressed.
        dialog.dismiss();
        fragment.submitButton.setEnabled(true);
        DebugLog.log("Msg ID = " + which);

        // Only code 4 goes further: it cancels any pending task and resets the order state.
        if (code == 4) {
            if (fragment.pendingTask != null) {
                fragment.pendingTask.cancel();
            }

            fragment.resetOrderState();
        }
    }
}
