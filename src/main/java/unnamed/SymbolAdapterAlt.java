/*
 * Passes its arguments straight to SymbolAdapter and adds no behaviour, so rows bind exactly as
 * there.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Position rows; it draws them as StatLineAdapter does, in the row layout it is given.
 */
public class SymbolAdapterAlt extends SymbolAdapter {

    public SymbolAdapterAlt(Context context, int resource, List<StatLine> items) {
        super(context, resource, items);
    }
}
