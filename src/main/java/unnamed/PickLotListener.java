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
    final PortfolioEditor this$0;
    final String val$c;
    final Context val$d;
    final String val$e;
    final ArrayList<TickQuote> val$f;
    final PortfolioItemAdapter val$h;
    final DataListenerType val$i;

    PickLotListener(PortfolioEditor ref, String stockKey, Context context, String portfolioKey, ArrayList<TickQuote> lots, PortfolioItemAdapter adapter, DataListenerType listenerType) {
        this.this$0 = ref;
        this.val$c = stockKey;
        this.val$d = context;
        this.val$e = portfolioKey;
        this.val$f = lots;
        this.val$h = adapter;
        this.val$i = listenerType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TickQuote portfolioStock = val$f.get(which);
        this$0.showLotDialog(val$d, portfolioStock, new EditLotListener(this, portfolioStock));
    }
}
