/*
 * Handles a pick in the lot list that PortfolioEditor.editStock shows. The picked row index
 * selects a lot from the list it was given, and PortfolioEditor then shows that lot's dialog with
 * an EditLotListener for Edit.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * Picks a lot from the stock's lot list and opens that lot's dialog, whose Edit reopens the lot
 * dialog through EditLotListener.
 */
class PickLotListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;
    final String stockKey;
    final Context context;
    final String portfolioKey;
    /**
     * The same list, in the same order, that editStock turned into the dialog labels, so a row
     * index points at exactly one lot.
     */
    final ArrayList<TickQuote> lots;
    final PortfolioItemAdapter adapter;
    final DataListenerType listenerType;

    PickLotListener(PortfolioEditor ref, String stockKey, Context context, String portfolioKey, ArrayList<TickQuote> lots, PortfolioItemAdapter adapter, DataListenerType listenerType) {
        this.editor = ref;
        this.stockKey = stockKey;
        this.context = context;
        this.portfolioKey = portfolioKey;
        this.lots = lots;
        this.adapter = adapter;
        this.listenerType = listenerType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TickQuote portfolioStock = lots.get(which);
        // EditLotListener receives this listener as well as the lot, which gives it the portfolio
        // key, stock key, adapter and listener type kept here.
        editor.showLotDialog(context, portfolioStock, new EditLotListener(this, portfolioStock));
    }
}
