/*
 * Builds the newline-terminated text messages of a request protocol: a numeric prefix,
 * Delimiters.startMarker, then fields joined by Delimiters.fieldDelimiter. The private
 * AlertMessage builders produce letter-tagged field lists, and the public Request methods wrap
 * them behind prefix 220. The other public builders assemble subscription, order, cancel, close
 * and typed requests from plain strings. Request type codes come from switches over RequestType,
 * by constant or, in the simple requests, by ordinal. Methods named Alt differ from their partners
 * in the prefix or in the fields written.
 */
package unnamed;

import java.util.Date;

import net.pelnotix.android.pricemix.shared.constants.RequestType;

public class RequestMessageBuilder {
	
	/**
	 * Created lazily by getInstance. The static code lookups need no instance.
	 */
	private static RequestMessageBuilder instance;
	
	public static int getRequestCode(RequestType requestType) {
		
		// MARKET breaks without assigning, so it returns -1 like any unlisted type. For example,
		// TOP_STOCKS gives 268 and DEPTH_BY_ORDER gives 29.
		int prefix = -1;
		
		switch (requestType) {
		case STOCK: prefix=0; break;
		case MARKET: break;
		case TOP_STOCKS: prefix=268; break;
		case ADX_TOP_STOCKS: prefix=64; break;
		case TIME_AND_SALES: prefix=1; break;
		case DEPTH_BY_PRICE: prefix=30; break;
		case DEPTH_BY_ORDER: prefix=29; break;
		case OHLC_TRADE: prefix=17; break;
		case SPECIAL_ORDERS: prefix=260; break;
		default: break;
		}
		
		return prefix;
	}
	
public static RequestMessageBuilder getInstance(){
	if(instance == null){
		instance = new RequestMessageBuilder();
	}
	return instance;
}
	
	public static int getAltRequestCode(RequestType requestType) {
		// Only MARKET (32) and SPECIAL_ORDERS (260) have codes here, and every other type returns
		// -1.
		int prefix = -1;
		
		switch (requestType) {
		case MARKET: prefix=32; break;
		case SPECIAL_ORDERS: prefix=260; break;
		default: break;
		}
		
		return prefix;
		
	}

	private String buildDetailMessage(AlertMessage newItem) {
		// Each field is one tag letter followed by its value, with D, N and P fixed to "A", "P"
		// and 0. Every field except V ends with a delimiter, so the optional T and Y fields put
		// the delimiter in front. A blank ticker or comment thus leaves no trailing delimiter.
		StringBuilder messageBuilder = new StringBuilder();

		// priority is appended unchanged here, while the summary, reduced and header messages cast
		// it to int first.
		messageBuilder.append('A').append(newItem.priority).append(Delimiters.fieldDelimiter);
		messageBuilder.append('B').append(newItem.symbol).append(Delimiters.fieldDelimiter);
		messageBuilder.append('D').append("A").append(Delimiters.fieldDelimiter);
		messageBuilder.append('E').append(newItem.extraInfo).append(Delimiters.fieldDelimiter);
		messageBuilder.append('F').append(newItem.rank).append(Delimiters.fieldDelimiter);
		messageBuilder.append('H').append(newItem.headline).append(Delimiters.fieldDelimiter);
		messageBuilder.append('U').append(newItem.exchange).append(Delimiters.fieldDelimiter);
		messageBuilder.append('I').append(newItem.message).append(Delimiters.fieldDelimiter);
		messageBuilder.append('J').append(newItem.tag).append(Delimiters.fieldDelimiter);
		messageBuilder.append('K').append(newItem.limit).append(Delimiters.fieldDelimiter);
		messageBuilder.append('M').append(newItem.level).append(Delimiters.fieldDelimiter);
		messageBuilder.append('N').append("P").append(Delimiters.fieldDelimiter);
		messageBuilder.append('P').append(0).append(Delimiters.fieldDelimiter);
		messageBuilder.append('Q').append(newItem.timestamp).append(Delimiters.fieldDelimiter);
		messageBuilder.append('V').append(newItem.sequence);

		if (InputValidator.isNotBlank(newItem.ticker)) {
			messageBuilder.append(Delimiters.fieldDelimiter).append('T').append(newItem.ticker);
		}
		if (InputValidator.isNotBlank(newItem.comment)) {
			messageBuilder.append(Delimiters.fieldDelimiter).append('Y').append(newItem.comment);
		}

		return messageBuilder.toString();
	}
	
	/**
	 * Differs from the detail message in several ways. It adds C and L, sends D as "U", and writes
	 * M before K. The timestamp is sent twice, as L (in the alert's date pattern) and as Q.
	 */
	private String buildAltDetailMessage(AlertMessage newItem) {
		StringBuilder messageBuilder = new StringBuilder();
		
		messageBuilder.append('A').append(newItem.priority).append(Delimiters.fieldDelimiter);
		messageBuilder.append('B').append(newItem.symbol).append(Delimiters.fieldDelimiter);
		messageBuilder.append('C').append(newItem.label).append(Delimiters.fieldDelimiter);
		messageBuilder.append('D').append("U").append(Delimiters.fieldDelimiter);
		messageBuilder.append('E').append(newItem.extraInfo).append(Delimiters.fieldDelimiter);
		messageBuilder.append('F').append(newItem.rank).append(Delimiters.fieldDelimiter);
		messageBuilder.append('H').append(newItem.headline).append(Delimiters.fieldDelimiter);
		messageBuilder.append('U').append(newItem.exchange).append(Delimiters.fieldDelimiter);
		messageBuilder.append('I').append(newItem.message).append(Delimiters.fieldDelimiter);
		messageBuilder.append('J').append(newItem.tag).append(Delimiters.fieldDelimiter);
		
		messageBuilder.append('M').append(newItem.level).append(Delimiters.fieldDelimiter);
		
		messageBuilder.append('K').append(newItem.limit).append(Delimiters.fieldDelimiter);
		
		messageBuilder.append('L').append(newItem.dateFormat.format(new Date(newItem.timestamp))).append(Delimiters.fieldDelimiter);
		messageBuilder.append('N').append("P").append(Delimiters.fieldDelimiter);
		messageBuilder.append('P').append(0).append(Delimiters.fieldDelimiter);
		messageBuilder.append('Q').append(newItem.timestamp).append(Delimiters.fieldDelimiter);
		messageBuilder.append('V').append(newItem.sequence);
		
		if (InputValidator.isNotBlank(newItem.ticker)) {
			messageBuilder.append(Delimiters.fieldDelimiter).append('T').append(newItem.ticker);
		}
		if (InputValidator.isNotBlank(newItem.comment)) {
			messageBuilder.append(Delimiters.fieldDelimiter).append('Y').append(newItem.comment);
		}
		
		return messageBuilder.toString();
	}
	
	private String buildSummaryMessage(AlertMessage newItem) {
		StringBuilder messageBuilder = new StringBuilder();
		
		messageBuilder.append("A").append((int) newItem.priority).append(Delimiters.fieldDelimiter);
		messageBuilder.append("B").append(newItem.symbol).append(Delimiters.fieldDelimiter);
		messageBuilder.append("C").append(newItem.label).append(Delimiters.fieldDelimiter);
		messageBuilder.append("DD").append(Delimiters.fieldDelimiter);
		messageBuilder.append("U").append(newItem.exchange).append(Delimiters.fieldDelimiter);
		messageBuilder.append("I").append(newItem.message);
		
		return messageBuilder.toString();
	}
	
	private String buildReducedMessage(AlertMessage newItem) {
		StringBuilder messageBuilder = new StringBuilder();
		
		messageBuilder.append("A").append((int) newItem.priority).append(Delimiters.fieldDelimiter);
		messageBuilder.append("B").append(newItem.symbol).append(Delimiters.fieldDelimiter);
		messageBuilder.append("C").append(newItem.label).append(Delimiters.fieldDelimiter);
		// Tag D carries "RR" here, and a fixed P field of "1" ends the message.
		messageBuilder.append("DRR").append(Delimiters.fieldDelimiter);
		messageBuilder.append("I").append(newItem.message).append(Delimiters.fieldDelimiter);
		messageBuilder.append("P1");
		
		return messageBuilder.toString();
	}
	
	private String buildHeaderMessage(AlertMessage newItem) {
		StringBuilder messageBuilder = new StringBuilder();

		messageBuilder.append("A").append((int) newItem.priority).append(Delimiters.fieldDelimiter);
		// Only the priority, D as "RH" and the message text.
		messageBuilder.append("DRH").append(Delimiters.fieldDelimiter);
		messageBuilder.append("I").append(newItem.message);

		return messageBuilder.toString();
	}

	/**
	 * Prefix 220 is shared by every AlertMessage request; the variants differ only in which inner
	 * builder fills the body, here the detail one.
	 */
	public String buildDetailRequest(AlertMessage newItem) {
		return ("220" + Delimiters.startMarker 
				+ buildDetailMessage(newItem) + "\n");
	}

	public String buildSubscribeMessage(String appuid) {
		// appuid is nested after a second prefix, 77, with its own start marker, and a fixed flag
		// of 1 follows it.
		return ("40" + Delimiters.startMarker	
				+ "77" + Delimiters.startMarker + appuid + Delimiters.fieldDelimiter + "1" + "\n");
	}
	
	public String buildCancelMessage(String sys, String source, String id) {
		// The three identifiers are separated by keyDelimiter rather than fieldDelimiter, unlike
		// the other messages.
		return ("61" + Delimiters.startMarker + sys + Delimiters.keyDelimiter
		+ source + Delimiters.keyDelimiter + id + "\n");
	}
	
	public String buildOrderMessage(String symbol, String market, String source, String appwid) {
		StringBuilder builder = new StringBuilder();
		
		// Prefix 40 with the fixed code 268, then symbol, market, source and appwid.
		// buildAltOrderMessage sends the same fields under prefix 41.
		builder.append("40").append(Delimiters.startMarker)
		.append("268").append(Delimiters.fieldDelimiter).append(symbol)
		.append(Delimiters.fieldDelimiter).append(market).append(Delimiters.fieldDelimiter).append(source)
		.append(Delimiters.fieldDelimiter).append(appwid).append("\n");
		
		return builder.toString();
	}
	
	public String buildSimpleRequest(RequestType requestType, String symbol) {
		int type;
		
		// codes are selected by the enum's ordinal position
		switch (requestType.ordinal()) {
		case 3: type = 260; break;
		case 6: type = 32; break;
		case 9: type = 1; break;
		default: type = -1; break;
		}
		
		return ("40" + Delimiters.startMarker 
		+ Integer.toString(type) + Delimiters.fieldDelimiter + symbol + "\n");
	}

	public String buildTypedRequest(RequestType requestType, String appwid, String state, String reftype) {
		int type;
		
		switch (requestType) {
		case DEPTH_BY_PRICE: type = 30; break;
		case DEPTH_BY_ORDER: type = 29; break;
		// For STOCK, a numeric reftype is mapped by TypeMapper.mapType and a non-numeric one falls
		// back to 0. For example, reftype "abc" gives type 0, and "abc" is still appended
		// unchanged as the last field.
		case STOCK:
			if (InputValidator.isInteger(reftype))
				type = TypeMapper.mapType(Integer.parseInt(reftype));
			else
				type = 0;
			break;
		case TIME_AND_SALES: type = 1; break;
		case SPECIAL_ORDERS: type = 260; break;
		case OHLC_TRADE: type = 17; break;
		default: type = -1; break;
		}
		
		// Prefix 80, then type, appwid, state and reftype, with reftype also serving as the raw
		// source of the STOCK code above.
		return ("80" + 
		Delimiters.startMarker + Integer.toString(type) + Delimiters.fieldDelimiter + appwid + 
		Delimiters.fieldDelimiter + state + Delimiters.fieldDelimiter + reftype + "\n");
	}

	public String buildAltDetailRequest(AlertMessage newItem) {
		return ("220" + Delimiters.startMarker 
		+ buildAltDetailMessage(newItem) + "\n");
	}

	public String buildCloseMessage(String sym, String field, String value) {
		// Produces exactly the same string as buildSummaryRequest: prefix 64, then sym, field and
		// value, followed by the fixed fields 0 and EN.
		return ("64" + Delimiters.startMarker + sym 
		+ Delimiters.fieldDelimiter + field + Delimiters.fieldDelimiter + 
		value + Delimiters.fieldDelimiter + "0" + Delimiters.fieldDelimiter + "EN" + "\n");
	}

	public String buildAltOrderMessage(String symbol, String market, String source, String appwid) {
		return ("41" + Delimiters.startMarker 
		+ "268" + Delimiters.fieldDelimiter + symbol 
		+ Delimiters.fieldDelimiter + market + Delimiters.fieldDelimiter + source + Delimiters.fieldDelimiter
		+ appwid + "\n");
	}
	
	public String buildAltSimpleRequest(RequestType requestType, String symbol) {
		int type;
		
		// codes are selected by the enum's ordinal position
		switch (requestType.ordinal()) {
		case 3: type = 260; break;
		case 6: type = 32; break;
		case 9: type = 1; break;
		default: type = -1; break;
		}
		
		return ("41" + Delimiters.startMarker 
		+ Integer.toString(type) + Delimiters.fieldDelimiter + symbol + "\n");
	}

	public String buildAltTypedRequest(RequestType requestType, String appwid, String state, String reftype) {
		int type;
		
		switch (requestType) {
		case DEPTH_BY_PRICE: type = 30; break;
		case DEPTH_BY_ORDER: type = 29; break;
		// Unlike buildTypedRequest, STOCK is always 0 here, whatever reftype holds.
		case STOCK: type = 0; break;
		case TIME_AND_SALES: type = 1; break;
		case SPECIAL_ORDERS: type = 260; break;
		case OHLC_TRADE: type = 17; break;
		default: type = -1; break;
		}
		
		return ("81" + 
		Delimiters.startMarker + Integer.toString(type) + Delimiters.fieldDelimiter + appwid + 
		Delimiters.fieldDelimiter + state + Delimiters.fieldDelimiter + reftype + "\n");
	}

	/**
	 * Wraps the summary message, whose D field is "D", under prefix 220.
	 */
	public String buildCloseRequest(AlertMessage newItem) {
		return ("220" + Delimiters.startMarker 
		+ buildSummaryMessage(newItem) + "\n");
	}

	public String buildSummaryRequest(String sym, String field, String value) {
		return ("64" + Delimiters.startMarker + sym 
		+ Delimiters.fieldDelimiter + field + Delimiters.fieldDelimiter + 
		value + Delimiters.fieldDelimiter + "0" + Delimiters.fieldDelimiter + "EN" + "\n");
	}

	public String buildReducedRequest(AlertMessage newItem) {
		return ("220" + Delimiters.startMarker 
		+ buildReducedMessage(newItem) + "\n");
	}

	public String buildHeaderRequest(AlertMessage newItem) {
		return ("220" + Delimiters.startMarker 
		+ buildHeaderMessage(newItem) + "\n");
	}

}
