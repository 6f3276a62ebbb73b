/*
 * ArrayAdapter of OptionItem rows that recolours each row's text for the current theme, which
 * ThemeManager reports for the owning fragment's activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class SecondThemedOptionAdapter extends ArrayAdapter<OptionItem> {
    /**
     * Used to reach the activity for the theme lookup on every getView call, so getActivity must
     * not be null while rows are drawn.
     */
    final ListOptionsFragment fragment;

    SecondThemedOptionAdapter(ListOptionsFragment fragment, Context context, int resource, List items) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    /**
     * Row text colour follows the theme: id 1 gives white (-1 = 0xFFFFFFFF), any other black
     * (-16777216 = 0xFF000000). Rows must be TextViews.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)super.getView(position, convertView, parent);
        textView.setTextColor(ThemeManager.getInstance().getThemeResId(this.fragment.getActivity()) == 1?-1:-16777216);
        return textView;
    }
}
