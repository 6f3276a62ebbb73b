package unnamed;

import android.content.DialogInterface;

class AddToWatchlistCancelPlaceholderListener implements DialogInterface.OnClickListener {

    final StockListManager this$0;

    AddToWatchlistCancelPlaceholderListener (final StockListManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Empty handler: a click here changes no watchlist state.
     */
    @Override
    public void onClick (final DialogInterface dialog, final int which) {

    }

}
