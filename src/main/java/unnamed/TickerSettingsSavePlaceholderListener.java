/*
 * A dialog button handler for the ticker settings save button; its onClick does nothing, and it
 * holds the StockListManager it was built with.
 */
package unnamed;

import android.content.DialogInterface;

class TickerSettingsSavePlaceholderListener implements DialogInterface.OnClickListener {

    final StockListManager manager;

    TickerSettingsSavePlaceholderListener (final StockListManager manager) {
        this.manager = manager;
    }

    /**
     * Empty handler: a click here changes no watchlist or stock state.
     */
    @Override//from class DialogInterface.OnClickListener
    public void onClick (final DialogInterface dialog, final int which) {

    }

}
