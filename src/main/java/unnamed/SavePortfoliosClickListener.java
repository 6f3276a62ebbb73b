package unnamed;

import android.app.AlertDialog;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Applies the edited portfolio list, then closes the dialog.
 */
class SavePortfoliosClickListener implements View.OnClickListener {
    final PortfolioEditor this$0;
    final PortfolioListAdapter adapter;
    final AlertDialog dialog;

    SavePortfoliosClickListener(PortfolioEditor ref, PortfolioListAdapter adapter, AlertDialog dialog) {
        this.this$0 = ref;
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
        this.this$0.setPortfolios(portfolioMap);
        this.this$0.refreshView();
        // The listener is optional, and the change is applied either way.
        if (this.this$0.portfolioListener != null) {
            this.this$0.portfolioListener.onPortfolioChanged();
        }
        dialog.dismiss();
    }
}
