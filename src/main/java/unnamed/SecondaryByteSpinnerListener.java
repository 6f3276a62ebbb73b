/*
 * Spinner listener that stores the chosen entry's value as the fragment's secondaryByte and
 * reapplies the filter at once. Each entry value must be a Byte, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SecondaryByteSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PortfolioFragment fragment;

    SecondaryByteSpinnerListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long rowId) {
        fragment.secondaryByte = (Byte) ((LabelValue) spinner.getAdapter().getItem(position)).getValue();
        fragment.applyFilter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
