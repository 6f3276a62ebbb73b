package unnamed;

import android.content.DialogInterface;

class DocumentViewerAlt$4
        implements android.content.DialogInterface.OnClickListener {

    final DocumentViewerAlt this$0;

    DocumentViewerAlt$4(DocumentViewerAlt documentvieweralt) {
        this$0 = documentvieweralt;
    }

    /**
     * The button press takes no action of its own.
     */
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
