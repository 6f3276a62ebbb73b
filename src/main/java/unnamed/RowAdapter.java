/*
 * A TradeRecordAdapter with nothing of its own; the row layout comes from the resource id the
 * caller passes.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Order rows on the tablet; its row layout has the wider set of columns.
 */
public class RowAdapter extends TradeRecordAdapter {
	public RowAdapter(Context context, int resource, List<TradeRecord> items) {
		super(context, resource, items);
	}
}
