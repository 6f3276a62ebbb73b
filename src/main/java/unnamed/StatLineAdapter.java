/*
 * Fills a reused or newly inflated row with up to four TextViews from a StatLine, formatting the
 * numbers through TradeUtils.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Position rows: symbol, quantity, live price and market value (as PositionManager.recalculate
 * sets them), where the row layout has views for them.
 */
public class StatLineAdapter extends ArrayAdapter<StatLine> {
	private final int resource;

	public StatLineAdapter(Context context, int resource, List<StatLine> items) {
		super(context, resource, items);
		// The layout that getView inflates for new rows; reusing convertView assumes every row was
		// built from this same layout.
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
		StatLine line = getItem(position);
		setText(view, R.id.position_row_symbol, line.getCategory());
		// The adjusted count is formatted with 0 decimal places, and the bid spread and high rate
		// below with 2.
		setText(view, R.id.position_row_quantity, TradeUtils.formatAmount(line.getAdjustedCount(), 0, getContext()));
		setText(view, R.id.position_row_price, TradeUtils.formatAmount(line.getBidSpread(), 2, getContext()));
		setText(view, R.id.position_row_value, TradeUtils.formatAmount(line.getHighRate(), 2, getContext()));
		return view;
	}

	/**
	 * A missing id is skipped rather than failing, so row layouts that lack some of these views
	 * still work.
	 */
	private static void setText(View row, int id, String text) {
		TextView view = (TextView) row.findViewById(id);
		if (view != null) {
			view.setText(text);
		}
	}
}
