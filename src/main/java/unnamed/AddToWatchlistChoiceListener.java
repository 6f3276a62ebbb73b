package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AddToWatchlistChoiceListener implements AdapterView.OnItemSelectedListener {

    final StockListManager this$0;
    /**
     * Single-slot holder: the item at the chosen position is written to selected[0] for later
     * reading.
     */
    final String[] selected;
    final ArrayList items;

    AddToWatchlistChoiceListener (final StockListManager this$0, final String[] selected, final ArrayList items) {
        this.this$0 = this$0;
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
