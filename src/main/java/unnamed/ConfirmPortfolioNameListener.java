/*
 * Validates the trimmed name typed in the portfolio dialog. It then renames an entry or appends
 * one in the shared portfolios list and redraws the adapter, or it hands the editor an error text
 * and title for a message dialog. All state comes from the constructor, so the list, position and
 * mode are those captured when the dialog was built.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.LinkedList;

/**
 * Confirms the name dialog, adding a portfolio or renaming the one at position.
 */
class ConfirmPortfolioNameListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;
    final EditText nameInput;
    final LinkedList portfolios;
    final Context context;
    final int mode;
    final int position;
    final PortfolioListAdapter adapter;

    ConfirmPortfolioNameListener(PortfolioEditor editor, EditText nameInput, LinkedList portfolios, Context context, int mode, int position, PortfolioListAdapter adapter) {
        this.editor = editor;
        this.nameInput = nameInput;
        this.portfolios = portfolios;
        this.context = context;
        this.mode = mode;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is trimmed, so surrounding spaces never make it distinct or non-blank.
        String name = nameInput.getText().toString().trim();
        String message;
        int titleId;
        if (InputValidator.isNotBlank(name)) {
            // A candidate is built even for a rename, only to test contains, and is dropped
            // afterwards in that mode.
            Symbol portfolio = new Symbol(System.currentTimeMillis(), name);
            // Duplicate detection depends on how Portfolio defines equality. A rejected name falls
            // through to the message dialog below.
            if (!portfolios.contains(portfolio)) {
                // mode 1 renames the portfolio at the given position, otherwise a new one is added
                if (mode == 1) {
                    ((Symbol) portfolios.get(position)).code = name;
                } else {
                    // Added items start active and go to the end of the list.
                    portfolio.active = true;
                    portfolios.add(portfolio);
                }
                adapter.notifyDataSetChanged();
                // Success returns here, so no message dialog is shown.
                return;
            }
            message = context.getString(R.string.existing_portfolio_name);
            titleId = R.string.existing_portfolio_name_title;
        } else {
            message = context.getString(R.string.invalid_portfolio_name);
            titleId = R.string.invalid_portfolio_name_title;
        }
        this.editor.showMessageDialog(context, message, context.getString(titleId));
    }
}
