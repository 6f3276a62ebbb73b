/*
 * Dialog button listener built with a DocumentFragment; pressing the button runs no code of its
 * own.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing when a button is pressed.
 */
class NewsBodyCloseListener implements DialogInterface.OnClickListener {
	final DocumentFragment fragment;

	NewsBodyCloseListener(DocumentFragment documentfragment) {
		super();
		fragment = documentfragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
