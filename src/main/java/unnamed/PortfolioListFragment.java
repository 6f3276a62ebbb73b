package unnamed;

import android.app.AlertDialog;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.ui.util.DragSort.DragSortListView;

/**
 * The chosen price portfolio's holdings, one row per stock valued at its last price. A tap lists
 * the stock's lots (fling one to remove it), a long press edits or removes a lot; Add adds a lot
 * and Portfolios opens the manager.
 */
public class PortfolioListFragment extends BaseFragment implements DataListener2, PortfolioChangeListener {
    PortfolioItemAdapter adapter;
    SearchTextListener portfolioListener;

    Spinner portfolioSpinner;
    ListView listView;
    Button addButton;
    Button editButton;
    ArrayList<String> portfolioNames;
    String selectedPortfolio;
    ArrayList<String> subscribedKeys = new ArrayList<String>();

    public PortfolioListFragment(FragmentListener listener, SearchTextListener portfolioListener) {
        super(listener);
        this.portfolioListener = portfolioListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PortfolioEditor.getInstance().load(getActivity());
        portfolioNames = PortfolioEditor.getInstance().getPortfolioNames();
        selectedPortfolio = portfolioNames.get(0);
        adapter = new PortfolioItemAdapter(getActivity(), PortfolioEditor.getInstance().getGroup(selectedPortfolio));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        setupView(rootView, savedInstanceState);
        bindData(savedInstanceState);
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("TITLE", getActivity().getString(R.string.title_price_portfolio));
            listener.onSave(args);
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_price_portfolio;
    }

    @Override
    protected void setupView(View rootView, Bundle savedInstanceState) {
        portfolioSpinner = (Spinner) rootView.findViewById(R.id.spnr_portfolio);
        listView = (ListView) rootView.findViewById(R.id.listview);
        addButton = (Button) rootView.findViewById(R.id.btn_add);
        editButton = (Button) rootView.findViewById(R.id.btn_edit);
        // Only the one default portfolio exists when several are not allowed.
        boolean multiple = AppResources2.getInstance().isMultiplePortfolioAllowed(getActivity());
        portfolioSpinner.setVisibility(multiple ? View.VISIBLE : View.GONE);
        editButton.setVisibility(multiple ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showLots(adapter.getItem(position).toKey()));
        listView.setOnItemLongClickListener(new EditStockLongClickListener(this, selectedPortfolio, adapter));
        addButton.setOnClickListener(view -> pickStock());
        editButton.setOnClickListener(view -> PortfolioNavigator.getInstance().open(getActivity()));
        portfolioSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, portfolioNames));
        portfolioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectPortfolio(portfolioNames.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void selectPortfolio(String name) {
        if (!name.equals(selectedPortfolio)) {
            onPollStop();
            selectedPortfolio = name;
            listView.setOnItemLongClickListener(new EditStockLongClickListener(this, selectedPortfolio, adapter));
            adapter.setItems(PortfolioEditor.getInstance().getGroup(selectedPortfolio));
            adapter.notifyDataSetChanged();
            onPollStart();
        }
    }

    /**
     * The lots of one stock in a drag-sort list; OK reloads the holdings.
     */
    void showLots(String itemKey) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_portfolio_lots, null, false);
        DragSortListView lotsList = (DragSortListView) view.findViewById(R.id.lots_list);
        PortfolioItemAdapter lotsAdapter = new PortfolioItemAdapter(getActivity(), PortfolioEditor.getInstance().getGroup(selectedPortfolio), itemKey);
        lotsList.setAdapter(lotsAdapter);
        lotsList.setRemoveListener(new LotsListRemoveListener(this, selectedPortfolio, itemKey, lotsAdapter));
        new AlertDialog.Builder(getActivity())
                .setTitle(TildeFieldParser.getFirstField(itemKey))
                .setView(view)
                .setPositiveButton(android.R.string.ok, new ReloadHoldingsListener(this, selectedPortfolio))
                .show();
    }

    /**
     * Finds the stock of a new lot with the symbol search; picking a match opens the lot dialog.
     */
    void pickStock() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_portfolio_search, null, false);
        EditText searchInput = (EditText) view.findViewById(R.id.edt_search);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_lot)
                .setView(view)
                .setPositiveButton(R.string.portfolio_search, (dialog, which) -> searchStock(searchInput.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void searchStock(String query) {
        SymbolSearch.getInstance().setPrimaryListener(cursor -> getActivity().runOnUiThread(() -> showMatches(cursor)));
        SymbolSearch.getInstance().search(query, "", "", "");
    }

    void showMatches(MatrixCursor cursor) {
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> labels = new ArrayList<String>();
        while (cursor.moveToNext()) {
            keys.add(cursor.getString(cursor.getColumnIndex("SYMBOL_KEY")));
            labels.add(cursor.getString(cursor.getColumnIndex("SYMBOL")) + "  " + cursor.getString(cursor.getColumnIndex("DS")));
        }
        if (keys.isEmpty()) {
            PortfolioEditor.getInstance().showMessageDialog(getActivity(), getString(R.string.portfolio_no_match), getString(R.string.add_lot));
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_lot)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> PortfolioEditor.getInstance().addStock(getActivity(), selectedPortfolio, keys.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDataChanged(DataListenerType dataListenerType) {
        getActivity().runOnUiThread(() -> {
            adapter.setItems(PortfolioEditor.getInstance().getGroup(selectedPortfolio));
            adapter.notifyDataSetChanged();
            // A new stock in the portfolio gets its prices.
            onPollStart();
        });
    }

    @Override
    public void onPortfolioChanged() {
        onPollStop();
        portfolioNames = PortfolioEditor.getInstance().getPortfolioNames();
        if (!portfolioNames.contains(selectedPortfolio)) {
            selectedPortfolio = portfolioNames.get(0);
        }
        portfolioSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, portfolioNames));
        portfolioSpinner.setSelection(portfolioNames.indexOf(selectedPortfolio));
        listView.setOnItemLongClickListener(new EditStockLongClickListener(this, selectedPortfolio, adapter));
        adapter.setItems(PortfolioEditor.getInstance().getGroup(selectedPortfolio));
        adapter.notifyDataSetChanged();
        onPollStart();
    }

    @Override
    public void onStockRemoved(TickQuote portfolioStock) {
        PortfolioEditor.getInstance().removeEntry(selectedPortfolio, portfolioStock.toKey(), portfolioStock.date);
    }

    @Override
    protected void onPoll() {
        adapter.notifyDataSetChanged();
        super.onPoll();
    }

    /**
     * Subscribes the prices of the shown portfolio's stocks.
     */
    @Override
    protected void onPollStart() {
        for (String key : PortfolioEditor.getInstance().getGroup(selectedPortfolio).keySet()) {
            if (!subscribedKeys.contains(key)) {
                PortfolioEditor.getInstance().subscribe(key);
                subscribedKeys.add(key);
            }
        }
    }

    @Override
    protected void onPollStop() {
        for (String key : subscribedKeys) {
            PortfolioEditor.getInstance().unsubscribe(key);
        }
        subscribedKeys.clear();
    }

    @Override
    public void onResume() {
        PortfolioEditor.getInstance().load(getActivity());
        PortfolioEditor.getInstance().setListeners(this, this);
        super.onResume();
    }

    @Override
    public void onPause() {
        PortfolioEditor.getInstance().setListeners(null, null);
        super.onPause();
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }
}
