/*
 * Applies the period picked in the chart's period dialog. It sets ChartListener.period, adjusts
 * interval to fit the new period, passes both to chart.setPeriod and closes the dialog. Positions
 * follow ChartListener.PERIODS, whose last entry, TWO_YEARS, is also used for any other position.
 */
package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartPeriodChoiceListener implements DialogInterface.OnClickListener {
    final unnamed.ChartListener listener;
    
    ChartPeriodChoiceListener(unnamed.ChartListener listener) {
        
        super();
        this.listener = listener;
    }
    
    /**
     * Maps list positions 0 to 4 to a period. Any other position falls back to two years.
     */
    public void onClick(android.content.DialogInterface dialog, int item) {
        switch(item){
            case 0:{
                (this.listener).period = ChartConstants.Period.ONE_DAY;
                break;
            }
            case 1:{
                (this.listener).period = ChartConstants.Period.SIX_DAYS;
                break;
            }
            case 2:{
                (this.listener).period = ChartConstants.Period.ONE_MONTH;
                break;
            }
            case 3:{
                (this.listener).period = ChartConstants.Period.SIX_MONTHS;
                break;
            }
            case 4:{
                (this.listener).period = ChartConstants.Period.ONE_YEAR;
                break;
            }
            default:{
                (this.listener).period = ChartConstants.Period.TWO_YEARS;
                break;
            }
        }
        // Keeps the interval consistent with the new period. For intraday periods, an interval
        // above sixty minutes resets to one minute. For longer periods, the interval is raised to
        // at least daily.
        if ((this.listener).period == ChartConstants.Period.ONE_DAY || (this.listener).period == ChartConstants.Period.TWO_DAYS || (this.listener).period == ChartConstants.Period.SIX_DAYS || (this.listener).period == ChartConstants.Period.ONE_WEEK) {
            // Example: switching to ONE_DAY with a daily interval finds it above sixty minutes and
            // resets it to one minute, while a five-minute interval is kept.
            if ((this.listener).interval > ChartConstants.IntradayInterval.EVERY60MINUTES.getSeconds()) {
                (this.listener).interval = ChartConstants.IntradayInterval.EVERYMINUTE.getSeconds();
            }
        } else {
            // Example: a five-minute interval under ONE_MONTH is below daily and becomes daily,
            // while a weekly interval is kept.
            if ((this.listener).interval < ChartConstants.HistoryInterval.DAILY.getSeconds()) {
                (this.listener).interval = ChartConstants.HistoryInterval.DAILY.getSeconds();
            }
        }
        ((this.listener).chart).setPeriod((this.listener).period, (this.listener).interval);
        dialog.dismiss();
    }
}
