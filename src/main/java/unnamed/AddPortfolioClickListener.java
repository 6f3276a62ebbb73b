/*
 * Click handler of the add-portfolio button; it passes its context, portfolio list and adapter to
 * PortfolioEditor.showPortfolioDialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.LinkedList;

/**
 * Opens the name dialog to add a new portfolio.
 */
class AddPortfolioClickListener implements View.OnClickListener {
    final PortfolioEditor editor;

    final Context context;
    /**
     * A raw LinkedList, so the element type is not checked here; it is the same list object the
     * dialog receives.
     */
    final LinkedList portfolios;
    final PortfolioListAdapter adapter;

    AddPortfolioClickListener(PortfolioEditor ref, Context context, LinkedList portfolios, PortfolioListAdapter adapter) {
        this.editor = ref;
        this.context = context;
        this.portfolios = portfolios;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 with position -1 means a new portfolio, not a rename.
        this.editor.showPortfolioDialog(context, portfolios, adapter, 0, -1);
    }
}
