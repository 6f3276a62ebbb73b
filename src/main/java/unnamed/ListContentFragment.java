package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The price portfolio list: built by the fragment factory, filled by the screen's own work.
 */
public class ListContentFragment extends BaseFragment {
    private SearchTextListener parentTextListener;

    public ListContentFragment(FragmentListener listener, SearchTextListener parentTextListener) {
        super(listener);
        this.parentTextListener = parentTextListener;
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

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
