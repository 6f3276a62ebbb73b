package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of TradeRecord items: built by the fragment factory, filled by the screen's own work.
 */
public class TradeRecordAdapter extends ArrayAdapter<TradeRecord> {

    public TradeRecordAdapter(Context context, int resource, ArrayList<TradeRecord> items) {
        super(context, resource, items);
    }
}
