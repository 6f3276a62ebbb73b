package unnamed;

import android.content.DialogInterface;

class ListOptionsFragment$7$1 implements DialogInterface.OnClickListener {

	private final ListOptionsFragment$7 parent;

	ListOptionsFragment$7$1(ListOptionsFragment$7 parent) {
		this.parent = parent;
	}

	/**
	 * Only dismisses the dialog. The stored parent is never read.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
