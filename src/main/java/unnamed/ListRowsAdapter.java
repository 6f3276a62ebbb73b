/*
 * Base adapter that shows a snapshot of a list that may be shared. shown() copies the live items
 * when they are first needed, dropping nulls, and notifyDataSetChanged throws the copy away so
 * that the next count or view takes a fresh one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list, one a item, each inflated from one layout and filled by bindRow. The rows are
 * the items as at the last notification: the feed may refill a list on its own thread, and the
 * list view must see it change only when told, on its thread.
 */
public abstract class ListRowsAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutId;
    protected List<T> items;
    /**
     * null means stale; the snapshot is rebuilt on the next read.
     */
    private List<T> shown;

    protected ListRowsAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    /**
     * Fills a row with its item.
     */
    protected abstract void bindRow(View row, T item);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The items the rows show, copied from the list at the first look after a notification.
     */
    @SuppressWarnings("unchecked")
    protected List<T> shown() {
        if (shown == null) {
            shown = new ArrayList<T>();
            // Looping over the array rather than the list means a change to the list during the
            // copy can't cause ConcurrentModificationException.
            for (Object item : items.toArray()) {
                // Nulls are dropped, so [A, null, B] shows two rows and getCount is 2.
                if (item != null) {
                    shown.add((T) item);
                }
            }
        }
        return shown;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before super, so anything the notification makes ask for rows gets the new
        // snapshot.
        shown = null;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public Object getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bindRow(convertView, shown().get(position));
        return convertView;
    }
}
