/*
 * Adds nothing to SimpleCursorAdapter: every argument is passed straight through, so each from
 * column is shown in the view with the matching to id.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * Binds the from columns of each cursor row to the to views of resource.
 */
public class CursorRowAdapter extends SimpleCursorAdapter {

    public CursorRowAdapter(Context context, int resource, Cursor c, String[] from, int[] to, int flags) {
        super(context, resource, c, from, to, flags);
    }
}
