package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing when a button is pressed.
 */
class DocumentFragment$6 implements DialogInterface.OnClickListener {
	final DocumentFragment this$0;

	DocumentFragment$6(DocumentFragment documentfragment) {
		super();
		this$0 = documentfragment;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
