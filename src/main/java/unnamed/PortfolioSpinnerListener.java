/*
 * Spinner listener that turns the chosen portfolio entry into the fragment's selectedPortfolio
 * string and logs it. An entry whose value is "*" selects every symbol in the trade session at
 * once.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class PortfolioSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PortfolioFragment fragment;

    PortfolioSpinnerListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long rowId) {
        if (((LabelValue) spinner.getAdapter().getItem(position)).getValue().equals("*")) {
            fragment.selectedPortfolio = "";

            // Builds a comma-separated list with a trailing comma: symbols A and B give "A,B,",
            // and no symbols leave it empty.
            for (int x = 0; x < TradeSession.getInstance2().getSymbols().size(); x++) {
                fragment.selectedPortfolio += (String) TradeSession.getInstance2().getSymbols().get(x) + ",";
            }
        } else {
            fragment.selectedPortfolio = (String) ((LabelValue) spinner.getAdapter().getItem(position)).getValue();
        }

        TradeUtils.logDebug("Requested Portfolio Spinner Selection : " + fragment.selectedPortfolio);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
