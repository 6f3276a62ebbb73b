package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of StatLine items: built by the fragment factory, filled by the screen's own work.
 */
public class StatLineAdapter extends ArrayAdapter<StatLine> {

    public StatLineAdapter(Context context, int resource, List<StatLine> items) {
        super(context, resource, items);
    }
}
