package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartStyleChoiceListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener this$0;

    ChartStyleChoiceListener(unnamed.ChartListener this$0) {
        
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Maps list positions 0 to 5 to a base chart style. Any other position leaves the style
     * unchanged, but the dialog is still dismissed.
     */
    public void onClick(android.content.DialogInterface dialog, int which) {
        Integer item = which;
        if(item.intValue() == 0){
            ((this.this$0).chart).setBaseStyle(ChartConstants.ChartStyle.AREA);
        } else {
            if(item.intValue() == 1){
                ((this.this$0).chart).setBaseStyle(ChartConstants.ChartStyle.CANDLE);
            } else {
                if(item.intValue() == 2){
                    ((this.this$0).chart).setBaseStyle(ChartConstants.ChartStyle.OHLC);
                } else {
                    if(item.intValue() == 3){
                        ((this.this$0).chart).setBaseStyle(ChartConstants.ChartStyle.HLC);
                    } else {
                        if(item.intValue() == 4){
                            ((this.this$0).chart).setBaseStyle(ChartConstants.ChartStyle.LINE);
                        } else {
                            if(item.intValue() == 5){
                                ((this.this$0).chart).setBaseStyle(ChartConstants.ChartStyle.BAR);
                            }
                        }
                    }
                }
            }
        }
        dialog.dismiss();
    }
}
