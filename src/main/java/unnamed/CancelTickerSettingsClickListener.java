/*
 * Undoes the ticker settings preview and closes the dialog. The ticker may have been resized while
 * the user adjusted the setting, so cancelling writes back the stored speed before dismissing. No
 * preference is saved here.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Cancel path of the ticker settings.
 */
class CancelTickerSettingsClickListener implements View.OnClickListener {

    final StockListManager manager;
    final TickerFragment tickerFragment;
    final Context context;
    final AlertDialog dialog;

    CancelTickerSettingsClickListener (final StockListManager manager, final TickerFragment tickerFragment, final Context context,
            final AlertDialog dialog) {
        this.manager = manager;
        this.tickerFragment = tickerFragment;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Example: a stored speed of 10 on a screen of density 2 gives setItemWidth(20).
     */
    @Override//from class View.OnClickListener
    public void onClick (final View view) {
        // Reverts the live preview to the stored ticker speed, converted from dp to pixels as
        // during preview.
        this.tickerFragment.setItemWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                PreferenceStore.getInstance().getTickerSpeed(this.context),
                this.context.getResources().getDisplayMetrics()));
        this.dialog.dismiss();
    }

}
