/*
 * Dialog button listener held by DocumentViewer. Any closing of the dialog happens outside it.
 */
package unnamed;

import android.content.DialogInterface;

class AnnouncementCloseListener
		implements android.content.DialogInterface.OnClickListener {

	final DocumentViewer fragment;

	AnnouncementCloseListener(DocumentViewer documentviewer) {
		fragment = documentviewer;
	}

	/**
	 * The button press takes no action of its own.
	 */
	public void onClick(DialogInterface dialogInterface, int i) {

	}
}
