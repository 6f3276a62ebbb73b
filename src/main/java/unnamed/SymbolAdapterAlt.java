package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Rows of StatLine items: built by the fragment factory, filled by the screen's own work.
 */
public class SymbolAdapterAlt extends SymbolAdapter {

    public SymbolAdapterAlt(Context context, int resource, List<StatLine> items) {
        super(context, resource, items);
    }
}
