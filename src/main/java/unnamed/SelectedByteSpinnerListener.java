/*
 * Spinner listener that stores the chosen entry's value as the fragment's selectedByte and
 * reapplies the filter immediately. Each entry value must be a Byte, because it is cast to one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SelectedByteSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PortfolioFragment fragment;

    SelectedByteSpinnerListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long rowId) {
        fragment.selectedByte = (Byte) ((LabelValue) spinner.getAdapter().getItem(position)).getValue();
        fragment.applyFilter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
