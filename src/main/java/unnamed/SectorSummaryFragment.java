package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The symbols of one exchange ("EXG", else the default market) by sector, with live prices. A
 * tapped symbol opens its detail quote.
 */
public class SectorSummaryFragment extends BaseFragment {
    private String exchange;
    private List<Stock> stocks;
    private final LinkedHashMap<String, List<Stock>> sectors = new LinkedHashMap<String, List<Stock>>();
    private BaseExpandableListAdapter adapter;

    public SectorSummaryFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sector_summary;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_title)).setText(MarketDataCache.getInstance().getDisplayNameByKey(getActivity(), exchange));
        final List<String> names = new ArrayList<String>(sectors.keySet());
        adapter = new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return names.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return sectors.get(names.get(groupPosition)).size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return names.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return sectors.get(names.get(groupPosition)).get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_group_title, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.txt_title)).setText(getString(R.string.sector_title, names.get(groupPosition),
                        getChildrenCount(groupPosition)));
                return convertView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_market_stock, parent, false);
                }
                Stock stock = (Stock) getChild(groupPosition, childPosition);
                MarketIndicesAdapter.bindStock(convertView, stock, stock.closePrice, stock.exchange + " " + stock.baseName, getActivity());
                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }
        };
        ExpandableListView list = (ExpandableListView) v.findViewById(R.id.lv_sectors);
        list.setAdapter(adapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                if (listener != null) {
                    Bundle b = new Bundle();
                    b.putString("SYMBOL", ((Stock) adapter.getChild(groupPosition, childPosition)).toKey());
                    listener.onRestore(b);
                    listener.onStatus(100);
                }
                return true;
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
    }

    /**
     * The sector is the full market's F field.
     */
    @Override
    public void loadContent(Bundle data) {
        exchange = data != null ? data.getString("EXG") : null;
        if (!InputValidator.isNotBlank(exchange)) {
            exchange = AppResources2.getInstance().getDefaultSelectedMarket(getActivity());
        }
        stocks = CodeTable.getInstance().getExchangeStocks(exchange);
        sectors.clear();
        for (Stock stock : stocks) {
            String sector = stock.feedCode;
            if (!sectors.containsKey(sector)) {
                sectors.put(sector, new ArrayList<Stock>());
            }
            sectors.get(sector).add(stock);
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
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPollStart() {
        PriceDataManager.getInstance().subscribe(stocks);
    }

    @Override
    protected void onPollStop() {
        PriceDataManager.getInstance().unsubscribe(stocks);
    }
}
