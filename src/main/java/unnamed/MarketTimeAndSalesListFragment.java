package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.EnumSet;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * The trades of one exchange ("EXG", else the default market), newest first: the live ones of the
 * "40 SM 1" subscription and the RT=12 backlog asked for on start.
 */
public class MarketTimeAndSalesListFragment extends BaseFragment implements DataListener {
    private String exchange;
    private ArrayAdapter<PriceLevel2> adapter;

    public MarketTimeAndSalesListFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_stock_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_title)).setText(MarketDataCache.getInstance().getDisplayNameByKey(getActivity(), exchange));
        adapter = new ArrayAdapter<PriceLevel2>(getActivity(), R.layout.item_market_stock) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_market_stock, parent, false);
                }
                PriceLevel2 trade = getItem(position);
                ((TextView) convertView.findViewById(R.id.txt_symbol)).setText(trade.symbol + "  " + trade.time);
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
        exchange = data != null ? data.getString("EXG") : null;
        if (exchange == null) {
            exchange = AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        }
    }

    @Override
    public void refreshData(Bundle data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        return v;
    }

    @Override
    protected void onPoll() {
        adapter.clear();
        adapter.addAll(LevelRepository.getInstance().getByCode(exchange));
    }

    @Override
    protected void onPollStart() {
        RequestDispatcher2.getInstance().addDataListener(this, EnumSet.of(DataListenerType.TIME_N_SALES));
        RequestDispatcher2.getInstance().requestExchangeData(RequestType.MARKET_TIME_AND_SALES, exchange);
        RequestDispatcher2.getInstance().requestTimeAndSales(exchange, null, 0);
    }

    @Override
    protected void onPollStop() {
        RequestDispatcher2.getInstance().removeExchangeData(RequestType.MARKET_TIME_AND_SALES, exchange);
        RequestDispatcher2.getInstance().removeDataListener(this, EnumSet.of(DataListenerType.TIME_N_SALES));
    }

    /**
     * The RT=12 reply: one trade a line, in the record 2 form, kept with the live ones of its
     * symbol unless a trade with its sequence is there.
     */
    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs e) {
        for (String line : PriceDataManager.lines((MixResponseEventArgs) e.payload)) {
            MessageHeader h = new MessageHeader();
            String record = MixSettings.parseLine(line, h);
            if (record == null || !exchange.equals(h.exchange)) {
                continue;
            }
            PriceLevel2 trade = new PriceLevel2();
            trade.parse(record, h);
            CollectionBase<PriceLevel2> trades = LevelRepository.getInstance().getLevels(TildeFieldParser.buildKey(h.exchange, h.symbol, h.type));
            synchronized (trades) {
                boolean known = false;
                for (PriceLevel2 t : trades) {
                    known |= t.sequence == trade.sequence;
                }
                if (!known) {
                    trades.add(trade);
                }
            }
        }
    }
}
