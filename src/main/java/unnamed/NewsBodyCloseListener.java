package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing when a button is pressed.
 */
class NewsBodyCloseListener implements DialogInterface.OnClickListener {
	final DocumentFragment this$0;

	NewsBodyCloseListener(DocumentFragment documentfragment) {
		super();
		this$0 = documentfragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
