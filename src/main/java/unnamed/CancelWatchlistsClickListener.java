package unnamed;

import android.app.AlertDialog;
import android.view.View;

class CancelWatchlistsClickListener implements View.OnClickListener {

    final StockListManager this$0;
    final AlertDialog dialog;

    CancelWatchlistsClickListener (final StockListManager this$0, final AlertDialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    @Override//from class View.OnClickListener
    public void onClick (final View view) {
        // Only closes the dialog; no watchlist or stock state changes here.
        this.dialog.dismiss();
    }

}
