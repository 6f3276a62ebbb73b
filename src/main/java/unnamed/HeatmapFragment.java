/*
 * Shows a heat map of stocks and redraws it when the price manager reports a newer heat map
 * timestamp. The constructor takes the data source, activity, tree and zoom level and records the
 * timestamp of the tree it was given. onCreateView reports the title to the listener and wraps a
 * MapLayoutView in a FrameLayout holder. onPoll compares timestamps and, on a change, builds a
 * fresh tree with MarketTreeBuilder and swaps the holder's child. The layout id is 0 and the setup
 * hooks are empty because the view is built in code.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.pelnotix.android.ui.widgets.heatmap.MapLayoutView;

public class HeatmapFragment extends PollingFragment {
    int level = -1;
    ValueChangeListener dataSource;
    TreemapNode tree;
    Activity activity;
    FrameLayout mapHolder;
    long treeTimestamp;


    public HeatmapFragment(ValueChangeListener dataSource, Activity activity, TreemapNode tree, int level, FragmentListener listener) {
        super(listener);
        // Cancels a news topic with the dispatcher as soon as the fragment is constructed, before
        // any view exists.
        RequestDispatcher2.getInstance().cancelNewsTopic("ADSM", "ADSM");
        this.dataSource = dataSource;
        this.tree = tree;
        this.activity = activity;
        this.level = level;
        // Remembers which heat map reply the given tree belongs to, so onPoll can tell when a
        // newer one has arrived.
        this.treeTimestamp = PriceDataManager.getInstance().getHeatmapTimestamp();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {

    }

    @Override
    public void loadContent(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle b = new Bundle();
        // The title goes to the host through onSave; with no listener it is dropped.
        b.putString("TITLE", getActivity().getString(R.string.title_heatmap));

        if (listener != null) {
            listener.onSave(b);
        }

        // The holder exists so onPoll can replace the map view without replacing the fragment's
        // root view.
        mapHolder = new FrameLayout(activity.getApplicationContext());
        mapHolder.addView(new MapLayoutView(dataSource, activity.getApplicationContext(), tree, level));
        return mapHolder;

    }

    /**
     * Builds the tree again and redraws the map when a newer heat map reply has arrived.
     */
    @Override
    protected void onPoll() {
        if (PriceDataManager.getInstance().getHeatmapTimestamp() != treeTimestamp) {
            treeTimestamp = PriceDataManager.getInstance().getHeatmapTimestamp();
            tree = new MarketTreeBuilder().getRoot();
            // Clearing first keeps exactly one map view in the holder; the new view keeps the same
            // data source and level.
            mapHolder.removeAllViews();
            mapHolder.addView(new MapLayoutView(dataSource, activity.getApplicationContext(), tree, level));
        }
    }

    @Override
    public void refreshData(Bundle data) {
    }


}
