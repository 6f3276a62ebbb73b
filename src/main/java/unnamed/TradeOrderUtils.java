/*
 * Static helpers for the order screens: they turn order side, type, status, time-in-force, error
 * and reject codes into localized labels or colors from the Context resources, and they give each
 * exchange the rule-set strings and TIF code the order editor uses. The three static fields below
 * are shared state. loadIseRules fills them from the session's exchange configuration, and
 * getTifCode calls it for the two exchanges that use them, so getRuleSet and lookupRule only see
 * loaded values after such a call. buildOrderDescription puts formatted quantity, stock name and
 * price into message templates. The spinner and filter helpers build LabelValue lists from
 * TradeSession data and the current brokerage.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * Contains state and utility methods used by the order manager
 * for different exchanges and the data objects that represent
 * orders and stocks.
 */
public class TradeOrderUtils {

	/**
	 * Side rule parsed from configuration key "4" by loadIseRules. -1 means nothing has been
	 * loaded yet, and lookupRule then answers 0 for the two exchanges that read this field.
	 */
	private static byte iseSideRule = -1;
	/**
	 * TIF code taken from the first character of configuration key "5". 'X' marks "not loaded",
	 * and getTifCode then returns '2' instead.
	 */
	private static char iseTifCode = 'X';
	/**
	 * Rule set built by loadIseRules in the same "key=codes;" shape as the literals in getRuleSet.
	 * It stays null until a load completes, so getRuleSet falls back to its default set.
	 */
	private static String iseRules;

	/**
	 * Returns the rule value for the given exchange and order type.
	 * Uses the session settings when they are present.
	 */
	public static byte lookupRule(Exchange exch, char orderType) {
		// Two paths. When the session holds both settings tables, the answer comes from them.
		// Otherwise it comes from the hard-coded exchange rules below. Every case that matches
		// nothing ends at the final return of 0.
		String exchange = exch.exchangeCode;

		// The session path needs a non-null settings table and a non-empty numeric table. A
		// missing or empty numeric table sends the call to the hard-coded rules even if settings
		// exist.
		if (TradeSession.getInstance2().getSettings() != null && TradeSession.getInstance2().getNumericSettings() != null && TradeSession.getInstance2().getNumericSettings().size() > 0) {
			// Both tables use one key made by string concatenation. For example, exchangeCode
			// "AB", orderType '2' and typeCode "X" give "AB2X". A blank entry skips to the final
			// return 0.
			String rulesList = getCachedRule(exch.exchangeCode + orderType + exch.typeCode);
			if (InputValidator.isNotBlank(rulesList)) {
				List list = Arrays.asList(rulesList.split(","));

				// The numeric table must hold an Integer for the same key, and it must be a valid
				// position in the comma list. With list "0,2,1" and index 1, the piece "2" is
				// parsed and 2 is returned.
				int index = (Integer)TradeSession.getInstance2().getNumericSettings().get(exch.exchangeCode + orderType + exch.typeCode);
				String t = (String)list.get(index);
				return Byte.parseByte(t);
			}
		} else {
			// A null exchange code matches no branch and yields 0.
			if(exchange != null) {
				if(exchange.equals("TDWL")) {
					// Order types '1' and '3' give 2. Types '2' and '4' give 0. Any other type
					// falls through to the final return of 0.
					if(orderType == '1' || orderType == '3')
						return 2; //for market order
					else if(orderType == '2' || orderType == '4')
						return 0; //for limit order
				} else if(exchange.equals("ISE") || exchange.equals("TURKDEX")) {
					// Returns the value loaded by loadIseRules, or 0 while iseSideRule still holds
					// its -1 sentinel.
					if(iseSideRule == -1)
						return 0;
					else
						return iseSideRule;
				}
			}
		}
		return 0; // not applicable side type
	}

	/**
	 * Returns the color associated with an order side.
	 */
	public static int getSideColor(int side, Context ctx) {
		// Side 1 and side 2 get their own color resources, and every other value gets the default
		// one. The resource id is passed to DebugLog.resolveColor, whose result is the returned
		// int.
		int c;
		switch (side) {
		case 1:
			c = R.color.order_side_buy_color;
			break;
		case 2:
			c = R.color.order_side_sell_color;
			break;
		default:
			c = R.color.order_side_default_color;
		}
		return DebugLog.resolveColor(c);
	}

	/**
	 * Returns the 'local' color for an order status.
	 * Gets the color from the AppResources.ColorIds class.
	 */
	public static int getStatusColor(char status, Context ctx) {
		// Several statuses share a color: '8', 'I' and 'J' all use the reject color, and 'f' and
		// 'm' share one. Status characters not listed get default_color. As with the side colors,
		// the id is resolved through DebugLog.resolveColor.
		int c;
		switch (status) {
		case '0':
			c = R.color.queued_color;
			break;
		case '2':
			c = R.color.filled_color;
			break;
		case 'C':
			c = R.color.expired_color;
			break;
		case '4':
			c = R.color.cancelled_color;
			break;
		case '1':
			c = R.color.partially_filled_color;
			break;
		case '8':
		case 'I':
		case 'J':
			c = R.color.reject_color;
			break;

		case '5':
			c = R.color.replaced_color;
			break;
		case 'f':
		case 'm':
			c = R.color.invalidated_by_change_color;
			break;
		case 'M':
			c = R.color.sent_to_oms_new_color;
			break;
		case 'R':
			c = R.color.oms_received_color;
			break;
		case 'Q':
			c = R.color.send_to_amend_color;
			break;
		case 'O':
			c = R.color.oms_accepted_color;
			break;
		default:
			c = R.color.default_color;
		}
		return DebugLog.resolveColor(c);
	}

	/**
	 * Returns a readable label for the trade Time in Force type.
	 */
	public static String getTradeDayLabel(byte tif, Context ctx) {
		int resId;

		// Codes 0 to 10, 101 and 102 have labels. Any other byte returns null rather than a
		// string, so callers must handle null.
		switch (tif) {

		case 0:
			resId = R.string.trade_day;
			break;
		case 1:
			resId = R.string.trade_gtc;
			break;
		case 2:
			resId = R.string.trade_aop;
			break;
		case 3:
			resId = R.string.trade_ioc;
			break;
		case 4:
			resId = R.string.trade_fok;
			break;

		case 5:
			resId = R.string.trade_gtcr;
			break;
		case 6:
			resId = R.string.trade_gtd;
			break;
		case 7:
			resId = R.string.trade_gtw;
			break;
		case 8:
			resId = R.string.trade_gtm;
			break;

		case 9:
			resId = R.string.trade_session;
			break;
		case 10:
			resId = R.string.trade_gtt;
			break;

		case 101:
			resId = R.string.trade_session_1;
			break;
		case 102:
			resId = R.string.trade_session_2;
			break;

		default:
			return null;
		}

		String str = ctx.getString(resId);
		return str;
	}

	/**
	 * @param order The order we are building the description for.
	 * @param side Indicates the side sell/buy.
	 * @param action Order action delete/replace,etc.
	 */
	public static String buildOrderDescription(TradeRecord order, byte side, byte action, Context context) {
		// The quantity is formatted with zero decimals. It is recomputed below when the stock has
		// a contract multiplier.
		String formatedQuantity = TradeUtils.formatAmount(order.getTotalValue(), 0, context);
		// Falls back to the stock's exchange text when the stock has no base name. The chosen text
		// is then passed through decodeUnicodeEscapes.
		String stockDesc = order.getStock().baseName == null ? order.getStock().exchange : order.getStock().baseName;
		String s = null;
		String tradingCurrency = "";
		// The Exchange is looked up by stock symbol. The null checks below treat a missing one as
		// "no divisor and no fallback currency".
		Exchange exch = MarketDataCache.getInstance().getOrCreateItem(order.getStock().symbol);
		// Only a dividendPerShare strictly above 1 scales the quantity. For example, a total of 10
		// with 5 per share shows 50, and a value of exactly 1 leaves 10.
		if(order.getStock().dividendPerShare >1) {
			double contract = order.getTotalValue() * order.getStock().dividendPerShare;
			formatedQuantity = TradeUtils.formatAmount(contract, 0, context);
		}
		stockDesc = TradeUtils.decodeUnicodeEscapes(stockDesc);
		// Selects the template by the order's getSide() character. A character matching no branch
		// leaves s null, unless action 4 replaces it at the end.
		if (order.getSide() == '2'
				|| order.getSide() == '4') {

			String formatedPrice = "";

			// The currency comes from the stock's tradeCode, or from the Exchange's tradingDate
			// field when tradeCode is null and an Exchange was found.
			if(order.getStock().tradeCode != null){
				tradingCurrency = order.getStock().tradeCode;
			}else{
				if(exch != null){
					tradingCurrency = exch.tradingDate;
				}
			}

			if(tradingCurrency != null){
				if(exch != null){
					String kuwaitCode = "KWD";

					// For this currency, a price below 50 gets one decimal and any other price
					// gets none, so 12.5 shows with one decimal and 75 with none. The Exchange
					// divisor is not applied on this path.
					if(tradingCurrency.equals(kuwaitCode)){
						if(order.getPrice() < 50){
							formatedPrice = TradeUtils.formatAmount(order.getPrice(), 1, context);
						}else {
							formatedPrice = TradeUtils.formatAmount(order.getPrice(), 0, context);
						}
					}else {
						// Other currencies divide the price by the Exchange divisor before stock
						// formatting. For example, 1500 with divisor 100 is formatted as 15.
						formatedPrice = formatedPrice+TradeUtils.formatStockAmount(order.getPrice() / exch.divisor, order.getStock(), context);
					}
				}else{
					// Without an Exchange, or with no currency at all, the raw price is
					// stock-formatted and no divisor is applied.
					String unit = TradeUtils.formatStockAmount(order.getPrice(), order.getStock(), context);
					formatedPrice = formatedPrice + unit;
				}
			}else{
				String unit = TradeUtils.formatStockAmount(order.getPrice(), order.getStock(), context);
				formatedPrice += unit;
			}

			// The same multiplier test as above chooses the contracts template. Both templates
			// take side label, quantity, stock name and price.
			if(order.getStock().dividendPerShare >1) {

				s = MessageFormat.format(context.getString(R.string.limit_order_contracts_desc_msg), new Object[] {
						getTradeSideLabel(side, context),
						formatedQuantity,
						stockDesc,
						formatedPrice

				});
			}else{
				s = MessageFormat.format(context.getString(R.string.limit_order_desc_msg), new Object[] {
						getTradeSideLabel(side, context),
						formatedQuantity,
						stockDesc,
						formatedPrice

				});
			}

		} else if (order.getSide() == '1'
				|| order.getSide() == '3') {
			// getTradeSideLabel gives null for sides other than 1 and 2. MessageFormat then prints
			// that argument as "null".
			String arg = getTradeSideLabel(side, context);

			// Repeats the multiplier scaling done at the top, so the market templates show the
			// same quantity as the limit ones.
			if(order.getStock().dividendPerShare >1){
				double totalQuantity = order.getTotalValue()* order.getStock().dividendPerShare;
				formatedQuantity = TradeUtils.formatAmount(totalQuantity , 0, context);
				s = MessageFormat.format(context.getString(R.string.market_order_contracts_desc_msg), new Object[] {
						arg, formatedQuantity, stockDesc });
			}else {
				formatedQuantity = TradeUtils.formatAmount(order.getTotalValue(), 0, context);
				s = MessageFormat.format(context.getString(R.string.market_order_desc_msg), new Object[] {
						arg, formatedQuantity, stockDesc });
			}
		} else if (order.getSide() == 'S') {

			// These two templates reuse the quantity computed at the top, multiplier included, and
			// take no price.
			s = MessageFormat.format(context.getString(R.string.afe_order_desc_msg), new Object[] {
					getTradeSideLabel(side, context), formatedQuantity, stockDesc });
		} else if (order.getSide() == '5') {
			s = MessageFormat.format(context.getString(R.string.kafe_order_desc_msg), new Object[] {
					getTradeSideLabel(side, context), formatedQuantity, stockDesc });
		} else if (order.getSide() == 'Q') {
			String amount = "";
			// The price is joined as Java's default number text, with no locale formatting and no
			// divisor.
			String stopUnit = "" + order.getPrice();
			s = MessageFormat.format(context.getString(R.string.kie_order_desc_msg), new Object[] {
					getTradeSideLabel(side, context), formatedQuantity, stockDesc, amount + stopUnit });
		} else if (order.getSide() == 'R') {
			String amount = "";
			String stopUnit = amount + order.getPrice();

			s = MessageFormat.format(context.getString(R.string.kpy_order_desc_msg), new Object[] {
					getTradeSideLabel(side, context), formatedQuantity, stockDesc, stopUnit });
		} else if (order.getSide() == '0') {
			String strPrice = "" + order.getPrice();

			s = MessageFormat.format(context.getString(R.string.normal_order_desc_msg), new Object[] { getTradeSideLabel(side, context), formatedQuantity, stockDesc, strPrice });
		}

		// Action 4 discards whatever description was built and returns the cancel confirmation
		// text, even when no side branch matched.
		if (action == 4)
			s = context.getString(R.string.confirm_cancel_order_msg);
		return s;
	}

	/**
	 * Return the ruleset for the given exchange.
	 * Brokerage is used to determine some
	 * variations on current exchange rules.
	 */
	public static String getRuleSet(String exchange, Context ctx) {

		// Each result is ';'-separated entries of the form key=comma-separated codes. Exchange
		// names are compared case-insensitively, and exchange must not be null.
		if (exchange.equalsIgnoreCase("DFM")) {

			// The brokerage string must be non-null because equalsIgnoreCase is called on it. Both
			// branches here return the same set.
			String accountName = AppResources2.getInstance().getBrokerage(ctx);
			if (accountName.equalsIgnoreCase("DIB")) {
				return "2=0,1,4,6;1=0,1,4,6";
			} else {
				return "2=0,1,4,6;1=0,1,4,6";
			}

		} else if (exchange.equalsIgnoreCase("ADSM")) {

			String accountName = AppResources2.getInstance().getBrokerage(ctx);
			if (accountName.equalsIgnoreCase("DIB")) {
				return "2=0,1;1=0,1";
			} else {
				return "2=0,1;1=0,1";
			}

		}else if (exchange.equalsIgnoreCase("TDWL")) {

			String accountName = AppResources2.getInstance().getBrokerage(ctx);
			if (accountName.equalsIgnoreCase("ICAP")) {
				// For this exchange, both the brokerage and TradeSession.isLive() choose the set.
				// The non-live sets carry fewer codes under key 1.
				if (TradeSession.getInstance2().isLive()) {
					return "2=0,2,3,4,6;1=0,2,3,4,6";
				} else {
					return "2=0,2,3,4,6,7,8;1=2,3,4";
				}
			} else {
				if (TradeSession.getInstance2().isLive()) {
					return "2=0,1,2,3,4,6;1=0,1,2,3,4,6";
				} else {
					return "2=0,2,3,4,6;1=2,3,4";
				}
			}

		} else if (exchange.equalsIgnoreCase("LKCSE"))
			return "2=0,1,3,4,6;1=0";
		else if (exchange.equalsIgnoreCase("KSE"))
			return "2=0,1,3,4,6;1=0,3,4";

		else if (exchange.equalsIgnoreCase("CASE"))
			return "2=0,1,6;1=0,3,4";
		else if(exchange.equalsIgnoreCase("ISE")) {
			// iseRules holds the set that loadIseRules parsed, reached through getTifCode. Until
			// that happens, these exchanges get the same set as the final default.
			if(iseRules != null)
				return iseRules;
			else return "2=0,4;1=0,4,6";
		}
		else if(exchange.equalsIgnoreCase("TURKDEX")) {
			if(iseRules != null)
				return iseRules;
			else return "2=0,4;1=0,4,6";
		}
		else if (exchange.equalsIgnoreCase("XCHG"))
			return "2=0,1,3,4,6;1=0,1,3,4,6";
		else if (exchange.equalsIgnoreCase("DSE"))
			return "2=0,1,3,4,6;1=0,1,3,4,6";
		else if (exchange.equalsIgnoreCase("BSE"))
			return "2=0,1,2,3,4,6;1=0,1,2,3,4,6";


		else {
			// Any exchange not named above gets this default set.
			return "2=0,4;1=0,4,6";
		}
	}

	/**
	 * Return the filters for the given exchange and order type.
	 * Exchanges other than TDWL fall back to the exchange rule set.
	 */
	public static String getRuleSetByType(String exchange, Context ctx, int orderType) {

		// Only this exchange has per-order-type sets. For every other exchange, orderType is
		// ignored and getRuleSet decides.
		if (exchange.equalsIgnoreCase("TDWL")) {

			if (orderType == 20) {
				// Type 20's set has only a key 2 entry and ends with ';'.
				return "2=0,1,6,4,3;";
			} else if (orderType == 1) {
				return "2=0,1,2,6;1=0,1,2,6";
			} else if (orderType == 2) {
				return "2=0,1,3,4,6;1=0,1,3,4,6";
			} else if (orderType == 4) {
				return "2=2,0,1,6;1=2,0,1,6";
			} else if (orderType == 3) {
				return "2=0,1,6;1=2,0,1,6";
			} else if (orderType == 27) {
				return "2=0,1,6;1=0,1,6";
			} else {
				// Order types not listed get the widest set for this exchange.
				return "2=0,1,2,3,4,6;1=0,1,2,3,4,6";
			}
		}

		else
			return getRuleSet(exchange, ctx);
	}

	/**
	 * Cuts the given fullName at the first backtick (`).
	 */
	public static String trimAtBacktick(String kase, String fullName) {
		// The result depends only on fullName. "ABC`X" gives "ABC", a name without a backtick
		// comes back whole, and a leading backtick gives "". A null fullName throws.
		int i = fullName.indexOf("`");
		if (i == -1)
			return fullName;
		else
			return fullName.substring(0, i);
	}

	/**
	 * If exchange is TDWL and label is Immediate Or Cancel (IOC)
	 * return Fill And Kill (FAK) otherwise return label.
	 */
	public static String fixTradeLabel(String label, String exchange, Context context) {
		// TDWL uses 'fill and kill' instead of IOC
		if (exchange.equals("TDWL") && label.equals(context.getString(R.string.trade_ioc)))
			return context.getString(R.string.trade_fak);

		// The match is exact against the localized IOC text, so a label in another form passes
		// through unchanged. Neither label nor exchange may be null.
		return label;
	}


	/**
	 * Returns the stock key built by TradeUtils.buildKey from the symbol
	 * and the exchange cut at the backtick.
	 */
	public static String getStockRules(Stock stock) {
		// For example, with stock.exchange "NAME`1", the trimmed value "NAME" is what goes into
		// the key.
		String symbol = trimAtBacktick(stock.symbol, stock.exchange);

		// The key is built from the full symbol, the trimmed exchange text and the market type.
		symbol = TradeUtils.buildKey(stock.symbol,symbol,stock.marketType);

		return symbol;
	}

	/**
	 * Returns the list of filter items for
	 * actual account. Filters are used to limit
	 * the number of orders shown.
	 */
	public static ArrayList<LabelValue> getOrderFilterItems(Context context) {

		// Items appear in the order they are added. Values 0 to 6 are always present, and the
		// brokerage-specific entries below follow them.
		ArrayList<LabelValue> filter = new ArrayList<LabelValue>();

		LabelValue item = new LabelValue(context.getString(R.string.trade_all_orders), new Byte((byte) 0));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_open_orders), new Byte((byte) 1));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_pfilled_orders), new Byte((byte) 2));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_filled_orders), new Byte((byte) 3));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_queued_orders), new Byte((byte) 4));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_cancelled_orders), new Byte((byte) 5));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_rejected_orders), new Byte((byte) 6));
		filter.add(item);


		// The brokerage is read with the application context, not the context passed in, while the
		// labels come from the passed context.
		if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equals("NEFAIE")) {

			item = new LabelValue(context.getString(R.string.trade_murabaha_pending), new Byte((byte) 11));
			filter.add(item);

			item = new LabelValue(context.getString(R.string.trade_murabaha_approved), new Byte((byte) 12));
			filter.add(item);
		}

		// This brokerage's buy and sell entries appear only when the dual_pane resource is false.
		// Values 7 and 8 match those in getSideFilterItems.
		if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equals("SABB") &&
				!context.getResources().getBoolean(R.bool.dual_pane)) {

			item = new LabelValue(context.getString(R.string.trade_buy_orders), new Byte((byte) 7));
			filter.add(item);

			item = new LabelValue(context.getString(R.string.trade_sell_orders), new Byte((byte) 8));
			filter.add(item);
		}

		// Value 25 shares its label resource with status '+' in getTradeStatusLabel.
		if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equals("RIC")) {

			item = new LabelValue(context.getString(R.string.trade_new_approved), new Byte((byte) 25));
			filter.add(item);
		}

		return filter;
	}

	/**
	 * Populates a spinner.
	 */
	public static void populateSpinner(Spinner spinner, Context context) {
		// showAll false means the "All" entry is never inserted by this entry point.
		populateSpinnerOptions(spinner, context, false);
	}

	/**
	 * Populates a spinner.
	 */
	public static void populateSpinnerOptions(Spinner spinner, final Context context, boolean showAll) {

		// The two modes differ only in the label shown and the item layout. In portfolio display
		// mode the label is the stored string itself. Otherwise it is the key that findKeyByValue
		// returns for it.
		if(AppResources2.getInstance().isPortfolioDisplay(context)){
			ArrayList<String> portfolios = TradeSession.getInstance2().getSymbols();
			ArrayList<LabelValue> items = new ArrayList<LabelValue>();

			for (String item : portfolios) {
				LabelValue lv = new LabelValue(item, item);
				items.add(lv);
			}

			// "All" with value "*" goes in at index 1, after the first portfolio. This needs at
			// least one item, since ArrayList.add(1, ...) on an empty list throws
			// IndexOutOfBoundsException.
			if (AppResources2.getInstance().getBrokerage(context).equals("SICO")) {
				if (showAll){
					items.add(1, new LabelValue("All", "*"));
				}
			}

			// An empty portfolio list only disables the spinner, and whatever adapter it had
			// before is kept.
			if (!portfolios.isEmpty()) {

				ArrayAdapter<LabelValue> adapter = new ArrayAdapter<LabelValue>(
						context, R.layout.simple_spinner_item, items) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// Only the closed spinner view is recolored, and the drop-down rows keep
						// the dropdown layout's own colors. The cast requires the item layout's
						// root to be a TextView. Text is white for one brokerage or theme id 1,
						// and black otherwise.
						View v = super.getView(position, convertView, parent);
						if(AppResources2.getInstance().getBrokerage(context).equalsIgnoreCase("RIC") || ThemeManager.getInstance().getThemeResId(context)==1){
							((TextView) v).setTextColor(Color.WHITE);
						}else {
							((TextView) v).setTextColor(Color.BLACK);
						}
						return v;
					}
				};

				adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
				spinner.setAdapter(adapter);
			} else {
				spinner.setEnabled(false);
			}
		}else {

			ArrayList<String> portfolios = TradeSession.getInstance2().getSymbols();
			ArrayList<LabelValue> items = new ArrayList<LabelValue>();

			for (String item : portfolios) {
				// Each label is looked up on every call. The value stays the original string, so
				// selection handling sees the same values in both modes.
				LabelValue lv = new LabelValue(TradeSession.getInstance2().findKeyByValue(item), item);
				items.add(lv);
			}

			if (AppResources2.getInstance().getBrokerage(context).equals("SICO")) {
				if (showAll)
					items.add(1, new LabelValue("All", "*"));
			}

			if (!portfolios.isEmpty()) {

				ArrayAdapter<LabelValue> adapter = new ArrayAdapter<LabelValue>(
						context, R.layout.simple_spinner_item_portfolio_name, items) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						if(AppResources2.getInstance().getBrokerage(context).equalsIgnoreCase("RIC") || ThemeManager.getInstance().getThemeResId(context)==1){
							((TextView) v).setTextColor(Color.WHITE);
						}else {
							((TextView) v).setTextColor(Color.BLACK);
						}
						return v;
					}
				};

				adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
				spinner.setAdapter(adapter);
			} else {
				spinner.setEnabled(false);
			}
		}
	}

	/**
	 * Parses and prepares rules for the ISE exchange.
	 */
	public static void loadIseRules(String mkt) {

		// The configuration is '|'-separated entries, each "key:value". A later entry with the
		// same key replaces an earlier one.
		Hashtable hashtable = new Hashtable();
		String rule = TradeSession.getInstance2().getExchangeConfigurations(mkt);

		// With no configuration, all three static fields keep whatever they held before.
		if(rule == null)
			return;

		String[] temp = StringSplitter.splitByDelimiter(rule, "|");
		int sze = temp.length;
		for(int i=0; i<sze; i++) {
			// Every entry must contain ':', because tick[1] is read without a length check.
			String[] tick = StringSplitter.splitByDelimiter(temp[i], ":");
			hashtable.put(tick[0], tick[1]);
		}

		StringBuffer sb = new StringBuffer();
		// Keys "1", "3", "4" and "5" are all required. Key "3" is a comma list of names, and key
		// "4" must parse as a byte or parseByte throws NumberFormatException.
		String symbols = (String) hashtable.get("3");
		String[] list = StringSplitter.splitByDelimiter(symbols, ",");

		String type = (String) hashtable.get("4");
		iseSideRule = Byte.parseByte(type);

		String tif = (String) hashtable.get("5");
		iseTifCode = tif.charAt(0);

		int lstSze = list.length;
		// Each name in key "3" gets the whole key "1" value. Names "A" and "B" with key "1" value
		// "0,4" give "A=0,4;B=0,4;".
		for(int i=0; i<lstSze; i++) {
			sb.append(list[i]);
			sb.append("=");

			String tKey = (String) hashtable.get("1");
			sb.append(tKey);
			sb.append(";");
		}
		TradeUtils.logDebug("ISE Rules :" +sb.toString());
		TradeUtils.logDebug("ISE TIF Rules :" +TradeSession.getInstance2().getTifWithType("ISE"));
		// iseRules is assigned last. If an earlier step throws, iseSideRule or iseTifCode may
		// already hold new values while iseRules keeps the old one.
		iseRules = sb.toString();
	}

	/**
	 * Returns true if the given order is amendable.
	 */
	public static boolean isAmendable(TradeRecord t) {
		// The status is the record's getType() value read as a character. Six statuses count, a
		// narrower set than isActiveOrder's.
		char status = (char) t.getType();
		if (status == '1'
				|| status == '5'
				|| status == '0'
				|| status == '9'
				|| status == 'I'
				|| status == 'J') {
			return true;
		}
		return false;
	}

	/**
	 * Returns "Buy" or "Sell" based
	 * on the given side.
	 */
	public static String getTradeSideLabel(byte side, Context context) {
		int resId;
		// Only sides 1 and 2 have labels. Any other value returns null, which
		// buildOrderDescription passes straight into its templates.
		switch (side) {
		case 1:
			resId = R.string.trade_buy;
			break;
		case 2:
			resId = R.string.trade_sell;
			break;
		default:
			return null;
		}
		String s = context.getString(resId);
		return s;
	}

	/**
	 * Returns the label string of a order status.
	 */
	public static String getTradeStatusLabel(char status, Context context) {
		int resId;
		// Unlike the other label methods, an unmapped status never yields null here: it gets the
		// n_a string.
		switch (status) {
		case '!':
			resId = R.string.trade_sent_macasa_to_amend;
			break;
		case '+':
			resId = R.string.trade_new_approved;
			break;
		case '0':
			resId = R.string.trade_queued;
			break;
		case '1':
			resId = R.string.trade_partially_filled;
			break;
		case '2':
			resId = R.string.trade_filled;
			break;
		case '3':
			resId = R.string.trade_done_for_day;
			break;
		case '4':
			resId = R.string.trade_cancelled;
			break;
		case '5':
			resId = R.string.trade_replaced;
			break;
		case '6':
			resId = R.string.trade_pending_cancel;
			break;
		case '7':
			resId = R.string.trade_stopped;
			break;
		case '8':
			resId = R.string.trade_rejected;
			break;
		case '9':
			resId = R.string.trade_suspended;
			break;
		case 'A':
			resId = R.string.trade_pending;
			break;
		case 'B':
			resId = R.string.trade_calculated;
			break;
		case 'C':
			resId = R.string.trade_expired;
			break;
		case 'D':
			resId = R.string.trade_accepted_for_bidding;
			break;
		case 'E':
			resId = R.string.trade_pending_replace;
			break;
		case 'F':
			resId = R.string.trade_send_to_exchange_cancel;
			break;
		case 'G':
			resId = R.string.trade_send_to_exchange_ammend;
			break;
		case 'H':
			resId = R.string.trade_request_failed;
			break;
		case 'I':
			resId = R.string.trade_amend_rejected;
			break;
		case 'J':
			resId = R.string.trade_cancel_rejected;
			break;
		case 'K':
			resId = R.string.trade_broker_received;
			break;
		case 'L':
			resId = R.string.trade_validated;
			break;
		case 'M':
			resId = R.string.trade_send_to_oms_new;
			break;
		case 'N':
			resId = R.string.trade_send_to_exchange_new;
			break;
		case 'O':
			resId = R.string.trade_oms_accepted;
			break;
		case 'P':
			resId = R.string.trade_send_oms_cancel;
			break;
		case 'Q':
			resId = R.string.trade_send_oms_amend;
			break;
		case 'R':
			resId = R.string.trade_recieved;
			break;
		case 'T':
			resId = R.string.trade_waiting;
			break;
		case 'U':
			resId = R.string.trade_cancel_waiting;
			break;
		case 'V':
			resId = R.string.trade_new_deleted;
			break;
		case 'W':
			resId = R.string.trade_amend_waiting;
			break;
		case 'X':
			resId = R.string.trade_default;
			break;
		case 'Y':
			resId = R.string.trade_executed;
			break;
		case 'Z':
			resId = R.string.trade_initiated;
			break;
		case '[':
			resId = R.string.trade_murabaha_pending;
			break;
		case ']':
			resId = R.string.trade_murabaha_approved;
			break;
		case '^':
			resId = R.string.trade_parked;
			break;
		case 'a':
			resId = R.string.trade_approved;
			break;
		case 'b':
			resId = R.string.trade_approved_rejected;
			break;
		case 'c':
			resId = R.string.trade_waiting_for_approval;
			break;
		case 'd':
			resId = R.string.trade_waiting_for_approval_validation_rejected;
			break;
		case 'e':
			resId = R.string.trade_invalidated_by_replace;
			break;
		case 'f':
			resId = R.string.trade_invalidated_by_change;
			break;
		case 'h':
			resId = R.string.trade_caneled_by_exchange;
			break;
		case 'i':
			resId = R.string.trade_send_to_dealer_new;
			break;
		case 'j':
			resId = R.string.trade_send_to_dealer_amend;
			break;
		case 'k':
			resId = R.string.trade_send_to_dealer_cancel;
			break;
		case 'm':
			resId = R.string.trade_invalidated_by_cancel;
			break;
		case 'n':
			resId = R.string.trade_processed;
			break;
		case 'p':
			resId = R.string.trade_processing;
			break;
		case 'q':
			resId = R.string.trade_partially_filled_expired;
			break;
		case 'r':
			resId = R.string.trade_partially_filled_cancelled;
			break;
		case 's':
			resId = R.string.trade_completed;
			break;
		case 't':
			resId = R.string.trade_pending_trigger;
			break;
		case 'x':
			resId = R.string.trade_order_created;
			break;
		case 'y':
			resId = R.string.trade_sending;
			break;
		default:
			resId = R.string.n_a;
		}
		String s = context.getString(resId);
		return s;
	}

	/**
	 * Returns a String description for error reject code .
	 */
	public static String getOrderRejectReason(int reason, Context context) {
		int resId;
		// Codes 8, 25 to 27, 31, 32 and anything unlisted all get the "no valid reason" text.
		switch (reason) {
		case 1:
			resId = R.string.order_reject_insufficient_funds;
			break;
		case 2:
			resId = R.string.order_reject_invalid_account;
			break;
		case 3:
			resId = R.string.order_reject_account_not_found;
			break;
		case 4:
			resId = R.string.order_reject_insufficient_tocks;
			break;
		case 5:
			resId = R.string.order_reject_customer_support;
			break;
		case 6:
			resId = R.string.order_reject_org_cl_order_id_missing;
			break;

		case 7:
			resId = R.string.order_reject_currency_null;
			break;

		case 9:
			resId = R.string.order_reject_symbol_null;
			break;

		case 10:
			resId = R.string.order_reject_limit_price_not_set;
			break;

		case 11:
			resId = R.string.order_reject_stop_price_not_set;
			break;

		case 12:
			resId = R.string.order_reject_stop_limit_price_not_set;
			break;

		case 13:
			resId = R.string.order_reject_invalid_symbol;
			break;

		case 14:
			resId = R.string.order_reject_invalid_qty;
			break;

		case 15:
			resId = R.string.order_reject_invalid_parent_order;
			break;

		case 16:
			resId = R.string.order_reject_invalid_security_account;
			break;

		case 17:
			resId = R.string.order_reject_min_exposure_not_reach;
			break;

		case 18:
			resId = R.string.order_reject_invalid_order_type;
			break;

		case 19:
			resId = R.string.order_reject_outside_day_limit;
			break;

		case 20:
			resId = R.string.order_reject_order_value_exceed_trading_limit;
			break;

		case 21:
			resId = R.string.order_reject_not_cancelled_mkt_preopen;
			break;

		case 22:
			resId = R.string.order_reject_exchange_null;
			break;

		case 23:
			resId = R.string.order_reject_symbol_not_specified;
			break;

		case 24:
			resId = R.string.order_reject_side_null;
			break;

		case 28:
			resId = R.string.order_reject_min_max_not_defined;
			break;

		case 29:
			resId = R.string.order_reject_exchange_not_support;
			break;

		case 30:
			resId = R.string.order_reject_max_not_defined;
			break;

		case 33:
			resId = R.string.order_reject_invalid_tif_type;
			break;
		default:
			resId = R.string.order_reject_no_valid_reason;
		}

		String s = context.getString(resId);
		return s;
	}

	/**
	 * Settings contain information about order validation rules and other
	 * brokerage rules for current session.
	 */
	public static String getCachedRule(String exchangeName) {
		// Returns null both when the session has no settings table and when the key is absent.
		// Hashtable.get throws on a null key.
		Hashtable<String, String> settings = TradeSession.getInstance2().getSettings();

		if (settings != null)
			return settings.get(exchangeName);
		else
			return null;
	}

	/**
	 * Returns the list of filter items for
	 * side. Filters based on side
	 */
	public static ArrayList<LabelValue> getSideFilterItems(Context context) {

		// Values 7 and 8 are the same side codes that getOrderFilterItems adds for one brokerage.
		ArrayList<LabelValue> filter = new ArrayList<LabelValue>();

		LabelValue item = new LabelValue(context.getString(R.string.trade_all), new Byte((byte) 0));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_buy), new Byte((byte) 7));
		filter.add(item);

		item = new LabelValue(context.getString(R.string.trade_sell), new Byte((byte) 8));
		filter.add(item);

		return filter;
	}

	/**
	 * Convenience method to check if
	 * the given order is active for locking in editor while editing.
	 */
	public static boolean isActiveOrder(TradeRecord t) {
		char status = (char) t.getType();
		if (status == '1'
				|| status == '5'
				|| status == '0'
				|| status == '9'
				|| status == 'O'
				|| status == 'A'
				|| status == 'I'
				|| status == 'J'
				|| status == '+') {
			return true;
		}
		return false;
	}


	/**
	 * Returns the TIF code value for the given exchange.
	 */
	public static char getTifCode(String exchange) {
		// Every exchange except the two handled by loadIseRules returns '2'. A null exchange
		// throws.
		if (exchange.equalsIgnoreCase("DFM"))
			return '2';

		else if (exchange.equalsIgnoreCase("ADSM"))
			return '2';

		else if (exchange.equalsIgnoreCase("TDWL"))
			return '2';

		else if (exchange.equalsIgnoreCase("LKCSE"))
			return '2';
		else if (exchange.equalsIgnoreCase("KSE"))
			return '2';

		else if(exchange.equalsIgnoreCase("ISE") || exchange.equalsIgnoreCase("TURKDEX")) {
			// The rules are reloaded on every call. This also refreshes iseRules and iseSideRule
			// for getRuleSet and lookupRule. If no configuration exists, the previous state and
			// the 'X' sentinel remain, giving '2'.
			loadIseRules(exchange);
			if(iseTifCode == 'X')
				return '2';
			else
				return iseTifCode;
		}

		else {
			return '2';
		}
	}

	/**
	 * Returns a description/explanation for the FIX error value given.
	 */
	public static String getErrorMessage(byte error, Context context) {
		// Only codes 2 to 9 have text. Codes 6 to 8 are also passed through DebugLog.localizeText,
		// and any other code returns null.
		switch (error) {
		case 0x2:
			return context.getString(R.string.trade_error_invalid_price);
		case 0x3:
			return context.getString(R.string.trade_error_invalid_quantity);
		case 0x4:
			return context.getString(R.string.trade_error_invalid_ex);
		case 0x5:
			return context.getString(R.string.trade_error_invalid_gtd);
		case 0x6:
			return DebugLog.localizeText(context.getString(R.string.trade_error_invalid_dc_qty1));
		case 0x7:
			return DebugLog.localizeText(context.getString(R.string.trade_error_invalid_dc_qty2));
		case 0x8:
			return DebugLog.localizeText(context
					.getString(R.string.trade_error_invalid_dc_qty3));
		case 0x9:
			return context.getString(R.string.trade_error_invalid_quantity_overlaod);
		default:
			return null;
		}
	}

	/**
	 * Returns the right string value for type.
	 */
	public static String getOrderTypeLabel(char type, Context context) {

		int resId;
		// Type characters not listed return null, so callers must handle a missing label.
		switch (type) {
		case '0':
			resId = R.string.trade_normal;
			break;
		case '1':
			resId = R.string.trade_market;
			break;
		case '2':
			resId = R.string.trade_limit;
			break;
		case '3':
			resId = R.string.trade_stop;
			break;
		case '4':
			resId = R.string.trade_stop_limit;
			break;
		case 'S':
			resId = R.string.trade_afe;
			break;
		case '5':
			resId = R.string.trade_kafe;
			break;
		case 'Q':
			resId = R.string.trade_kie;
			break;
		case 'R':
			resId = R.string.trade_kpy;
			break;
		case 'c':
			resId = R.string.square_off;
			break;
		default:
			return null;
		}

		String s = context.getString(resId);
		return s;
	}

	/**
	 * Returns true if the order's status is filled, partially filled,
	 * cancelled or partially filled cancelled and getOpenTime() is
	 * greater than zero.
	 */
	public static boolean hasExecutedQuantity(TradeRecord rec) {
		// Needs both a listed status and an open time above zero. For example, status '4' with
		// open time 0 gives false, and status '2' with open time 5 gives true.
		char status = (char) rec.getType();
		return (status == '2'
				|| status == '1'
				|| status == '4'
				|| status == 'r')
						&& rec.getOpenTime() > 0L;
	}

}
