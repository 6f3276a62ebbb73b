package unnamed;

import android.content.DialogInterface;

class ChartIndicatorsCancelListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener this$0;
    
    ChartIndicatorsCancelListener(unnamed.ChartListener this$0) {
        
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Selecting an item changes nothing and leaves the dialog open.
     */
    public void onClick(android.content.DialogInterface dialog, int item) {
    }
}
