package unnamed;

import android.content.DialogInterface;

class ChartIndicatorsOkListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener this$0;
    
    ChartIndicatorsOkListener(unnamed.ChartListener this$0) {
        
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Only reads the selection count. Nothing changes and the dialog stays open.
     */
    public void onClick(android.content.DialogInterface dialog, int item) {
        (this.this$0).selectedIndicators.size();
    }
}
