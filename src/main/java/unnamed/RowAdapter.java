package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of TradeRecord items: built by the fragment factory, filled by the screen's own work.
 */
public class RowAdapter extends TradeRecordAdapter {

    public RowAdapter(Context context, int resource, ArrayList<TradeRecord> items) {
        super(context, resource, items);
    }
}
