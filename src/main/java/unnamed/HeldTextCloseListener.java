/*
 * Button listener for DocumentViewerAlt with an empty onClick; pressing the button has only the
 * dialog's own effect.
 */
package unnamed;

import android.content.DialogInterface;

class HeldTextCloseListener
        implements android.content.DialogInterface.OnClickListener {

    final DocumentViewerAlt fragment;

    HeldTextCloseListener(DocumentViewerAlt documentvieweralt) {
        fragment = documentvieweralt;
    }

    /**
     * The button press takes no action of its own.
     */
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
