/*
 * Array adapter of LabelValue entries that colours each row's text from the activity's theme each
 * time getView builds it. The superclass row must be a TextView because of the cast. Drop-down
 * rows keep the inherited ArrayAdapter styling, since only getView is overridden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ThemedItemAdapter extends ArrayAdapter<LabelValue> {
    final PortfolioFragment fragment;

    ThemedItemAdapter(PortfolioFragment fragment, Context context, int textViewResourceId, List<LabelValue> objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The colour is set on every call, including recycled views, so no row keeps a colour from
        // an earlier theme.
        TextView view = (TextView) super.getView(position, convertView, parent);

        // The dark dialog theme gives white text, and any other theme gives black.
        if (ThemeManager.getInstance().getThemeResId(fragment.getActivity()) == android.R.style.Theme_Holo_Dialog) {
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(Color.BLACK);
        }

        return view;
    }
}
