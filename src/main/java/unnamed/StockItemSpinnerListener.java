/*
 * Spinner listener that reads selectedItem from the fragment's own items list at the chosen
 * position, not from the spinner adapter. That list's order must match the spinner's rows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class StockItemSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PortfolioFragment fragment;

    StockItemSpinnerListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long rowId) {
        fragment.selectedItem = (String) fragment.items.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
