package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The order ticket pane of the single-pane trade view: built by the fragment factory, filled by the screen's own work.
 */
public class OrderBookFragment extends BaseFragment implements TradeListener {
    public OrderBookFragment(FragmentListener listener) {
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

    @Override
    public void onTrade(String id, byte type, byte status, String text, String detail) {
    }
}
