/*
 * Adds nothing to StatLineAdapter; the row layout passed in decides which columns appear.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Position rows on the tablet; its row layout has the wider set of columns.
 */
public class SymbolAdapter extends StatLineAdapter {
	public SymbolAdapter(Context context, int resource, List<StatLine> items) {
		super(context, resource, items);
	}
}
