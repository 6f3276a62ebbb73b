/*
 * Passes the context, the row layout resource and the caller's record list straight to
 * TradeRecordAdapter.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Order search rows.
 */
public class RowListAdapter extends TradeRecordAdapter {
	public RowListAdapter(Context context, int resource, List<TradeRecord> items) {
		super(context, resource, items);
	}
}
