package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing when a button is pressed.
 */
class WebPageCloseListener implements DialogInterface.OnClickListener {
	final WebPageFragment this$0;

	WebPageCloseListener(WebPageFragment webpagefragment) {
		super();
		this$0 = webpagefragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
