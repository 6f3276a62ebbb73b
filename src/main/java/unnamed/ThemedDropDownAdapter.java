/*
 * Array adapter of LabelValue entries whose row text colour follows the activity's current theme,
 * checked each time a row is built. Row layouts must produce a TextView, since the superclass view
 * is cast to one. Only the closed spinner row is recoloured, because getDropDownView is inherited
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ThemedDropDownAdapter extends ArrayAdapter<LabelValue> {
    final PortfolioFragment fragment;

    ThemedDropDownAdapter(PortfolioFragment fragment, Context context, int textViewResourceId, List<LabelValue> objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows have their colour set again on every call, so a theme change shows on the
        // next redraw.
        TextView view = (TextView) super.getView(position, convertView, parent);

        // Only the dark dialog theme selects white. Every other theme falls back to black.
        if (ThemeManager.getInstance().getThemeResId(fragment.getActivity()) == android.R.style.Theme_Holo_Dialog) {
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(Color.BLACK);
        }

        return view;
    }
}
