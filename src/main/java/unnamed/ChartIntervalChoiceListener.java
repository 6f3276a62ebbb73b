/*
 * Applies the interval picked in the chart's interval dialog. The position is turned into a number
 * of seconds, stored in ChartListener.interval and passed to the chart with setInterval before the
 * dialog closes. The mapping must follow the order of R.array.chart_intraday_intervals and
 * R.array.chart_history_intervals. ChartListener picks which list to show from chart.intraday,
 * while this listener decides by period, so positions map correctly only while the two agree.
 */
package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartIntervalChoiceListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener listener;

    ChartIntervalChoiceListener(unnamed.ChartListener listener) {
        
        super();
        this.listener = listener;
    }
    
    /**
     * The same list position means different intervals depending on the current period. One day,
     * two days, six days and one week use the intraday list. All other periods use the history
     * list.
     */
    public void onClick(android.content.DialogInterface dialog, int which) {
        // Example: under ONE_MONTH, position 1 stores the seconds of HistoryInterval.WEEKLY, while
        // the same position under ONE_DAY stores the seconds of EVERY5MINUTES.
        Integer item = which;
        if((this.listener).period == ChartConstants.Period.ONE_DAY || (this.listener).period == ChartConstants.Period.TWO_DAYS || (this.listener).period == ChartConstants.Period.SIX_DAYS || (this.listener).period == ChartConstants.Period.ONE_WEEK) {
            // Positions 0 to 5 select the intraday intervals in list order. Any other position
            // keeps the current interval, which is still sent to the chart.
            if(item.intValue() == 0){
                (this.listener).interval = ChartConstants.IntradayInterval.EVERYMINUTE.getSeconds();
            } else {
                if(item.intValue() == 1){
                    (this.listener).interval = ChartConstants.IntradayInterval.EVERY5MINUTES.getSeconds();
                } else {
                    if(item.intValue() == 2){
                        (this.listener).interval = ChartConstants.IntradayInterval.EVERY10MINUTES.getSeconds();
                    } else {
                        if(item.intValue() == 3){
                            (this.listener).interval = ChartConstants.IntradayInterval.EVERY15MINUTES.getSeconds();
                        } else {
                            if(item.intValue() == 4){
                                (this.listener).interval = ChartConstants.IntradayInterval.EVERY30MINUTES.getSeconds();
                            } else {
                                if(item.intValue() == 5){
                                    (this.listener).interval = ChartConstants.IntradayInterval.EVERY60MINUTES.getSeconds();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Positions 0 to 3 select daily, weekly, monthly or quarterly. Any other position
            // keeps the current interval.
            if(item.intValue() == 0){
                (this.listener).interval = ChartConstants.HistoryInterval.DAILY.getSeconds();
            } else {
                if(item.intValue() == 1){
                    (this.listener).interval = ChartConstants.HistoryInterval.WEEKLY.getSeconds();
                } else {
                    if(item.intValue() == 2){
                        (this.listener).interval = ChartConstants.HistoryInterval.MONTHLY.getSeconds();
                    } else {
                        if(item.intValue() == 3){
                            (this.listener).interval = ChartConstants.HistoryInterval.QUARTERLY.getSeconds();
                        }
                    }
                }
            }
        }
        ((this.listener).chart).setInterval((this.listener).interval);
        dialog.dismiss();
    }
}
