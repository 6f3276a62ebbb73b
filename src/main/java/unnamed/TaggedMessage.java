/*
 * Converts a message to and from numeric tag=value pairs separated by the 0x1d character. encode
 * writes only the fields that differ from their unset default, in a fixed order unrelated to tag
 * numbers. parse splits the input, turns the literal text null into Java null, and passes each
 * pair to setField, which maps the tag to a field and parses numeric values. A malformed pair is
 * logged and skipped, and the remaining pairs are still read.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.Calendar;
import java.util.StringTokenizer;

public class TaggedMessage implements Encodable {

	private final static int DELIMETER = (int) 0x1d;

	/**
	 * These tag numbers are written before '=' by encode and matched in setField. The output order
	 * follows the checks in encode, not these values.
	 */
	private final static int SENDER = 9;

	private final static int TARGET = 10;

	private final static int REFERENCE = 13;

	private final static int COUNT = 15;

	private final static int CLIENT_ID = 16;

	private final static int ACCOUNT = 17;

	private final static int ORDER_ID = 19;

	private final static int ROUTE = 99;

	private final static int STATUS = 100;

	private final static int TIMESTAMP = 101;

	private final static int PRIORITY = 102;

	private final static int QUANTITY = 103;

	private final static int PORTFOLIO = 126;

	private final static int ERROR = 116;

	private final static int DESCRIPTION = 36;

	private final static int SESSION = 737;

	private final static int MESSAGE_TYPE = 738;

	private final static int EXCHANGE = 11;

	private final static int INSTRUMENT = 954;

	private final static int SYMBOL = 7029;

	private final static int CONTACT = 219;

	private final static int MARKET = 381;

	private final static int CURRENCY = 382;

	private final static int SEQUENCE = 736;

	private final static int ORIGIN = 1127;

	private final static int DESTINATION = 892;

	private final static int NOTE = 255;

	private final static int COMMENT = 168;

	private final static int EXTRA = 1469;

	private final static int CRITICALITY_LEVEL = 1471;

	private final static int RAW_SPEC = 1791;

	private final static int HEADER = 1856;

	short flags = 0x00;

	private String rawSpec;

	private String header;

	private String sender;
	/**
	 * A status of -1 means unset, and encode leaves it out.
	 */
	private short status = -1;
	private String target = null;
	private String comment = null;
	private String symbol = null;
	private String reference = null;
	private String orderId = null;
	private String clientId = null;
	private String account = null;
	private String route = null;
	private String error = null;
	private String exchange = null;
	private String contact = null;
	private String market = null;
	private String currency = null;
	private String description = null;
	private String portfolio = null;
	private String session = null;
	private String messageType = null;
	private String instrument = null;
	private String origin = null;
	private String destination;
	private String note = null;
	/**
	 * Numeric fields use sentinels instead of null: -1 for quantity, sequence, count and
	 * timestamp, 0 for priority, and any negative number for level. encode skips a field that
	 * holds its sentinel.
	 */
	private int quantity = -1;
	private int priority = 0;
	private int sequence = -1;
	private int count = -1;
	private long timestamp = -1L;
	private String extra = null;
	private int level = -1;

	/**
	 * Sets the creation time in milliseconds since the epoch, so encode writes a timestamp unless
	 * the field is later set to -1.
	 */
	public TaggedMessage() {
		timestamp = Calendar.getInstance().getTime().getTime();
	}

	@Override
	public String encode() {
		// Each present field adds its tag, '=', its value and the delimiter, so the output ends
		// with a delimiter. For example, sender A and status 2 with no timestamp give 9=A, the
		// delimiter, 100=2 and a final delimiter.
		StringBuilder b = new StringBuilder();
		if (sender != null) {
			b.append(SENDER);
			b.append("=");
			b.append(sender);
			b.append((char) DELIMETER);
		}
		if (status != -1) {
			b.append(STATUS);
			b.append("=");
			b.append(status);
			b.append((char) DELIMETER);
		}
		if (timestamp != -1) {
			b.append(TIMESTAMP);
			b.append("=");
			b.append(timestamp);
			b.append((char) DELIMETER);
		}
		if (target != null) {
			b.append(TARGET);
			b.append("=");
			b.append(target);
			b.append((char) DELIMETER);
		}
		if (comment != null) {
			b.append(COMMENT);
			b.append("=");
			b.append(comment);
			b.append((char) DELIMETER);
		}
		if (symbol != null) {
			b.append(SYMBOL);
			b.append("=");
			b.append(symbol);
			b.append((char) DELIMETER);
		}
		if (reference != null) {
			b.append(REFERENCE);
			b.append("=");
			b.append(reference);
			b.append((char) DELIMETER);
		}
		if (orderId != null) {
			b.append(ORDER_ID);
			b.append("=");
			b.append(orderId);
			b.append((char) DELIMETER);
		}
		if (clientId != null) {
			b.append(CLIENT_ID);
			b.append("=");
			b.append(clientId);
			b.append((char) DELIMETER);
		}
		if (account != null) {
			b.append(ACCOUNT);
			b.append("=");
			b.append(account);
			b.append((char) DELIMETER);
		}
		if (route != null) {
			b.append(ROUTE);
			b.append("=");
			b.append(route);
			b.append((char) DELIMETER);
		}
		if (error != null) {
			b.append(ERROR);
			b.append("=");
			b.append(error);
			b.append((char) DELIMETER);
		}
		if (exchange != null) {
			b.append(EXCHANGE);
			b.append("=");
			b.append(exchange);
			b.append((char) DELIMETER);
		}
		if (contact != null) {
			b.append(CONTACT);
			b.append("=");
			b.append(contact);
			b.append((char) DELIMETER);
		}
		if (count != -1) {
			b.append(COUNT);
			b.append("=");
			b.append(count);
			b.append((char) DELIMETER);
		}
		if (market != null) {
			b.append(MARKET);
			b.append("=");
			b.append(market);
			b.append((char) DELIMETER);
		}
		if (currency != null) {
			b.append(CURRENCY);
			b.append("=");
			b.append(currency);
			b.append((char) DELIMETER);
		}
		if (description != null) {
			b.append(DESCRIPTION);
			b.append("=");
			b.append(description);
			b.append((char) DELIMETER);
		}
		if (sequence != -1) {
			b.append(SEQUENCE);
			b.append("=");
			b.append(sequence);
			b.append((char) DELIMETER);
		}
		if (portfolio != null) {
			b.append(PORTFOLIO);
			b.append("=");
			b.append(portfolio);
			b.append((char) DELIMETER);
		}
		if (session != null) {
			b.append(SESSION);
			b.append("=");
			b.append(session);
			b.append((char) DELIMETER);
		}
		if (messageType != null) {
			b.append(MESSAGE_TYPE);
			b.append("=");
			b.append(messageType);
			b.append((char) DELIMETER);
		}
		if (instrument != null) {
			b.append(INSTRUMENT);
			b.append("=");
			b.append(instrument);
			b.append((char) DELIMETER);
		}
		// Priority treats 0 as unset instead of -1, so -1 is still written.
		if (priority != 0) {
			b.append(PRIORITY);
			b.append("=");
			b.append(priority);
			b.append((char) DELIMETER);
		}
		if (origin != null) {
			b.append(ORIGIN);
			b.append("=");
			b.append(origin);
			b.append((char) DELIMETER);
		}
		if (destination != null) {
			b.append(DESTINATION);
			b.append("=");
			b.append(destination);
			b.append((char) DELIMETER);
		}
		if (note != null) {
			b.append(NOTE);
			b.append("=");
			b.append(note);
			b.append((char) DELIMETER);
		}
		if (quantity != -1) {
			b.append(QUANTITY);
			b.append("=");
			b.append(quantity);
			b.append((char) DELIMETER);
		}
		if (extra != null) {
			b.append(EXTRA);
			b.append("=");
			b.append(extra);
			b.append((char) DELIMETER);
		}
		// Level is written only when it is non-negative, while the other numeric fields skip
		// exactly -1. So a level of -5 is dropped, but a quantity of -5 is sent.
		if (level > -1) {
			b.append(CRITICALITY_LEVEL);
			b.append("=");
			b.append(level);
			b.append((char) DELIMETER);
		}
		if (rawSpec != null) {
			b.append(RAW_SPEC);
			b.append("=");
			b.append(rawSpec);
			b.append((char) DELIMETER);
		}
		if (header != null) {
			b.append(HEADER);
			b.append("=");
			b.append(header);
			b.append((char) DELIMETER);
		}
		return b.toString();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * Returns false for an unknown tag and leaves every field unchanged. Numeric tags parse the
	 * value and throw NumberFormatException on bad text, or on null, which parse produces from the
	 * literal text null.
	 */
	public boolean setField(int tag, String value) {
		switch (tag) {
		case SENDER:
			sender = value;
			break;
		case TARGET:
			target = value;
			break;
		case EXCHANGE:
			exchange = value;
			break;
		case REFERENCE:
			reference = value;
			break;
		case COUNT:
			count = Integer.parseInt(value);
			break;
		case ACCOUNT:
			account = value;
			break;
		case ORIGIN:
			origin = value;
			break;
		case RAW_SPEC:
			setRawSpec(value);
			break;
		case PRIORITY:
			priority = Integer.parseInt(value);
			break;
		case SEQUENCE:
			sequence = Integer.parseInt(value);
			break;
		case ROUTE:
			route = value;
			break;
		case STATUS:
			// Values outside the short range throw, for example 40000.
			status = Short.parseShort(value);
			break;
		case EXTRA:
			extra = value;
			break;
		case TIMESTAMP:
			timestamp = Long.parseLong(value);
			break;
		case QUANTITY:
			quantity = Integer.parseInt(value);
			break;
		case CRITICALITY_LEVEL:
			level = Integer.parseInt(value);
			break;
		case SYMBOL:
			symbol = value;
			break;
		case CONTACT:
			contact = value;
			break;
		case INSTRUMENT:
			instrument = value;
			break;
		case PORTFOLIO:
			portfolio = value;
			break;
		case MARKET:
			market = value;
			break;
		case CURRENCY:
			currency = value;
			break;
		case DESCRIPTION:
			description = value;
			break;
		case CLIENT_ID:
			clientId = value;
			break;
		case SESSION:
			session = value;
			break;
		case MESSAGE_TYPE:
			messageType = value;
			break;
		case DESTINATION:
			destination = value;
			break;
		case NOTE:
			note = value;
			break;
		case COMMENT:
			comment = value;
			break;
		case ORDER_ID:
			orderId = value;
			break;
		case HEADER:
			setHeader(value);
			break;
		case ERROR:
			error = value;
			break;
		default:
			return false; // field is not consumed
		}
		return true;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setRawSpec(String rawSpec) {
		this.rawSpec = rawSpec;
	}

	/**
	 * Does not clear earlier fields, so fields for tags missing from s keep their values,
	 * including the constructor's timestamp. A repeated tag overwrites its earlier value.
	 */
	public void parse(String s) {
		StringTokenizer stk = new StringTokenizer(s, ((char) DELIMETER) + "");
		while (stk.hasMoreTokens()) {
			try {
				String token = stk.nextToken();
				// Splitting on '=' keeps only the text up to the next '=', so 58=a=b yields the
				// value a. A token with no value, such as 58=, makes the second nextToken throw,
				// and the pair is logged and skipped.
				StringTokenizer tk = new StringTokenizer(token, "=");
				int tag = Integer.parseInt((tk.nextToken().trim()));
				String val = tk.nextToken().trim();
				// The literal text null becomes Java null, so encode then leaves out a string
				// field set this way.
				if (val.equals("null")) {
					val = null;
				}
				// The boolean result is ignored, so unknown tags are dropped without any log
				// entry.
				setField(tag, val);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
}
