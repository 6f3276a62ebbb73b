/*
 * Places one ChartListener fragment in container_advancedchart and hands it the SYMBOL extra of
 * the starting intent under the same key. The FragmentListener callbacks are left empty, so
 * nothing on this screen reacts to them.
 */
package net.pelnotix.android.ui.layouts.market;

import android.os.Bundle;

import net.pelnotix.android.ui.base.ActivityBase;

import unnamed.ChartListener;
import unnamed.FragmentListener;
import unnamed.R;

/**
 * Shows the advanced chart of the symbol in the extra SYMBOL over the whole screen.
 */
public class AdvancedChartActivity extends ActivityBase implements FragmentListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advancedchart;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setTitle(R.string.chart_title);
    }

    @Override
    protected void loadContent(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the chart; replacing it would
        // throw the restored one away.
        if (savedInstanceState != null) {
            return;
        }
        ChartListener chart = new ChartListener(this);
        Bundle args = new Bundle();
        // An intent without SYMBOL gives the chart a null symbol.
        args.putString("SYMBOL", getIntent().getStringExtra("SYMBOL"));
        chart.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_advancedchart, chart, "ADVANCED_CHART").commit();
    }

    @Override
    public void onStatus(int state) {
    }

    @Override
    public void onSave(Bundle state) {
    }

    @Override
    public void onRestore(Bundle state) {
    }
}
