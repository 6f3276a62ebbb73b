package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartPeriodChoiceListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener this$0;
    
    ChartPeriodChoiceListener(unnamed.ChartListener this$0) {
        
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Maps list positions 0 to 4 to a period. Any other position falls back to two years.
     */
    public void onClick(android.content.DialogInterface dialog, int item) {
        switch(item){
            case 0:{
                (this.this$0).period = ChartConstants.Period.ONE_DAY;
                break;
            }
            case 1:{
                (this.this$0).period = ChartConstants.Period.SIX_DAYS;
                break;
            }
            case 2:{
                (this.this$0).period = ChartConstants.Period.ONE_MONTH;
                break;
            }
            case 3:{
                (this.this$0).period = ChartConstants.Period.SIX_MONTHS;
                break;
            }
            case 4:{
                (this.this$0).period = ChartConstants.Period.ONE_YEAR;
                break;
            }
            default:{
                (this.this$0).period = ChartConstants.Period.TWO_YEARS;
                break;
            }
        }
        // Keeps the interval consistent with the new period. For intraday periods, an interval
        // above sixty minutes resets to one minute. For longer periods, the interval is raised to
        // at least daily.
        if ((this.this$0).period == ChartConstants.Period.ONE_DAY || (this.this$0).period == ChartConstants.Period.TWO_DAYS || (this.this$0).period == ChartConstants.Period.SIX_DAYS || (this.this$0).period == ChartConstants.Period.ONE_WEEK) {
            if ((this.this$0).interval > ChartConstants.IntradayInterval.EVERY60MINUTES.getSeconds()) {
                (this.this$0).interval = ChartConstants.IntradayInterval.EVERYMINUTE.getSeconds();
            }
        } else {
            if ((this.this$0).interval < ChartConstants.HistoryInterval.DAILY.getSeconds()) {
                (this.this$0).interval = ChartConstants.HistoryInterval.DAILY.getSeconds();
            }
        }
        ((this.this$0).chart).setPeriod((this.this$0).period, (this.this$0).interval);
        dialog.dismiss();
    }
}
