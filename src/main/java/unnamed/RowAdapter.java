package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of TradeRecord items: built by the fragment factory, filled by the screen's own work.
 */
public class RowAdapter extends ArrayAdapter<TradeRecord> {

    public RowAdapter(Context context, int resource, ArrayList<TradeRecord> items) {
        super(context, resource, items);
    }
}
