/*
 * Array adapter of LabelValue entries for spinners, whose displayed row text is white or black
 * depending on the activity's theme at the time of each getView call. The row layout must yield a
 * TextView for the cast to succeed. Drop-down rows are not recoloured.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ThemedSpinnerAdapter extends ArrayAdapter<LabelValue> {
    final PortfolioFragment fragment;

    ThemedSpinnerAdapter(PortfolioFragment fragment, Context context, int textViewResourceId, List<LabelValue> objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches set a colour, so a reused view never keeps its previous colour.
        TextView view = (TextView) super.getView(position, convertView, parent);

        // White for the dark dialog theme, black otherwise.
        if (ThemeManager.getInstance().getThemeResId(fragment.getActivity()) == android.R.style.Theme_Holo_Dialog) {
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(Color.BLACK);
        }

        return view;
    }
}
