/*
 * Shows a title and text passed in at creation, with no data request and no listener registration,
 * so nothing needs undoing on destroy.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Shows a text already held, such as an announcement whose text came with the feed.
 */
public class DocumentViewerAlt extends ViewerDialogFragment {
    static final String[] EXTENSIONS = DocumentViewer.EXTENSIONS;

    public static DocumentViewerAlt newInstance(String title, String text) {
        DocumentViewerAlt fragment = new DocumentViewerAlt();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("TEXT", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = buildViewer(getArguments().getString("TITLE"), new HeldTextLinkClient(this), new HeldTextCloseListener(this));
        // The text is already in the arguments, so it is shown at once on the calling thread,
        // right after the viewer is built.
        showText(getArguments().getString("TEXT"));
        return dialog;
    }
}
