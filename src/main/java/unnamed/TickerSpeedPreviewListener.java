/*
 * Lets a seek bar drive the ticker's item width as it moves. Each progress change is converted
 * from dp to pixels with this context's display metrics and passed straight to the TickerFragment.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Live preview of ticker item width while the seek bar moves; nothing is stored here.
 */
class TickerSpeedPreviewListener implements SeekBar.OnSeekBarChangeListener {

    final StockListManager manager;
    final TickerFragment tickerFragment;
    /**
     * Supplies the display metrics for the conversion, so the width follows the screen density of
     * this context.
     */
    final Context context;

    TickerSpeedPreviewListener (final StockListManager manager, final TickerFragment tickerFragment, final Context context) {
        this.manager = manager;
        this.tickerFragment = tickerFragment;
        this.context = context;
    }

    @Override//from class SeekBar.OnSeekBarChangeListener
    public void onProgressChanged (final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress is read as dp and converted to pixels, e.g. 100 at density 2.0 gives 200 px;
        // the cast drops fractions.
        this.tickerFragment.setItemWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progress,
                this.context.getResources().getDisplayMetrics()));
    }

    /**
     * Touch start and stop need no handling, since every intermediate progress value is already
     * applied in onProgressChanged.
     */
    @Override//from class SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch (final SeekBar seekBar) {

    }

    @Override//from class SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch (final SeekBar seekBar) {

    }

}
