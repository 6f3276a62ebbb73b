package unnamed;

import android.os.Bundle;

/**
 * Host of the symbol search page: built by the fragment factory, filled by the screen's own work.
 */
public class ItemContentHost extends BaseHostFragment {
    private SearchTextListener searchTextListener;

    public ItemContentHost(SearchTextListener listener) {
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
