/*
 * A button handler on the portfolio edit dialog. It turns the adapter's portfolios into a map
 * keyed by code, gives the map to the editor through setPortfolios, refreshes the editor's view,
 * tells the optional portfolioListener and dismisses the dialog last. The editor holds the new map
 * before refreshView runs and before the listener hears of the change.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Applies the edited portfolio list, then closes the dialog.
 */
class SavePortfoliosClickListener implements View.OnClickListener {
    final PortfolioEditor editor;
    final PortfolioListAdapter adapter;
    final AlertDialog dialog;

    SavePortfoliosClickListener(PortfolioEditor ref, PortfolioListAdapter adapter, AlertDialog dialog) {
        this.editor = ref;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A LinkedHashMap keeps the adapter's order. With a duplicate code, the later portfolio
        // replaces the earlier one's value but keeps its first position.
        LinkedHashMap<String, Symbol> portfolioMap = new LinkedHashMap<>();
        for (Symbol portfolio : adapter.getPortfolios()) {
            portfolioMap.put(portfolio.code, portfolio);
        }
        this.editor.setPortfolios(portfolioMap);
        this.editor.refreshView();
        // The listener is optional, and the change is applied either way.
        if (this.editor.portfolioListener != null) {
            this.editor.portfolioListener.onPortfolioChanged();
        }
        dialog.dismiss();
    }
}
