package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The order properties pane of the trade view: built by the fragment factory, filled by the screen's own work.
 */
public class AlertDialogHelper extends BaseFragment {
    private TradeListener parentListener;

    public AlertDialogHelper(FragmentListener listener, TradeListener parentListener) {
        super(listener);
        this.parentListener = parentListener;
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
