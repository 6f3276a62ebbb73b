package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The trades of one symbol ("SYMBOL"), newest first: record 2 of the symbol's time-and-sales
 * subscription, held while the page is started.
 */
public class SymbolTimeAndSalesFragment extends BaseFragment {
    private String symbol;
    private ArrayAdapter<PriceLevel2> adapter;

    public SymbolTimeAndSalesFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_stock_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_title)).setText(TildeFieldParser.getFirstField(symbol));
        adapter = new ArrayAdapter<PriceLevel2>(getActivity(), R.layout.item_market_stock) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_market_stock, parent, false);
                }
                PriceLevel2 trade = getItem(position);
                String time = trade.time.length() == 14 ? trade.time.substring(8, 10) + ":" + trade.time.substring(10, 12) + ":" + trade.time.substring(12) : trade.time;
                ((TextView) convertView.findViewById(R.id.txt_symbol)).setText(time);
                ((TextView) convertView.findViewById(R.id.txt_price)).setText(TradeUtils.formatAmount(trade.price, 2, getContext()));
                ((TextView) convertView.findViewById(R.id.txt_change)).setText(String.valueOf(trade.quantity));
                return convertView;
            }
        };
        ((ListView) v.findViewById(R.id.lv_market_list)).setAdapter(adapter);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle data) {
        symbol = data.getString("SYMBOL");
    }

    @Override
    public void refreshData(Bundle data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SYMBOL", symbol);
    }

    @Override
    protected void onPoll() {
        CollectionBase<PriceLevel2> trades = MixDataManager.getInstance().getTrades(symbol);
        adapter.clear();
        synchronized (trades) {
            adapter.addAll(trades);
        }
    }

    @Override
    protected void onPollStart() {
        RequestDispatcher2.getInstance().requestSymbolData(RequestType.TIME_AND_SALES, symbol);
    }

    @Override
    protected void onPollStop() {
        RequestDispatcher2.getInstance().removeSymbolData(RequestType.TIME_AND_SALES, symbol);
    }
}
