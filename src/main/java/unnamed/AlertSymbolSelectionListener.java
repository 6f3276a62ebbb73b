/*
 * Turns a spinner selection into the selected key on AlertSetup. The key is read from the same
 * list that backs the spinner.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AlertSymbolSelectionListener implements AdapterView.OnItemSelectedListener {

    final AlertSetup outer;
    /**
     * Must match the spinner's rows position for position. The cast in onItemSelected assumes
     * every entry is a String.
     */
    final ArrayList items;

    AlertSymbolSelectionListener(final AlertSetup alertSetup, final ArrayList list) {
        super();
        this.outer = alertSetup;
        this.items = list;
    }

    /**
     * Hands the selected key to setSelectedItem, then clears the search text unless
     * skipTextReset is set. The flag is always reset, so it suppresses one clear only.
     */
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final String string = (String) this.items.get(position);
        this.outer.setSelectedItem(string);
        if (!this.outer.skipTextReset) {
            this.outer.searchText.setText("");
        }
        this.outer.skipTextReset = false;
    }

    /**
     * An empty selection leaves the current key and the search text as they are.
     */
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
