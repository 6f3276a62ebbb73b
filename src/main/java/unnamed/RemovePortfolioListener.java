/*
 * A drag-sort remove callback that changes the caller's portfolios and removedPortfolios lists in
 * place. The adapter is notified after each call so the row disappears or reappears. Elements are
 * cast to Symbol, so both lists must hold Symbols, and position must be a valid index into
 * portfolios.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;

import net.pelnotix.android.ui.util.DragSort.DragSortListView;

/**
 * Handles removal of a row from the drag-sort list.
 */
class RemovePortfolioListener implements DragSortListView.RemoveListener {
    final PortfolioEditor editor;
    final LinkedList portfolios;
    final ArrayList removedPortfolios;
    final PortfolioListAdapter adapter;
    final Context context;

    RemovePortfolioListener(PortfolioEditor ref, LinkedList portfolios, ArrayList removedPortfolios, PortfolioListAdapter adapter, Context context) {
        this.editor = ref;
        this.portfolios = portfolios;
        this.removedPortfolios = removedPortfolios;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void remove(int position) {
        // Only active portfolios may be removed. Removed ones are kept in removedPortfolios, which
        // is filled before the remove so get(position) still names that portfolio.
        if (((Symbol) portfolios.get(position)).active) {
            removedPortfolios.add(portfolios.get(position));
            portfolios.remove(position);
            // Notifying after the removal lets the list drop the row it had already hidden during
            // the drag.
            adapter.notifyDataSetChanged();
            return;
        }
        // The list is refreshed even on refusal, then a non-editable message names the portfolio.
        adapter.notifyDataSetChanged();
        // The message puts the code before the localized text, so code P1 gives "P1 " followed by
        // the non-editable text.
        this.editor.showMessageDialog(context, ((Symbol) portfolios.get(position)).code + " " + context.getString(R.string.non_editable_portfolio), context.getString(R.string.non_editable_portfolio_title));
    }
}
