/*
 * Reuses TradeRecordAdapter unchanged for history rows, passing context, row layout and items
 * straight through.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * An order's history: one row per state the order went through.
 */
public class DetailListAdapter extends TradeRecordAdapter {
	public DetailListAdapter(Context context, int resource, List<TradeRecord> items) {
		super(context, resource, items);
	}
}
