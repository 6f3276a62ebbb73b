/*
 * WebPageFragment hands this listener to buildViewer when it creates its dialog; the listener
 * keeps a reference to that fragment.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing when a button is pressed.
 */
class WebPageCloseListener implements DialogInterface.OnClickListener {
	final WebPageFragment fragment;

	WebPageCloseListener(WebPageFragment webpagefragment) {
		super();
		fragment = webpagefragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
