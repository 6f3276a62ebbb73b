/*
 * BaseHostFragment subclass whose overrides all have empty bodies, so restore, symbol, view and
 * argument calls change nothing; it only stores the listener given to its constructor.
 */
package unnamed;

import android.os.Bundle;

/**
 * Placeholder built by a fragment factory method that nothing calls; it shows nothing.
 */
public class SearchHostFragment extends BaseHostFragment {
    private SearchTextListener searchTextListener;

    public SearchHostFragment(SearchTextListener listener) {
        this.searchTextListener = listener;
    }

    @Override
    public void restoreState(Bundle args) {
    }

    @Override
    public void setSymbol(String symbol) {
    }

    @Override
    public void showView(int viewId) {
    }

    @Override
    public void prepareArguments(Bundle data) {
    }

    @Override
    protected void restoreViewState(Bundle savedState) {
    }
}
