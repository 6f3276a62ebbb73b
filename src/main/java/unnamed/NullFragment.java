/*
 * A PollingFragment whose setup, binding, refresh and load hooks all do nothing, with layout id 0.
 * A host can call it like any other content page and nothing happens.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Placeholder content that shows nothing and loads nothing.
 */
public class NullFragment extends PollingFragment {

    public NullFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    /**
     * Whatever a host passes, refreshData and loadContent return at once.
     */
    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
