/*
 * Lists trade orders held by OrderManager, filters them on the device, and lets a row open a
 * detail dialog with the order's history from HistoryManager. setupView registers this fragment as
 * a ResponseHandler with both managers, and onDestroyView removes it. refresh sends one request
 * per selected portfolio id and shows a progress dialog. handle, on the UI thread, closes that
 * dialog and reruns applyFilter when a reply with request id 2 and result 101 or 103 arrives, and
 * refills the history list on result 104. The filter spinners set selectedPortfolio, selectedByte,
 * secondaryByte and selectedItem through their listener classes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The filtered order list: portfolio ("*" for all), status and side filters as TradeOrderUtils
 * gives them, and an exchange. As order search it also asks the server by symbol and by the last
 * so many days. A row opens the order's detail and history, and from there amend or cancel
 * through the TradeListener.
 */
public class PortfolioFragment extends BaseFragment implements ResponseHandler {
	/**
	 * Null for OrderListFragment; openTicket then does nothing.
	 */
	private final TradeListener parentListener;
	/**
	 * True for order search: refresh sends the search instead of the plain order list request.
	 */
	protected boolean search;

	/**
	 * Portfolio ids, each followed by a comma. For example, "A,B," and even "A," contain a comma
	 * and filter as "*", while a bare "A" filters that one portfolio.
	 */
	String selectedPortfolio = "";
	/**
	 * The status filter code from the status spinner; 0 until something is picked.
	 */
	Byte selectedByte = Byte.valueOf((byte) 0);
	/**
	 * The side filter code. In a search, 7 sends side "1", 8 sends "2", and any other value sends
	 * no side.
	 */
	Byte secondaryByte = Byte.valueOf((byte) 0);
	/**
	 * The exchange spinner's entries: "*" first, then the session's exchange names.
	 */
	ArrayList<String> items = new ArrayList<String>();
	/**
	 * The chosen exchange; null or "*" keeps every exchange.
	 */
	String selectedItem;
	EditText symbolInput;
	EditText quantityInput;
	/**
	 * True shows the filter panel. It starts equal to search, so order search opens with the
	 * filters visible.
	 */
	boolean editing;
	/**
	 * A single progress dialog, made on the first refresh and reused afterwards.
	 */
	AlertDialog pendingRequest;
	ArrayList<TradeRecord> clearedItems;
	TradeRecordAdapter itemAdapter;

	private View filterPanel;
	private View editButton;
	private TradeRecordAdapter historyAdapter;

	public PortfolioFragment(FragmentListener listener, TradeListener parentListener) {
		super(listener);
		this.parentListener = parentListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setupView must run before bindData, because bindData's refresh reads the inputs and the
		// adapter that setupView finds.
		View view = inflater.inflate(getLayoutId(), container, false);
		setupView(view, savedInstanceState);
		bindData(savedInstanceState);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregisters so the managers stop handing replies to a fragment whose view is gone.
		OrderManager.getInstance().removeListener(this);
		HistoryManager.getInstance().removeListener(this);
		super.onDestroyView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_list;
	}

	@Override
	protected void setupView(View view, Bundle savedInstanceState) {
		filterPanel = view.findViewById(R.id.order_list_filters);
		editButton = view.findViewById(R.id.order_list_edit);
		symbolInput = (EditText) view.findViewById(R.id.order_list_symbol);
		quantityInput = (EditText) view.findViewById(R.id.order_list_quantity);
		// The search row is visible only in search mode, so search must be set before the view is
		// built.
		view.findViewById(R.id.order_list_search).setVisibility(search ? View.VISIBLE : View.GONE);

		ArrayList<LabelValue> portfolios = new ArrayList<LabelValue>();
		// The first entry, "*", stands for all portfolios.
		portfolios.add(new LabelValue(getString(R.string.trade_all), "*"));
		for (String id : TradeSession.getInstance2().getSymbols()) {
			portfolios.add(new LabelValue(id, id));
		}
		Spinner portfolioSpinner = (Spinner) view.findViewById(R.id.order_list_portfolio);
		portfolioSpinner.setAdapter(new ThemedSpinnerAdapter(this, getActivity(), R.layout.simple_spinner_item, portfolios));
		portfolioSpinner.setOnItemSelectedListener(new PortfolioSpinnerListener(this));

		Spinner statusSpinner = (Spinner) view.findViewById(R.id.order_list_status);
		statusSpinner.setAdapter(new ThemedItemAdapter(this, getActivity(), R.layout.simple_spinner_item, TradeOrderUtils.getOrderFilterItems(getActivity())));
		statusSpinner.setOnItemSelectedListener(new SelectedByteSpinnerListener(this));

		Spinner sideSpinner = (Spinner) view.findViewById(R.id.order_list_side);
		sideSpinner.setAdapter(new ThemedDropDownAdapter(this, getActivity(), R.layout.simple_spinner_item, TradeOrderUtils.getSideFilterItems(getActivity())));
		sideSpinner.setOnItemSelectedListener(new SecondaryByteSpinnerListener(this));

		// Cleared first so that rebuilding the view does not add the entries twice.
		items.clear();
		items.add("*");
		items.addAll(TradeSession.getInstance2().getExchangeNames());
		Spinner exchangeSpinner = (Spinner) view.findViewById(R.id.order_list_exchange);
		exchangeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, items));
		exchangeSpinner.setOnItemSelectedListener(new StockItemSpinnerListener(this));

		view.findViewById(R.id.order_list_refresh).setOnClickListener(new RefreshClickListener(this));
		view.findViewById(R.id.order_list_clear).setOnClickListener(new ClearListClickListener(this));
		editButton.setOnClickListener(new EnableEditingClickListener(this));
		view.findViewById(R.id.order_list_done).setOnClickListener(new DisableEditingClickListener(this));

		itemAdapter = FragmentFactory.getInstance(getActivity()).createRowAdapter(getActivity(), R.layout.row_order, new ArrayList<TradeRecord>());
		ListView list = (ListView) view.findViewById(R.id.order_list);
		list.setAdapter(itemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				showDetail(itemAdapter.getItem(position));
			}
		});

		// Registered after the adapter exists, since a reply leads to applyFilter, which fills it.
		OrderManager.getInstance().addListener(this);
		HistoryManager.getInstance().addListener(this);
	}

	@Override
	protected void bindData(Bundle savedInstanceState) {
		// all portfolios until the spinner says otherwise, as PortfolioSpinnerListener joins them
		selectedPortfolio = "";
		// Each id gets a trailing comma; ids A and B give "A,B,".
		for (String id : TradeSession.getInstance2().getSymbols()) {
			selectedPortfolio += id + ",";
		}
		// Order search starts with the filters open, the plain list with them hidden.
		editing = search;
		refreshEditState();
		refresh();
	}

	@Override
	public void refreshData(Bundle savedInstanceState) {
		refresh();
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		refresh();
	}

	/**
	 * The filters show while editing; the button that opens them shows otherwise.
	 */
	void refreshEditState() {
		filterPanel.setVisibility(editing ? View.VISIBLE : View.GONE);
		editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
	}

	/**
	 * Asks the server for the selected portfolios' orders (or searches them) and shows the
	 * progress until the reply comes.
	 */
	void refresh() {
		// Blank or non-numeric text means no date range.
		String days = quantityInput.getText().toString().trim();
		String fromDate = null;
		String toDate = null;
		if (days.length() > 0) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
				Calendar date = Calendar.getInstance();
				// toDate is formatted before the parse, so the catch resets it, while fromDate is
				// never set. For example, "7" gives today as toDate and the date seven days
				// earlier as fromDate, both as yyyyMMdd.
				toDate = format.format(date.getTime());
				date.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(days));
				fromDate = format.format(date.getTime());
			} catch (NumberFormatException e) {
				// not a day count: no date range
				toDate = null;
			}
		}
		String symbol = symbolInput.getText().toString().trim();
		// The trailing comma leaves an empty last piece, which is skipped; one request is sent per
		// id.
		for (String id : selectedPortfolio.split(",")) {
			if (id.length() == 0) {
				continue;
			}
			if (search) {
				// Only a search sends the symbol (null when blank), the date range and the side
				// code.
				OrderManager.getInstance().sendOrder(id, symbol.length() > 0 ? symbol : null, fromDate, toDate, null,
						secondaryByte.byteValue() == 7 ? "1" : secondaryByte.byteValue() == 8 ? "2" : null);
			} else {
				OrderManager.getInstance().requestOrders(id);
			}
		}
		// Built once and reused, so repeated refreshes show the same dialog.
		if (pendingRequest == null) {
			View progress = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_progress, null);
			progress.findViewById(R.id.order_progress_cancel).setOnClickListener(new CancelRequestClickListener(this));
			pendingRequest = FragmentFactory.getInstance(getActivity()).createAlertBuilder(getActivity()).setView(progress).create();
		}
		pendingRequest.show();
		// Filters what OrderManager already holds, so the old orders show until a reply runs
		// applyFilter again.
		applyFilter();
	}

	/**
	 * Shows the orders OrderManager holds that pass the status, side and exchange filters, and
	 * for a search its symbol (an empty search reply leaves OrderManager's orders as they were).
	 */
	void applyFilter() {
		// No adapter exists before setupView.
		if (itemAdapter == null) {
			return;
		}
		// Any comma means several or all portfolios, so the category is "*"; a bare id filters
		// that portfolio.
		String category = selectedPortfolio.indexOf(',') >= 0 ? "*" : selectedPortfolio;
		String symbol = symbolInput.getText().toString().trim();
		ArrayList orders = OrderManager.getInstance().filterOrders(selectedByte.byteValue(), category, secondaryByte.byteValue(), false);
		itemAdapter.clear();
		for (Object item : orders) {
			TradeRecord order = (TradeRecord) item;
			// The exchange is matched against getExchangeCode, and in a search a non-blank symbol
			// is matched against getBranchCode, ignoring case.
			if ((selectedItem == null || selectedItem.equals("*") || selectedItem.equals(order.getExchangeCode()))
					&& (!search || symbol.length() == 0 || symbol.equalsIgnoreCase(order.getBranchCode()))) {
				itemAdapter.add(order);
			}
		}
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	public void handle(byte type, final Object data) {
		// Replies may arrive off the UI thread, so the work is posted to it; nothing happens once
		// the fragment has no activity.
		if (data instanceof ResponseEnvelope && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The view can be gone by the time the Runnable runs.
					if (getView() == null) {
						return;
					}
					ResponseHeader header = ((ResponseEnvelope) data).getHeader();
					// Request id 2 with result 104 refills the open detail dialog's history; 101
					// or 103 ends the pending order request. Any other reply is ignored.
					if (header.getRequestId() == 2 && header.getResultCode() == 104) {
						// historyAdapter exists only once a detail dialog has been opened.
						if (historyAdapter != null) {
							historyAdapter.clear();
							historyAdapter.addAll(HistoryManager.getInstance().getHistory(null));
						}
					} else if (header.getRequestId() == 2 && (header.getResultCode() == 101 || header.getResultCode() == 103)) {
						if (pendingRequest != null) {
							pendingRequest.dismiss();
						}
						applyFilter();
					}
				}
			});
		}
	}

	/**
	 * The order's terms and its history, with amend and cancel where its status allows them.
	 */
	private void showDetail(final TradeRecord order) {
		View detail = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_detail, null);
		((TextView) detail.findViewById(R.id.order_detail_text)).setText(TradeOrderUtils.getTradeSideLabel((byte) order.getLotQuantity(), getActivity())
				+ " " + order.getBranchCode() + " (" + order.getExchangeCode() + ")\n"
				+ TradeOrderUtils.getOrderTypeLabel(order.getSide(), getActivity()) + ", "
				+ TradeOrderUtils.getTradeStatusLabel((char) order.getType(), getActivity()));
		// Cleared before the request so the dialog does not start with another order's history.
		HistoryManager.getInstance().clearHistory();
		historyAdapter = FragmentFactory.getInstance(getActivity()).createDetailListAdapter(getActivity(), R.layout.row_order_history, new ArrayList<TradeRecord>());
		((ListView) detail.findViewById(R.id.order_detail_history)).setAdapter(historyAdapter);
		// The reply comes back later through handle, which fills historyAdapter.
		HistoryManager.getInstance().sendHistoryRequest(order, getActivity());

		AlertDialog.Builder builder = FragmentFactory.getInstance(getActivity()).createAlertBuilder(getActivity());
		builder.setView(detail);
		builder.setNegativeButton(R.string.order_close, new DismissDialogListener());
		// Amend appears only for amendable orders and Cancel only for active ones; Close always
		// appears.
		if (TradeOrderUtils.isAmendable(order)) {
			builder.setPositiveButton(R.string.order_amend, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openTicket(order, OrderFragment.TRANSACTION_AMEND);
				}
			});
		} else {
			builder.setPositiveButton(null, null);
		}
		if (TradeOrderUtils.isActiveOrder(order)) {
			builder.setNeutralButton(R.string.order_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openTicket(order, OrderFragment.TRANSACTION_CANCEL);
				}
			});
		}
		builder.show();
	}

	private void openTicket(TradeRecord order, byte transactionType) {
		// Without a parent listener, as in OrderListFragment, the buttons only close the dialog.
		if (parentListener != null) {
			parentListener.onTrade(TradeUtils.buildKey(order.getExchangeCode(), order.getBranchCode(), order.getOrderSeq()), (byte) 2,
					transactionType, order.getClientCode(), order.getOrderKey());
		}
	}
}
