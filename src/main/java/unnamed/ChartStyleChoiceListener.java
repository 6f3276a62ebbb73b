/*
 * Applies the base style picked in the chart's style dialog to the owning ChartListener's chart.
 * Positions 0 to 5 follow R.array.chart_styles in the order area, candle, OHLC, HLC, line, bar, so
 * the array and these checks must change together. Only the chart is changed; no ChartListener
 * field stores the style, so it is not saved along with the symbol.
 */
package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartStyleChoiceListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener listener;

    ChartStyleChoiceListener(unnamed.ChartListener listener) {
        
        super();
        this.listener = listener;
    }
    
    /**
     * Maps list positions 0 to 5 to a base chart style. Any other position leaves the style
     * unchanged, but the dialog is still dismissed.
     */
    public void onClick(android.content.DialogInterface dialog, int which) {
        // Boxed only to call intValue; each branch compares the plain int value.
        Integer item = which;
        if(item.intValue() == 0){
            ((this.listener).chart).setBaseStyle(ChartConstants.ChartStyle.AREA);
        } else {
            if(item.intValue() == 1){
                ((this.listener).chart).setBaseStyle(ChartConstants.ChartStyle.CANDLE);
            } else {
                if(item.intValue() == 2){
                    ((this.listener).chart).setBaseStyle(ChartConstants.ChartStyle.OHLC);
                } else {
                    if(item.intValue() == 3){
                        ((this.listener).chart).setBaseStyle(ChartConstants.ChartStyle.HLC);
                    } else {
                        if(item.intValue() == 4){
                            ((this.listener).chart).setBaseStyle(ChartConstants.ChartStyle.LINE);
                        } else {
                            if(item.intValue() == 5){
                                ((this.listener).chart).setBaseStyle(ChartConstants.ChartStyle.BAR);
                            }
                        }
                    }
                }
            }
        }
        dialog.dismiss();
    }
}
