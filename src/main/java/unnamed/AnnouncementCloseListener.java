package unnamed;

import android.content.DialogInterface;

class AnnouncementCloseListener
		implements android.content.DialogInterface.OnClickListener {

	final DocumentViewer this$0;

	AnnouncementCloseListener(DocumentViewer documentviewer) {
		this$0 = documentviewer;
	}

	/**
	 * The button press takes no action of its own.
	 */
	public void onClick(DialogInterface dialogInterface, int i) {

	}
}
