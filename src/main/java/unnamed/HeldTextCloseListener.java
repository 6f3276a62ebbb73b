package unnamed;

import android.content.DialogInterface;

class HeldTextCloseListener
        implements android.content.DialogInterface.OnClickListener {

    final DocumentViewerAlt this$0;

    HeldTextCloseListener(DocumentViewerAlt documentvieweralt) {
        this$0 = documentvieweralt;
    }

    /**
     * The button press takes no action of its own.
     */
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
