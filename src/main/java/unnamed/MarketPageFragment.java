/*
 * Base for market pages that only inflate a layout and wire it up. onCreateView inflates
 * getLayoutId and passes the view to setupView before returning it, while bindData and refreshData
 * stay empty. readExchange gives subclasses one way to pick the exchange from their arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A market page: its view is its layout, inflated and set up; it has nothing to bind and nothing
 * to refresh.
 */
public abstract class MarketPageFragment extends BaseFragment {

    public MarketPageFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        return v;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void refreshData(Bundle data) {
    }

    /**
     * The "EXG" of data, else the default market.
     */
    protected String readExchange(Bundle data) {
        String exchange = data != null ? data.getString("EXG") : null;
        // Both a null bundle and a bundle without "EXG" fall back to the default market.
        if (exchange == null) {
            exchange = AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        }
        return exchange;
    }
}
