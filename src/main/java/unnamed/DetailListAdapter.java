package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of TradeRecord items: built by the fragment factory, filled by the screen's own work.
 */
public class DetailListAdapter extends ArrayAdapter<TradeRecord> {

    public DetailListAdapter(Context context, int resource, List<TradeRecord> items) {
        super(context, resource, items);
    }
}
