/*
 * Rebinds the buttons of a watchlist deletion AlertDialog after it shows. Confirming checks the
 * pinned flag of the watchlist at position. A pinned one is deleted by name through the
 * StockListManager singleton, reported to the manager field and removed from the edited list; any
 * other one only produces a warning that names it. Cancel and both confirm paths notify the
 * adapter and dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.LinkedList;

import net.pelnotix.android.shared.util.Watchlist;

/**
 * Buttons are rebound once the dialog shows, which replaces the default auto-dismiss; every path
 * dismisses explicitly.
 */
class ConfirmWatchlistDeletionShowListener implements DialogInterface.OnShowListener {

    final StockListManager manager;
    final AlertDialog dialog;
    /**
     * Raw list holding Watchlist items; every read casts the element, so a wrong type fails only
     * when a button is clicked, and every read uses the same captured position.
     */
    final LinkedList watchlists;
    final int position;
    final WatchlistAdapter adapter;
    final Context context;

    ConfirmWatchlistDeletionShowListener (final StockListManager manager, final AlertDialog dialog, final LinkedList watchlists,
            final int position, final WatchlistAdapter adapter, final Context context) {
        this.manager = manager;
        this.dialog = dialog;
        this.watchlists = watchlists;
        // position is fixed at construction and must still point at the same watchlist when a
        // button is clicked.
        this.position = position;
        this.adapter = adapter;
        this.context = context;
    }

    @Override//from class DialogInterface.OnShowListener
    public void onShow (final DialogInterface dialogInterface) {
        // The buttons exist only once the dialog is shown, so they are fetched here rather than in
        // the constructor.
        final Button posBtn = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button negBtn = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        posBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Handle posBtn click
                if (((Watchlist) ConfirmWatchlistDeletionShowListener.this.watchlists.get(ConfirmWatchlistDeletionShowListener.this.position))
                        .pinned) {
                    // Only pinned watchlists are deleted. The name to delete is looked up by id,
                    // not read from the item, which may have been renamed in this dialog.
                    final String watchlistToDelete = StockListManager.getInstance()
                            .getWatchlistName(((Watchlist) ConfirmWatchlistDeletionShowListener.this.watchlists.get(ConfirmWatchlistDeletionShowListener.this.position)).id);
                    // Name lookup and deletion go through StockListManager.getInstance(), while
                    // the report and the warning go through the manager field.
                    StockListManager.getInstance()
                            .deleteWatchlist(watchlistToDelete);
                    // Order: delete by name, report the deletion, then drop the row at position
                    // and redraw.
                    ConfirmWatchlistDeletionShowListener.this.manager.onWatchlistDeleted(watchlistToDelete);
                    // position is an int, so this remove drops the element at that index and
                    // shifts later rows down by one.
                    ConfirmWatchlistDeletionShowListener.this.watchlists.remove(ConfirmWatchlistDeletionShowListener.this.position);
                    ConfirmWatchlistDeletionShowListener.this.adapter.notifyDataSetChanged();
                } else {
                    // Unpinned lists are kept; the adapter is still notified and a warning naming
                    // the list is shown.
                    ConfirmWatchlistDeletionShowListener.this.adapter.notifyDataSetChanged();
                    // The message is the watchlist's name, one space, then the non_editable_wl
                    // text, with non_editable_wl_title as the title.
                    ConfirmWatchlistDeletionShowListener.this.manager.showWarningDialog(ConfirmWatchlistDeletionShowListener.this.context
                            , ConfirmWatchlistDeletionShowListener.this.manager.getWatchlistName(((Watchlist) ConfirmWatchlistDeletionShowListener.this.watchlists
                                    .get(ConfirmWatchlistDeletionShowListener.this.position))
                                    .id) + " " + ConfirmWatchlistDeletionShowListener.this.context.getString(R.string.non_editable_wl)
                            , ConfirmWatchlistDeletionShowListener.this.context.getString(R.string.non_editable_wl_title));
                }
                // Dismissed here on both branches because the button's default handler was
                // replaced.
                ConfirmWatchlistDeletionShowListener.this.dialog.dismiss();
            }

        });

        // Cancel keeps the watchlist but still notifies the adapter before dismissing.
        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Handle negBtn click
                ConfirmWatchlistDeletionShowListener.this.adapter.notifyDataSetChanged();
                ConfirmWatchlistDeletionShowListener.this.dialog.dismiss();

            }

        });
    }

}
