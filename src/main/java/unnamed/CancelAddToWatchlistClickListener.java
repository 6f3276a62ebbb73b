package unnamed;

import android.app.AlertDialog;
import android.view.View;

class CancelAddToWatchlistClickListener implements View.OnClickListener {

    final StockListManager this$0;
    final AlertDialog dialog;

    CancelAddToWatchlistClickListener (final StockListManager this$0, final AlertDialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View view) {
        // Only dismisses; no stock is added and no watchlist changes.
        this.dialog.dismiss();
    }

}
