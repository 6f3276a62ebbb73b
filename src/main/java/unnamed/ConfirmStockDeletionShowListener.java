/*
 * Rebinds both buttons of a stock deletion AlertDialog once it is shown. Confirming removes the
 * stock at position from WatchlistManager, from the edited stocks copy and from the watchlist
 * StockListManager holds under key, then redraws; cancelling only redraws. Position and key are
 * fixed at construction.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.LinkedList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Stock delete confirmation; buttons are rebound on show, so each click dismisses explicitly.
 */
class ConfirmStockDeletionShowListener implements DialogInterface.OnShowListener {

    final StockListManager manager;
    final AlertDialog dialog;
    final LinkedList stocks;
    final int position;
    final String key;
    final StockAdapter adapter;

    ConfirmStockDeletionShowListener (final StockListManager manager, final AlertDialog dialog, final LinkedList stocks,
            final int position, final String key, final StockAdapter adapter) {
        this.manager = manager;
        this.dialog = dialog;
        this.stocks = stocks;
        this.position = position;
        this.key = key;
        this.adapter = adapter;
    }

    @Override//from class DialogInterface.OnShowListener
    public void onShow (final DialogInterface dialogInterface) {
        // getButton gives the buttons only after the dialog is shown, which is why they are bound
        // in onShow.
        final Button posBtn = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button negBtn = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        posBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Handle posBtn click
                final Stock stock = (Stock) ConfirmStockDeletionShowListener.this.stocks.get(ConfirmStockDeletionShowListener.this.position);
                // Removal by key runs first; then the row leaves this copy by index and the stored
                // watchlist by equals, which removes only the first matching element.
                WatchlistManager.getInstance().removeStock(stock.toKey());
                // This remove shifts later rows down one.
                ConfirmStockDeletionShowListener.this.stocks.remove(ConfirmStockDeletionShowListener.this.position);
                // The watchlist under key loses the same stock; its rows may be in another order
                // than this edited copy.
                ConfirmStockDeletionShowListener.this.manager.getWatchlist(ConfirmStockDeletionShowListener.this.key)
                        .remove(stock);
                ConfirmStockDeletionShowListener.this.adapter.notifyDataSetChanged();
                ConfirmStockDeletionShowListener.this.dialog.dismiss();

            }

        });

        // Cancel removes nothing but still redraws the list before dismissing.
        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Handle negBtn click
                ConfirmStockDeletionShowListener.this.adapter.notifyDataSetChanged();
                ConfirmStockDeletionShowListener.this.dialog.dismiss();

            }

        });
    }

}
