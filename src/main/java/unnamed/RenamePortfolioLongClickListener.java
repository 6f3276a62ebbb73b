/*
 * A long-click handler on the portfolio list. It reads the row's Symbol from the shared portfolios
 * list by position, so the list and the adapter must be in the same order. Active rows open the
 * editor's portfolio dialog with the list and the adapter. Inactive rows get the same non-editable
 * message that RemovePortfolioListener shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedList;

/**
 * A long click edits the portfolio name, but only for active portfolios.
 */
class RenamePortfolioLongClickListener implements AdapterView.OnItemLongClickListener {
    final PortfolioEditor editor;
    final LinkedList portfolios;
    final Context context;
    final PortfolioListAdapter adapter;

    RenamePortfolioLongClickListener(PortfolioEditor ref, LinkedList portfolios, Context context, PortfolioListAdapter adapter) {
        this.editor = ref;
        this.portfolios = portfolios;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is used directly as an index into portfolios, with no offset for headers.
        if (((Symbol) portfolios.get(position)).active) {
            // Mode 1 with the row position opens the dialog as a rename of that portfolio.
            this.editor.showPortfolioDialog(context, portfolios, adapter, 1, position);
        } else {
            // Inactive portfolios only get a message naming them.
            this.editor.showMessageDialog(context, ((Symbol) portfolios.get(position)).code + " " + context.getString(R.string.non_editable_portfolio), context.getString(R.string.non_editable_portfolio_title));
        }
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
