package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * The trade portfolio (positions): the positions of the chosen trading portfolio from
 * PositionManager (3,1), valued with live prices (redrawn on every poll). Tapping a position
 * shows its detail quote (host view 100).
 */
public class PortfolioSummaryFragment extends TradingPageFragment {
    private TradeListener parentListener;
    private Spinner portfolioSpinner;
    private ListView list;
    private ArrayList<StatLine> positions = new ArrayList<>();
    private StatLineAdapter adapter;

    public PortfolioSummaryFragment(FragmentListener listener, TradeListener parentListener) {
        super(listener);
        this.parentListener = parentListener;
    }

    @Override
    protected RequestDispatcher dispatcher() {
        return PositionManager.getInstance();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        list = (ListView) view.findViewById(R.id.positions_list);
        adapter = FragmentFactory.getInstance(getActivity()).createSymbolAdapter(getActivity(), R.layout.row_position, positions);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                StatLine line = positions.get(position);
                Bundle args = new Bundle();
                args.putString("SYMBOL", TradeUtils.buildKey(line.getSymbol(), line.getCategory(), line.getKind()));
                args.putString("PortfolioID", line.getName());
                listener.onRestore(args);
                listener.onStatus(100);
            }
        });
        PositionManager.getInstance().addListener(this);
        portfolioSpinner = portfolioSpinner(view, R.id.positions_portfolio);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_positions;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        positions.clear();
        if (portfolioSpinner.getSelectedItem() != null) {
            positions.addAll(PositionManager.getInstance().getActivePositions((String) portfolioSpinner.getSelectedItem()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Prices change the positions' values, and replies the lists: the rows are read again.
     */
    @Override
    protected void onPoll() {
        refreshData(null);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        if (portfolioSpinner != null && portfolioSpinner.getSelectedItem() != null) {
            refreshData(savedInstanceState);
            // The account's currency (3,3) is what PositionManager values the positions in.
            AccountService.getInstance().sendAccountSummaryRequest((String) portfolioSpinner.getSelectedItem());
            PositionManager.getInstance().requestPositions((String) portfolioSpinner.getSelectedItem());
        }
    }

    @Override
    protected void onReply(ResponseEnvelope envelope) {
        refreshOnPage();
    }
}
