package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The rights subscription history list: built by the fragment factory, filled by the screen's own work.
 */
public class TransferContentFragment extends BaseFragment {
    public TransferContentFragment(FragmentListener listener) {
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

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
