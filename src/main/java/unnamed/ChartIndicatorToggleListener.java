package unnamed;

import android.content.DialogInterface;

import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

class ChartIndicatorToggleListener implements DialogInterface.OnMultiChoiceClickListener {
    final unnamed.ChartListener this$0;
    
    ChartIndicatorToggleListener(unnamed.ChartListener this$0) {
        
        super();
        this.this$0 = this$0;
    }
    
    /**
     * Toggles one indicator series and keeps the chart and selectedIndicators in step.
     */
    public void onClick(android.content.DialogInterface dialog, int item, boolean isChecked) {
        try{
            // At or over the limit, only new checks are refused. Unchecking still proceeds, so the
            // count can drop back under the limit.
            if((this.this$0).selectedIndicators.size() >= AppResources2.getInstance().getMaxNumberOfIndicators((this.this$0).getActivity())) {
                if (isChecked) {
                    dialog.dismiss();
                    (this.this$0).showMessage((this.this$0).getActivity(), (this.this$0).getActivity().getString(R.string.ind_max_exceeded), (this.this$0).getActivity().getString(R.string.ind_max));
                    return;
                }
            }
            ChartConstants.ChartID chartId = ChartListener.chartIdAt(this.this$0, item);
            ChartSeries series = null;
            if (isChecked) {
                // A repeated check adds no second series and no duplicate selection entry.
                if ((((this.this$0).chart).hasSeries(chartId)) == false) {
                    ((this.this$0).chart).addSeries(chartId, 0);
                    ((this.this$0).chart).initPanels();
                    (this.this$0).selectedIndicators.add(((this.this$0).new Selection(chartId, item)));
                }
            } else {
                series = ((this.this$0).chart).getSeries(chartId);
                if (series != null) {
                    (((this.this$0).chart).chartData).removeIndicator(series, ((this.this$0).chart));
                    ((this.this$0).chart).initPanels();
                    ChartListener.Selection del = null;
                    // Keeps the last matching selection. Removal waits until the loop ends,
                    // because removing inside a for-each would throw
                    // ConcurrentModificationException.
                    for (ChartListener.Selection s : (this.this$0).selectedIndicators) {
                        if (s.chartId == chartId) {
                            del = s;
                        }

                    }
                    if (del != null) {
                        (this.this$0).selectedIndicators.remove(del);
                    }
                }
            }
        } catch(Exception exception) {
            // Any failure is logged and otherwise ignored, and the dialog stays open.
            Logger.logException(exception);
        }
    }
}
