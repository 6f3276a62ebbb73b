/*
 * Shows market depth by price for the symbol named by "SYMBOL". onCreate reads the symbol,
 * onCreateView inflates the layout, finds the list and attaches an empty adapter, and polling
 * drives the rest. onPollStart subscribes, each onPoll rebuilds the rows from getDepth, and
 * onPollStop unsubscribes. Subclasses swap the three hooks to read another book.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Market depth by price for one symbol: one row a level, bid count, quantity and price, then ask
 * price, quantity and count. Subscribed while shown; rows are read from the feed's book on each
 * poll.
 */
public class DepthByPriceFragment extends BaseFragment {
    /**
     * Protected so a subclass's hooks can subscribe and read with the same symbol.
     */
    protected String symbol;
    private ListView levelList;
    private ArrayAdapter<String> levelAdapter;

    public DepthByPriceFragment() {
    }

    public DepthByPriceFragment(FragmentListener listener) {
        super(listener);
    }

    protected void subscribe() {
        DepthSubscriptionManager.getInstance().subscribeDepthByPrice(symbol);
    }

    protected void unsubscribe() {
        DepthSubscriptionManager.getInstance().unsubscribeDepthByPrice(symbol);
    }

    protected MarketDepth getDepth() {
        return MixDataManager.getInstance().getDepthByPrice(symbol);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments; onSaveInstanceState writes the symbol
        // back under the same key.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        symbol = bundle.getString("SYMBOL");
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        levelList = (ListView) view.findViewById(R.id.lst_depth);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // The adapter starts empty; rows are filled only by refreshData.
        levelAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, new ArrayList<String>());
        levelList.setAdapter(levelAdapter);
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
        MarketDepth depth = getDepth();
        // The list is rebuilt from scratch on each refresh, and a null book leaves it empty.
        levelAdapter.clear();
        if (depth != null) {
            for (int i = 0; i < depth.levels.size(); i++) {
                DepthEntry level = depth.levels.get(i);
                // Locale.US keeps the decimal point a dot. For example, flags 2, high 300,
                // quantity 45.1, price 45.2, low 150 and count 1 give "2  300  45.10  |  45.20
                // 150  1".
                levelAdapter.add(String.format(Locale.US, "%d  %.0f  %.2f  |  %.2f  %.0f  %d",
                        level.flags, level.high, level.quantity, level.price, level.low, level.count));
            }
        }
        // Notified once, after the whole batch of rows is added.
        levelAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPoll() {
        refreshData(null);
    }

    @Override
    protected void onPollStart() {
        subscribe();
    }

    @Override
    protected void onPollStop() {
        unsubscribe();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The symbol is read here, before any view or poll, so subscribe and getDepth already have
        // it.
        loadContent(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        setupView(view, savedInstanceState);
        bindData(savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SYMBOL", symbol);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depth;
    }
}
