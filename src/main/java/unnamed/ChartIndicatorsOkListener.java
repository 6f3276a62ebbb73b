/*
 * Positive-button listener of the indicator dialog. ChartIndicatorToggleListener has already
 * applied each tick, so confirming needs no chart change here.
 */
package unnamed;

import android.content.DialogInterface;

class ChartIndicatorsOkListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener listener;
    
    ChartIndicatorsOkListener(unnamed.ChartListener listener) {
        
        super();
        this.listener = listener;
    }
    
    /**
     * Only reads the selection count. Nothing changes and the dialog stays open.
     */
    public void onClick(android.content.DialogInterface dialog, int item) {
        (this.listener).selectedIndicators.size();
    }
}
