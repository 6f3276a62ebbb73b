/*
 * Negative-button listener of the indicator dialog. It keeps the ChartListener, but its handler is
 * empty, so ticks already applied stay on the chart.
 */
package unnamed;

import android.content.DialogInterface;

class ChartIndicatorsCancelListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener listener;
    
    ChartIndicatorsCancelListener(unnamed.ChartListener listener) {
        
        super();
        this.listener = listener;
    }
    
    /**
     * Selecting an item changes nothing and leaves the dialog open.
     */
    public void onClick(android.content.DialogInterface dialog, int item) {
    }
}
