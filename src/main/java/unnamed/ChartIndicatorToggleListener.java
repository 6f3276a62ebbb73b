/*
 * Multi-choice listener for the indicator dialog. Each tick or untick adds or removes one
 * indicator series on the owning ChartListener's chart and mirrors the change in its
 * selectedIndicators list. The list position becomes a ChartID through ChartListener.chartIdAt, so
 * the dialog's item order must match indicatorIds. After every add or remove, the chart's panels
 * are rebuilt with initPanels.
 */
package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartIndicatorToggleListener implements DialogInterface.OnMultiChoiceClickListener {
    final unnamed.ChartListener listener;
    
    ChartIndicatorToggleListener(unnamed.ChartListener listener) {
        
        super();
        this.listener = listener;
    }
    
    /**
     * Toggles one indicator series and keeps the chart and selectedIndicators in step.
     */
    public void onClick(android.content.DialogInterface dialog, int item, boolean isChecked) {
        try{
            // At or over the limit, only new checks are refused. Unchecking still proceeds, so the
            // count can drop back under the limit.
            if((this.listener).selectedIndicators.size() >= AppResources2.getInstance().getMaxNumberOfIndicators((this.listener).getActivity())) {
                if (isChecked) {
                    // The dialog is closed before the message opens. The refused series is never
                    // added, so the chart keeps its current indicators.
                    dialog.dismiss();
                    (this.listener).showMessage((this.listener).getActivity(), (this.listener).getActivity().getString(R.string.ind_max_exceeded), (this.listener).getActivity().getString(R.string.ind_max));
                    return;
                }
            }
            // A position beyond indicatorIds throws ArrayIndexOutOfBoundsException, which the
            // catch below logs.
            ChartConstants.ChartID chartId = ChartListener.chartIdAt(this.listener, item);
            ChartSeries series = null;
            if (isChecked) {
                // A repeated check adds no second series and no duplicate selection entry.
                if ((((this.listener).chart).hasSeries(chartId)) == false) {
                    ((this.listener).chart).addSeries(chartId, 0);
                    ((this.listener).chart).initPanels();
                    (this.listener).selectedIndicators.add(((this.listener).new Selection(chartId, item)));
                }
            } else {
                series = ((this.listener).chart).getSeries(chartId);
                // Unticking an indicator that has no series on the chart does nothing, and
                // selectedIndicators stays as it was.
                if (series != null) {
                    (((this.listener).chart).chartData).removeIndicator(series, ((this.listener).chart));
                    ((this.listener).chart).initPanels();
                    ChartListener.Selection del = null;
                    // Keeps the last matching selection. Removal waits until the loop ends,
                    // because removing inside a for-each would throw
                    // ConcurrentModificationException.
                    for (ChartListener.Selection s : (this.listener).selectedIndicators) {
                        // Entries are matched by reference, not with equals.
                        if (s.chartId == chartId) {
                            del = s;
                        }

                    }
                    if (del != null) {
                        (this.listener).selectedIndicators.remove(del);
                    }
                }
            }
        } catch(Exception exception) {
            // Any failure is logged and otherwise ignored, and the dialog stays open.
            Logger.logException(exception);
        }
    }
}
