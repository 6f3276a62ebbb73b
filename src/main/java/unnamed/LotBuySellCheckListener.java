/*
 * Keeps the shared PortfolioEditor's sortOrder in step with a buy/sell checkbox, writing one
 * letter into the editor on every change of the box.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * Maps the checkbox state to a one-letter sort order.
 */
class LotBuySellCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PortfolioEditor editor;

    LotBuySellCheckListener(PortfolioEditor ref) {
        this.editor = ref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PortfolioEditor portfolioEditor = this.editor;
        // Unchecked gives 'S' and checked gives 'B'.
        char c = 'S';
        if (isChecked) {
            c = 'B';
        }
        // The field is written directly and nothing is refreshed here, so code reading sortOrder
        // sees the new letter on its next read.
        portfolioEditor.sortOrder = c;
    }
}
