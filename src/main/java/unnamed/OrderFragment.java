/*
 * An order ticket that reads its transaction (symbol key, origin, type, portfolio, order id) from
 * arguments, from saved state or from onTrade. It builds the side, type and validity spinners from
 * the exchange's rule set and fills the terms from an existing order or clears them. onSubmit
 * checks the ticket and, where needed, shows a price-range disclaimer. It then either requests a
 * commission preview (orderRef) or asks for confirmation through handleRequest(3). placeOrder
 * sends the request and starts a reply timer, and handle/onReply match the replies using the
 * confirmed, processing and orderRef state. The dialog listener objects are given this fragment,
 * and the members they share are package-private.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The order ticket: new orders (TransactionType 1), amend (2) and cancel (4) of an order from the
 * order list. While it holds an existing order its dialogs use the ExistingOrder*Listener listeners,
 * for a new order the named ones.
 */
public class OrderFragment extends BaseFragment implements TradeListener, ResponseHandler {
	/**
	 * These match the TransactionType byte in arguments and saved state. A missing value reads as
	 * 0, and readArgs treats 0 as a new order.
	 */
	static final byte TRANSACTION_NEW = 1;
	static final byte TRANSACTION_AMEND = 2;
	static final byte TRANSACTION_CANCEL = 4;
	/**
	 * A request without a reply after this long offers a retry.
	 */
	private static final long REPLY_TIMEOUT_MS = 30000;

	/**
	 * checkOrder returns 1 when the order passes. Any other code is turned into an error message.
	 */
	private final OrderCheck validator = new OrderValidator();

	Button submitButton;
	Button clearButton;
	Button optionalButton;
	TextView optionalView;
	View optionsPanel;
	EditText symbolField;
	EditText quantityInput;
	EditText priceInput;
	EditText stopPriceInput;
	EditText expiryDateInput;
	EditText disclosedQuantityInput;
	EditText minimumFillInput;
	Spinner orderTypeInput;
	Spinner validityInput;
	private Spinner sideInput;
	private Spinner portfolioInput;
	private View progressView;

	/**
	 * A new timer is created by each placeOrder. It is cancelled by a reply, by prepareSubmission
	 * and by onDestroyView.
	 */
	Timer timeoutTimer;
	/**
	 * Set when the user confirmed and the request went out; cleared by its reply.
	 */
	boolean confirmed;
	/**
	 * The order description waiting for its commission preview.
	 */
	String orderRef;
	/**
	 * True from placeOrder until setProcessing(false). showTimeout and onReply read it to tell
	 * whether the user is still waiting.
	 */
	private boolean processing;
	/**
	 * The picker of the expiry dialog opened last. onPositiveAction reads it, so it needs
	 * showExpiryPicker to have run first.
	 */
	private DatePicker expiryPicker;
	/**
	 * Arguments received by onTrade and held until onDialogConfirmed loads them; null means
	 * nothing is waiting.
	 */
	private Bundle pendingArgs;

	private String symbol;
	private byte transactionFrom;
	private byte transactionType = TRANSACTION_NEW;
	private String portfolioId;
	private String orderId;
	private Stock stock;
	/**
	 * Found in bindData. It stays null for new orders and for orders missing from the list.
	 * createOrder copies its keys into an amend or cancel.
	 */
	private TradeRecord existingOrder;

	public OrderFragment(FragmentListener listener) {
		super(listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments. onSaveInstanceState writes the current fields, so a
		// recreated ticket keeps changes made by onTrade or closeAfterCancel.
		readArgs(savedInstanceState == null ? getArguments() : savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		setupView(view, savedInstanceState);
		// bindData fills and selects the spinners that setupView looks up, so the two must run in
		// this order.
		bindData(savedInstanceState);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Balances addListener in setupView. Cancelling the timer here stops showTimeout from
		// firing after the view is gone.
		OrderManager2.getInstance().removeListener(this);
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys are the ones readArgs reads, so the transaction survives recreation.
		outState.putString("SYMBOL", symbol);
		outState.putByte("Transaction_From", transactionFrom);
		outState.putByte("TransactionType", transactionType);
		outState.putString("PortfolioID", portfolioId);
		outState.putString("OrderID", orderId);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order;
	}

	@Override
	protected void setupView(View view, Bundle savedInstanceState) {
		portfolioInput = (Spinner) view.findViewById(R.id.order_portfolio);
		symbolField = (EditText) view.findViewById(R.id.order_symbol);
		optionalButton = (Button) view.findViewById(R.id.order_quote_button);
		optionalView = (TextView) view.findViewById(R.id.order_quote);
		sideInput = (Spinner) view.findViewById(R.id.order_side);
		orderTypeInput = (Spinner) view.findViewById(R.id.order_type);
		quantityInput = (EditText) view.findViewById(R.id.order_quantity);
		priceInput = (EditText) view.findViewById(R.id.order_price);
		validityInput = (Spinner) view.findViewById(R.id.order_validity);
		optionsPanel = view.findViewById(R.id.order_options);
		expiryDateInput = (EditText) view.findViewById(R.id.order_expiry);
		stopPriceInput = (EditText) view.findViewById(R.id.order_stop_price);
		disclosedQuantityInput = (EditText) view.findViewById(R.id.order_disclosed_quantity);
		minimumFillInput = (EditText) view.findViewById(R.id.order_minimum_fill);
		progressView = view.findViewById(R.id.order_progress);
		submitButton = (Button) view.findViewById(R.id.order_submit);
		clearButton = (Button) view.findViewById(R.id.order_clear);

		ArrayList<LabelValue> sides = new ArrayList<LabelValue>();
		// Side values are boxed Bytes 1 and 2. selectValue compares with equals, so callers must
		// pass a Byte, not an int.
		sides.add(new LabelValue(TradeOrderUtils.getTradeSideLabel((byte) 1, getActivity()), Byte.valueOf((byte) 1)));
		sides.add(new LabelValue(TradeOrderUtils.getTradeSideLabel((byte) 2, getActivity()), Byte.valueOf((byte) 2)));
		sideInput.setAdapter(createAdapter(sides));
		// A change of side only relabels and recolours the submit button.
		sideInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showSide();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Changing the type rebuilds the validity list, which then calls applyMode and showSide,
		// so enabled fields always follow the current type.
		orderTypeInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				fillValidity();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		validityInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				applyMode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		expiryDateInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExpiryPicker();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit();
			}
		});
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
			}
		});
		if (optionalButton != null) {
			optionalButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// the host shows the detail quote (view 100)
					listener.onStatus(100);
				}
			});
		}
		// Registered here and removed in onDestroyView, so it is only registered while the view
		// exists.
		OrderManager2.getInstance().addListener(this);
	}

	@Override
	protected void bindData(Bundle savedInstanceState) {
		// With no symbol there is no stock. fillOrderTypes then offers no types and onSubmit asks
		// for a symbol.
		stock = symbol == null ? null : MixDataManager.getInstance().getStockWithRefresh(symbol);
		existingOrder = null;
		if (transactionType != TRANSACTION_NEW && portfolioId != null && orderId != null
				&& OrderManager.getInstance().getOrders(portfolioId) != null) {
			existingOrder = OrderManager.getInstance().findOrder(portfolioId, orderId);
		}

		TradeOrderUtils.populateSpinner(portfolioInput, getActivity());
		selectValue(portfolioInput, portfolioId);
		// The field shows the stock's ticker, which the stock holds in exchange. Without a stock
		// it shows the first field of the symbol key.
		symbolField.setText(stock != null ? stock.exchange : TildeFieldParser.getFirstField(symbol));
		fillOrderTypes();

		if (existingOrder != null) {
			// These read back the fields createOrder writes. Side is in lotQuantity, type in side,
			// validity in fillQty, quantity in startTime, disclosed quantity in createdTime,
			// minimum fill in endTime and expiry in timestampText. Zero values are shown as empty.
			selectValue(sideInput, Byte.valueOf((byte) existingOrder.getLotQuantity()));
			selectValue(orderTypeInput, Character.valueOf(existingOrder.getSide()));
			// The validity list must be rebuilt for the selected type before the order's validity
			// can be selected in it.
			fillValidity();
			selectValue(validityInput, Byte.valueOf((byte) existingOrder.getFillQty()));
			quantityInput.setText(String.valueOf(existingOrder.getStartTime()));
			priceInput.setText(existingOrder.getPrice() > 0 ? String.valueOf(existingOrder.getPrice()) : "");
			stopPriceInput.setText(existingOrder.getStopPrice() > 0 ? String.valueOf(existingOrder.getStopPrice()) : "");
			// Expiry text is shown only for validity 6, the only validity that enables the expiry
			// field.
			expiryDateInput.setText(existingOrder.getFillQty() == 6 ? existingOrder.getTimestampText() : "");
			disclosedQuantityInput.setText(existingOrder.getCreatedTime() > 0 ? String.valueOf(existingOrder.getCreatedTime()) : "");
			minimumFillInput.setText(existingOrder.getEndTime() > 0 ? String.valueOf(existingOrder.getEndTime()) : "");
		} else {
			if (transactionType != TRANSACTION_NEW) {
				// the order is no longer in the list: the ticket falls back to a new order
				transactionType = TRANSACTION_NEW;
				orderId = null;
			}
			clearFields();
			// A new ticket starts with the close price when it is positive.
			if (stock != null && stock.closePrice > 0) {
				priceInput.setText(String.valueOf(stock.closePrice));
			}
		}
		// Re-enables submit and applies the mode for the current transaction; onPoll then fills
		// the quote line.
		setProcessing(false);
		onPoll();

		if (!TradeSession.getInstance2().isReady()) {
			// no trading session: the ticket is locked once the notice is read
			showMessage(getString(R.string.order_login_required),
					isExisting() ? new ExistingOrderLockFieldsListener(this) : new DisableFieldsListener(this));
		}
	}

	@Override
	public void refreshData(Bundle savedInstanceState) {
		// Binding again replaces whatever the user had typed with the transaction's values.
		bindData(savedInstanceState);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		// Without a view only the arguments are stored, and onCreateView binds them later.
		readArgs(savedInstanceState);
		if (getView() != null) {
			bindData(null);
		}
	}

	/**
	 * Shows the stock's last, bid and ask where the layout has room for them.
	 */
	@Override
	protected void onPoll() {
		if (optionalView != null && stock != null) {
			optionalView.setText(getString(R.string.order_quote_line, TradeUtils.formatStockAmount(stock.closePrice, stock, getActivity()),
					TradeUtils.formatStockAmount(stock.bidPrice, stock, getActivity()), TradeUtils.formatStockAmount(stock.askPrice, stock, getActivity())));
		}
	}

	/**
	 * Opens the ticket for symbol (a symbol key), with the transaction values the hosts pass as
	 * arguments. Values typed into the ticket are only dropped after the user agrees.
	 */
	@Override
	public void onTrade(String symbol, byte transactionFrom, byte transactionType, String portfolioId, String orderId) {
		pendingArgs = new Bundle();
		pendingArgs.putString("SYMBOL", symbol);
		pendingArgs.putByte("Transaction_From", transactionFrom);
		pendingArgs.putByte("TransactionType", transactionType);
		pendingArgs.putString("PortfolioID", portfolioId);
		pendingArgs.putString("OrderID", orderId);
		// Confirmation is asked only when a quantity was typed and submit is enabled. While a
		// check or request has submit disabled, the new order loads without asking.
		if (quantityInput.getText().length() > 0 && submitButton.isEnabled()) {
			showDialog(getString(R.string.order_discard), isExisting() ? new ExistingOrderDiscardListener(this) : new DismissAndReloadListener(this),
					new DismissDialogListener());
		} else {
			onDialogConfirmed();
		}
	}

	/**
	 * Loads what onTrade received.
	 */
	void onDialogConfirmed() {
		// Clearing pendingArgs after loading means a second confirmation cannot load the same
		// arguments again.
		if (pendingArgs != null) {
			loadContent(pendingArgs);
			pendingArgs = null;
		}
	}

	private void readArgs(Bundle args) {
		if (args == null) {
			return;
		}
		// Missing keys give null strings and 0 bytes, which turns into a new ticket without a
		// symbol or order.
		symbol = args.getString("SYMBOL");
		transactionFrom = args.getByte("Transaction_From");
		transactionType = args.getByte("TransactionType");
		if (transactionType == 0) {
			transactionType = TRANSACTION_NEW;
		}
		portfolioId = args.getString("PortfolioID");
		orderId = args.getString("OrderID");
	}

	private boolean isExisting() {
		return transactionType != TRANSACTION_NEW;
	}

	/**
	 * Order types and their validities come from the exchange's rule set, "type=tif,tif;...".
	 */
	private void fillOrderTypes() {
		ArrayList<LabelValue> types = new ArrayList<LabelValue>();
		if (stock != null) {
			// For example, the rules "2=0,1,6;3=0" split into "2=0,1,6" and "3=0", which offer
			// types '2' and '3'. Only the first character is the type. A rule without a character
			// before '=' is skipped, and so is a type without a label.
			for (String rule : TradeOrderUtils.getRuleSetByType(stock.symbol, getActivity(), stock.marketType).split(";")) {
				if (rule.indexOf('=') > 0) {
					char type = rule.charAt(0);
					String label = TradeOrderUtils.getOrderTypeLabel(type, getActivity());
					if (label != null) {
						types.add(new LabelValue(label, Character.valueOf(type)));
					}
				}
			}
		}
		// The previous type stays selected when the new list still has it. Otherwise the spinner
		// stays on the adapter's first item.
		Object selected = selectedValue(orderTypeInput);
		orderTypeInput.setAdapter(createAdapter(types));
		selectValue(orderTypeInput, selected);
		fillValidity();
	}

	private void fillValidity() {
		ArrayList<LabelValue> validities = new ArrayList<LabelValue>();
		Character type = (Character) selectedValue(orderTypeInput);
		if (stock != null && type != null) {
			for (String rule : TradeOrderUtils.getRuleSetByType(stock.symbol, getActivity(), stock.marketType).split(";")) {
				if (rule.indexOf('=') > 0 && rule.charAt(0) == type.charValue()) {
					// With the rules above and type '2', the validities are 0, 1 and 6. Each value
					// is trimmed, so "0, 1" also works.
					for (String tif : rule.substring(rule.indexOf('=') + 1).split(",")) {
						String label = TradeOrderUtils.getTradeDayLabel(Byte.parseByte(tif.trim()), getActivity());
						if (label != null) {
							validities.add(new LabelValue(TradeOrderUtils.fixTradeLabel(label, stock.symbol, getActivity()), Byte.valueOf(tif.trim())));
						}
					}
				}
			}
		}
		// The previous validity is kept when it is still offered, the same as for types.
		Object selected = selectedValue(validityInput);
		validityInput.setAdapter(createAdapter(validities));
		selectValue(validityInput, selected);
		applyMode();
	}

	/**
	 * Enables what the transaction allows: everything for a new order, the order's terms for an
	 * amend, nothing but submit for a cancel. Price, stop price and expiry follow the order type
	 * and validity. An amend sends a price only for the brokerage RIC
	 * (OrderManager2.submitOrderWithPrice) and never a stop price (its field is for new orders only).
	 */
	private void applyMode() {
		boolean isNew = transactionType == TRANSACTION_NEW;
		boolean editable = transactionType != TRANSACTION_CANCEL;
		Character type = (Character) selectedValue(orderTypeInput);
		Byte validity = (Byte) selectedValue(validityInput);
		// Type '4' counts as both limit and stop, so it enables both price and stop price. Types
		// without a match enable neither.
		boolean limit = type != null && (type.charValue() == '2' || type.charValue() == '4');
		boolean stop = type != null && (type.charValue() == '3' || type.charValue() == '4');
		boolean priced = isNew || AppResources2.getInstance().getBrokerage(getActivity()).equals("RIC");

		portfolioInput.setEnabled(isNew);
		symbolField.setEnabled(isNew);
		sideInput.setEnabled(isNew);
		orderTypeInput.setEnabled(isNew);
		clearButton.setEnabled(isNew);
		quantityInput.setEnabled(editable);
		validityInput.setEnabled(editable);
		disclosedQuantityInput.setEnabled(editable);
		minimumFillInput.setEnabled(editable);
		priceInput.setEnabled(editable && limit && priced);
		stopPriceInput.setEnabled(editable && stop && isNew);
		// Only validity 6 enables the expiry date, and onSubmit then requires it.
		expiryDateInput.setEnabled(editable && validity != null && validity.byteValue() == 6);
		showSide();
	}

	private void showSide() {
		Byte side = (Byte) selectedValue(sideInput);
		// Amend and cancel show fixed labels, and a new order shows its side. The colour follows
		// the side in every mode.
		if (transactionType == TRANSACTION_AMEND) {
			submitButton.setText(R.string.order_amend);
		} else if (transactionType == TRANSACTION_CANCEL) {
			submitButton.setText(R.string.order_cancel);
		} else if (side != null) {
			submitButton.setText(TradeOrderUtils.getTradeSideLabel(side.byteValue(), getActivity()));
		}
		if (side != null) {
			submitButton.setTextColor(TradeOrderUtils.getSideColor(side.byteValue(), getActivity()));
		}
	}

	/**
	 * Empties the order's terms for the next order.
	 */
	private void clearFields() {
		// Portfolio, symbol, side, type and validity stay selected for the next order.
		quantityInput.setText("");
		priceInput.setText("");
		stopPriceInput.setText("");
		expiryDateInput.setText("");
		disclosedQuantityInput.setText("");
		minimumFillInput.setText("");
	}

	private void showExpiryPicker() {
		Calendar today = Calendar.getInstance();
		// The picker starts at today. The dialog is given no date listener because the OK handler
		// reads the date from expiryPicker.
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), null, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH));
		expiryPicker = dialog.getDatePicker();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
				isExisting() ? new ExistingOrderExpirySetListener(this) : new SaveAndDismissListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
				isExisting() ? new ExistingOrderExpiryCancelListener(this, dialog) : new DismissDialogListener());
		dialog.show();
	}

	/**
	 * Writes the picked expiry date as the order's expiry text.
	 */
	void onPositiveAction() {
		Calendar date = Calendar.getInstance();
		// Only year, month and day are set, so the Calendar keeps the current time of day. The
		// non-RIC format therefore appends the present hour, minute and second.
		date.set(expiryPicker.getYear(), expiryPicker.getMonth(), expiryPicker.getDayOfMonth());
		expiryDateInput.setText(new SimpleDateFormat(AppResources2.getInstance().getBrokerage(getActivity()).equalsIgnoreCase("RIC")
				? "yyyyMMdd" : "yyyyMMdd-HH:mm:ss", Locale.ENGLISH).format(date.getTime()));
	}

	/**
	 * Checks the ticket, then asks for confirmation. Submit stays disabled until a dialog
	 * re-enables it or the reply arrives.
	 */
	void onSubmit() {
		// Submit stays off while checking. Resetting confirmed means any group 1 reply that
		// arrives before confirmation is ignored.
		submitButton.setEnabled(false);
		confirmed = false;
		boolean existing = isExisting();

		if (selectedValue(portfolioInput) == null) {
			showMessage(getString(R.string.order_reject_account_not_found),
					existing ? new ExistingOrderAccountNotFoundListener(this) : new ReenableAfterNoticeListener(this));
			return;
		}
		// The stock is resolved again when the typed ticker differs from it (trimmed, case
		// ignored). The order types are then rebuilt for the new stock.
		if (stock == null || !stock.exchange.equalsIgnoreCase(symbolField.getText().toString().trim())) {
			stock = findStock(symbolField.getText().toString().trim());
			fillOrderTypes();
		}
		if (stock == null) {
			showMessage(getString(R.string.order_reject_symbol_not_specified),
					existing ? new ExistingOrderSymbolMissingListener(this) : new ReenableAfterRetryListener(this));
			return;
		}

		TradeRecord order = createOrder();
		if (transactionType != TRANSACTION_CANCEL) {
			Character type = (Character) selectedValue(orderTypeInput);
			Byte validity = (Byte) selectedValue(validityInput);
			// parseNumber gives -1 for text that is not a number, and a typed negative is also
			// below 0. An empty quantity reads as 0 and is left to the validator.
			if (parseNumber(quantityInput) < 0) {
				showMessage(TradeOrderUtils.getErrorMessage((byte) 3, getActivity()),
						existing ? new ExistingOrderBadQuantityListener(this) : new ReenableAfterCloseListener(this));
				return;
			}
			// A disabled price is not sent by a new order, so it is not checked.
			if (priceInput.isEnabled() && parseNumber(priceInput) < 0) {
				showMessage(TradeOrderUtils.getErrorMessage((byte) 2, getActivity()),
						existing ? new ExistingOrderBadPriceListener(this) : new ReenableAfterDismissListener(this));
				return;
			}
			// Types '3' and '4' need a stop price above 0. An empty field reads as 0 and is
			// rejected.
			if (type != null && (type.charValue() == '3' || type.charValue() == '4') && parseNumber(stopPriceInput) <= 0) {
				showMessage(getString(R.string.order_reject_stop_price_not_set),
						existing ? new ExistingOrderStopPriceMissingListener(this) : new ReenableAfterHideListener(this));
				return;
			}
			if (validity != null && validity.byteValue() == 6 && expiryDateInput.getText().length() == 0) {
				showMessage(TradeOrderUtils.getErrorMessage((byte) 5, getActivity()),
						existing ? new ExistingOrderExpiryMissingListener(this) : new ReenableAfterSkipListener(this));
				return;
			}
			// Runs only after the field checks pass. A cancel skips every check because it sends
			// the existing order's keys.
			byte result = validator.checkOrder(order);
			if (result != 1) {
				showMessage(TradeOrderUtils.getErrorMessage(result, getActivity()),
						existing ? new ExistingOrderCheckFailedListener(this) : new ReenableAfterConfirmListener(this));
				return;
			}
		}

		String description = TradeOrderUtils.buildOrderDescription(order, (byte) order.getLotQuantity(), transactionType, getActivity());
		// For example, with minPrice 9.5, maxPrice 10.5 and price 11, the disclaimer must be
		// accepted before confirmation. A maxPrice of 0 turns the check off.
		if (transactionType != TRANSACTION_CANCEL && AppResources2.getInstance().isShowPriceRangeDisclaimer(getActivity())
				&& stock.maxPrice > 0 && (order.getPrice() < stock.minPrice || order.getPrice() > stock.maxPrice)) {
			showDialog(getString(R.string.order_price_range_disclaimer,
					TradeUtils.formatStockAmount(stock.minPrice, stock, getActivity()), TradeUtils.formatStockAmount(stock.maxPrice, stock, getActivity())),
					existing ? new ExistingOrderPriceRangeAcceptListener(this, description) : new ConfirmAlertSymbolListener(this, description),
					existing ? new ExistingOrderPriceRangeCancelListener(this) : new EnableAndDismissListener(this));
			return;
		}
		if (AppResources2.getInstance().isShowCommisionInfo(getActivity())) {
			// the confirmation waits for the commission preview
			orderRef = description;
			OrderManager2.getInstance().submitOrder(createOrder());
		} else {
			// Without commission info, the confirmation dialog follows at once.
			handleRequest(3, description);
		}
	}

	private Stock findStock(String code) {
		// An empty ticker means no stock, and onSubmit then reports that the symbol is missing.
		if (code.length() == 0) {
			return null;
		}
		// The key is built from the current stock's exchange code and market type, or from the
		// second and third fields of the symbol key, plus the typed ticker.
		String exchange = stock != null ? stock.symbol : TildeFieldParser.getSecondField(symbol);
		int type = stock != null ? stock.marketType : TildeFieldParser.getThirdFieldAsInt(symbol);
		Stock found = MixDataManager.getInstance().getStockWithRefresh(TradeUtils.buildKey(exchange, code, type));
		if (found != null) {
			// symbol follows the stock that was found, so placeOrder and saved state use the new
			// key.
			symbol = found.toKey();
		}
		return found;
	}

	/**
	 * The order as the ticket holds it; an amend or cancel keeps the existing order's keys. The
	 * stock holds its exchange code in symbol and its ticker in exchange.
	 */
	TradeRecord createOrder() {
		TradeRecord order = new TradeRecord();
		Character type = (Character) selectedValue(orderTypeInput);
		Byte side = (Byte) selectedValue(sideInput);
		Byte validity = (Byte) selectedValue(validityInput);
		order.setStock(stock);
		order.setClientCode((String) selectedValue(portfolioInput));
		if (stock != null) {
			order.setExchangeCode(stock.symbol);
			order.setBranchCode(stock.exchange);
			order.setOrderSeq(stock.marketType);
		}
		// Empty spinners give 0 and '0' instead of null.
		order.setLotQuantity(side == null ? 0 : side.byteValue());
		order.setSide(type == null ? '0' : type.charValue());
		order.setFillQty(validity == null ? 0 : validity.byteValue());
		// The quantity is truncated and never negative. For example, "10.7" gives 10 and
		// unparseable text (-1) gives 0.
		order.setStartTime(Math.max(0, (long) parseNumber(quantityInput)));
		// the confirmation reads the quantity from totalValue
		order.setTotalValue(order.getStartTime());
		// an amend keeps the price it shows
		order.setPrice(priceInput.isEnabled() || transactionType == TRANSACTION_AMEND ? Math.max(0, parseNumber(priceInput)) : 0);
		// A disabled stop price is sent as 0, so an amend always sends 0.
		order.setStopPrice(stopPriceInput.isEnabled() ? Math.max(0, parseNumber(stopPriceInput)) : 0);
		// An empty expiry is sent as null rather than an empty string.
		order.setTimestampText(expiryDateInput.getText().length() > 0 ? expiryDateInput.getText().toString() : null);
		order.setCreatedTime(Math.max(0, (long) parseNumber(disclosedQuantityInput)));
		order.setEndTime(Math.max(0, (long) parseNumber(minimumFillInput)));
		// Amend and cancel need the existing order's key, exchange and type; a new order leaves
		// them unset.
		if (existingOrder != null) {
			order.setOrderKey(existingOrder.getOrderKey());
			order.setExchange(existingOrder.getExchange());
			order.setType((char) existingOrder.getType());
		}
		return order;
	}

	/**
	 * The number in the field, 0 when empty, -1 when it is not a number.
	 */
	private double parseNumber(EditText field) {
		// For example, " 12.5 " gives 12.5, "" gives 0, and both "abc" (-1) and "-5" are negative,
		// so callers reject them the same way.
		String text = field.getText().toString().trim();
		if (text.length() == 0) {
			return 0;
		}
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Type 3 asks to confirm the order described by message; any other type shows the server's
	 * reply to that transaction.
	 */
	void handleRequest(int type, String message) {
		boolean existing = isExisting();
		// The transaction constants are 1, 2 and 4, so passing transactionType always shows a
		// message and never a confirmation.
		if (type == 3) {
			AlertDialog.Builder builder = FragmentFactory.getInstance(getActivity()).createAlertBuilder(getActivity());
			builder.setTitle(R.string.order_confirmation);
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, existing ? new ExistingOrderConfirmListener(this) : new ConfirmAndSubmitListener(this));
			builder.setNegativeButton(android.R.string.cancel, existing ? new ExistingOrderConfirmCancelListener(this) : new ReenableAfterCancelListener(this));
			// The dialog cannot be cancelled, so it only closes through a button, and a listener
			// always runs.
			builder.setCancelable(false);
			builder.show();
		} else {
			showMessage(message, existing ? new ExistingOrderMessageListener(this, type) : new MessageResponseListener(this, type));
		}
	}

	/**
	 * Sends the order as the transaction says and waits for the reply.
	 */
	void placeOrder(TradeRecord order) {
		// processing is set before sending, so even a fast reply finds the request in progress.
		setProcessing(true);
		OrderManager2.getInstance().setOrderId(symbol);
		if (transactionType == TRANSACTION_AMEND) {
			OrderManager2.getInstance().submitOrderWithPrice(order, getActivity());
		} else if (transactionType == TRANSACTION_CANCEL) {
			OrderManager2.getInstance().sendCancelOrder(order);
		} else {
			OrderManager2.getInstance().sendNewOrder(order);
		}
		// The task runs on the Timer's own thread and posts to the UI thread. It does nothing once
		// the fragment has no activity.
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showTimeout();
						}
					});
				}
			}
		}, REPLY_TIMEOUT_MS);
	}

	private void showTimeout() {
		// Does nothing once a reply has ended processing or the user stopped waiting.
		if (!processing) {
			return;
		}
		boolean existing = isExisting();
		// Resend or stop waiting; existing orders use their own listeners.
		showDialog(getString(R.string.order_no_reply), existing ? new ExistingOrderResendListener(this) : new ClearAllDialogListener(this),
				existing ? new ExistingOrderStopWaitingListener(this) : new CancelSelectionListener(this));
	}

	/**
	 * Before a resend: the old timer stops and the resend counts as confirmed.
	 */
	void prepareSubmission() {
		// Cancelling the old timer stops it from firing after the resend. Setting confirmed makes
		// the next group 1 reply count.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		confirmed = true;
	}

	void submitRequest() {
		// The order is rebuilt from the current fields, not kept from the check.
		placeOrder(createOrder());
	}

	/**
	 * While processing, the progress shows; when it ends the options come back and the fields
	 * follow the transaction again.
	 */
	void setProcessing(boolean processing) {
		this.processing = processing;
		// The progress view tracks the flag either way. Only when processing ends are the options
		// shown and the fields and submit button enabled again.
		progressView.setVisibility(processing ? View.VISIBLE : View.GONE);
		if (!processing) {
			optionsPanel.setVisibility(View.VISIBLE);
			applyMode();
			submitButton.setEnabled(true);
		}
	}

	/**
	 * After a reply: processing ends and the order list is asked for again.
	 */
	void onDialogClosed() {
		setProcessing(false);
		// The list is requested for the portfolio currently selected, so it reflects the reply.
		OrderManager.getInstance().requestOrders((String) selectedValue(portfolioInput));
	}

	/**
	 * Leaves the ticket after a cancel: back to the view below it, or a new order here.
	 */
	void closeAfterCancel() {
		OrderManager.getInstance().requestOrders(portfolioId);
		// With more than one back-stack entry the ticket pops back. Otherwise it turns into a new
		// ticket in place.
		if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
			getFragmentManager().popBackStack();
		} else {
			transactionType = TRANSACTION_NEW;
			orderId = null;
			bindData(null);
		}
	}

	@Override
	public void handle(byte type, final Object data) {
		// Only ResponseEnvelope data is handled. The view is checked again on the UI thread
		// because it may have been destroyed after the post.
		if (data instanceof ResponseEnvelope && getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getView() != null) {
						onReply((ResponseEnvelope) data);
					}
				}
			});
		}
	}

	/**
	 * Preview replies (2,105) complete the confirmation; replies of group 1 end the request.
	 */
	private void onReply(ResponseEnvelope envelope) {
		int group = envelope.getHeader().getRequestId();
		int kind = envelope.getHeader().getResultCode();
		Encodable[] items = envelope.getItems();
		// The first item is the record only when it is a KeyedRecord; otherwise it is null.
		KeyedRecord record = items != null && items.length > 0 && items[0] instanceof KeyedRecord ? (KeyedRecord) items[0] : null;
		boolean existing = isExisting();

		if (group == 2 && kind == 105) {
			// A preview reply with no preview pending is ignored. Clearing orderRef first makes a
			// duplicate reply ignored too.
			if (orderRef == null) {
				return;
			}
			String description = orderRef;
			orderRef = null;
			// A missing record, or flag '8', is a rejection. It shows the record's detail text or
			// a default reason.
			if (record == null || record.getFlagA() == '8') {
				showMessage(record != null && record.getDetailText() != null ? record.getDetailText() : getString(R.string.order_reject_no_valid_reason),
						existing ? new ExistingOrderRejectedReplyListener(this) : new DismissAndRefreshOnCloseListener(this));
			} else {
				// For example, rate 1.5 and total 12.345 are shown with two decimals as 1.50 and
				// 12.35 beneath the order description in the confirmation.
				handleRequest(3, description + "\n" + getString(R.string.order_commission,
						TradeUtils.formatAmount(record.getRate(), 2, getActivity()), TradeUtils.formatAmount(record.getTotal(), 2, getActivity())));
			}
		} else if (group == 1 && confirmed) {
			// Clearing confirmed means only the first group 1 reply ends the request; later ones
			// are ignored until the next confirmation.
			confirmed = false;
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			// A reply without a record is treated as status '8'.
			char status = record == null ? '8' : record.getFlagA();
			String text = TradeOrderUtils.getTradeStatusLabel(status, getActivity());
			if (record != null && record.getDetailText() != null) {
				text = text + "\n" + record.getDetailText();
			}
			if (!processing) {
				// the user stopped waiting before this reply came
				showMessage(text, existing ? new ExistingOrderLateReplyListener(this) : new DismissAndRefreshOnSkipListener(this));
			} else if (transactionType == TRANSACTION_CANCEL || status == '8' || status == 'I' || status == 'J') {
				handleRequest(transactionType, text);
			} else {
				if (transactionType == TRANSACTION_NEW) {
					// After a new order the terms are cleared for the next one; an amend keeps
					// what it sent.
					clearFields();
				}
				showMessage(text, existing ? new ExistingOrderReplyListener(this) : new DismissAndRefreshListener(this));
			}
		}
	}

	private void showMessage(String message, DialogInterface.OnClickListener ok) {
		// Non-cancellable, so the notice ends only through its OK listener.
		AlertDialog.Builder builder = FragmentFactory.getInstance(getActivity()).createAlertBuilder(getActivity());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, ok);
		builder.setCancelable(false);
		builder.show();
	}

	private void showDialog(String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		AlertDialog.Builder builder = FragmentFactory.getInstance(getActivity()).createAlertBuilder(getActivity());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, ok);
		builder.setNegativeButton(android.R.string.cancel, cancel);
		// The dialog cannot be cancelled, so it always ends in one of the two listeners.
		builder.setCancelable(false);
		builder.show();
	}

	private ArrayAdapter<LabelValue> createAdapter(ArrayList<LabelValue> items) {
		ArrayAdapter<LabelValue> adapter = new ArrayAdapter<LabelValue>(getActivity(), R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
		return adapter;
	}

	private static Object selectedValue(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		// Null when nothing is selected or the adapter is empty.
		return item instanceof LabelValue ? ((LabelValue) item).getValue() : null;
	}

	private static void selectValue(Spinner spinner, Object value) {
		// A null value or a missing adapter leaves the spinner as it is.
		if (value == null || spinner.getAdapter() == null) {
			return;
		}
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			Object item = spinner.getAdapter().getItem(i);
			// Matching uses equals, so the boxed type must match: Byte 2 on the side spinner
			// selects index 1, but Integer 2 matches nothing. With no match the selection stays
			// where it was.
			if (item instanceof LabelValue && value.equals(((LabelValue) item).getValue())) {
				spinner.setSelection(i);
				return;
			}
		}
	}
}
