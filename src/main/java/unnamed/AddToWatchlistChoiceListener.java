/*
 * A spinner selection listener that writes the chosen item into a one-element array. A caller can
 * give the same array to AddToWatchlistClickListener, so a selection writes the name and a click
 * reads it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AddToWatchlistChoiceListener implements AdapterView.OnItemSelectedListener {

    final StockListManager manager;
    /**
     * Single-slot holder: the item at the chosen position is written to selected[0] for later
     * reading.
     */
    final String[] selected;
    /**
     * Must be in the same order as the spinner's entries, because the spinner position indexes
     * this list directly.
     */
    final ArrayList items;

    AddToWatchlistChoiceListener (final StockListManager manager, final String[] selected, final ArrayList items) {
        this.manager = manager;
        this.selected = selected;
        this.items = items;
    }

    @Override
    public void onItemSelected (final AdapterView<?> adapter, final View v, final int pos, final long id) {
        // items must hold Strings. With no selection, selected[0] keeps whatever it held before.
        this.selected[0] = (String) this.items.get(pos);
    }

    @Override
    public void onNothingSelected (final AdapterView<?> arg0) {
    }

}
