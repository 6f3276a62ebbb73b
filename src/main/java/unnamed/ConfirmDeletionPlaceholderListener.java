package unnamed;

import android.content.DialogInterface;

class ConfirmDeletionPlaceholderListener implements DialogInterface.OnClickListener {

    final StockListManager this$0;

    ConfirmDeletionPlaceholderListener (final StockListManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Empty handler: a click here changes no watchlist or stock state.
     */
    @Override//from class DialogInterface.OnClickListener
    public void onClick (final DialogInterface dialog, final int which) {

    }

}
