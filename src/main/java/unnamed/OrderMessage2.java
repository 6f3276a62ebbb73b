/*
 * Carries order identifiers (session, symbol, order number, account, client order id, exchange,
 * sequence) and converts them to and from tag=value pairs separated by character 29. Setters or
 * parse fill the fields, and serialize writes only those that are set, with -1 as the unset marker
 * for the two integers and null for the strings.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class OrderMessage2 implements Encodable {

    private int sessionId;

    private String symbol;
    private String orderNumber;
    private String account;
    private String clientOrderId;
    private String exchange;
    private int sequence;

    /**
     * -1 means unset for both integers; serialize skips sessionId only at exactly -1 but skips
     * sequence at any negative value.
     */
    public OrderMessage2() {
        sessionId = -1;
        sequence = -1;
    }


    @Override
    public String serialize() {
        StringBuilder buffer = new StringBuilder();
        // sessionId leads with no separator; when it is unset the next field starts with character
        // 29, which StringTokenizer skips on parse.
        if (sessionId != -1) {
            buffer.append(14);
            buffer.append("=");
            buffer.append(sessionId);
        }
        if (symbol != null) {
            buffer.append((char) 29);
            buffer.append(116);
            buffer.append("=");
            buffer.append(symbol);
        }
        if (orderNumber != null) {
            buffer.append((char) 29);
            buffer.append(10);
            buffer.append("=");
            buffer.append(orderNumber);
        }
        if (account != null) {
            buffer.append((char) 29);
            buffer.append(30);
            buffer.append("=");
            buffer.append(account);
        }
        if (clientOrderId != null) {
            buffer.append((char) 29);
            buffer.append(11);
            buffer.append("=");
            buffer.append(clientOrderId);
        }
        if (exchange != null) {
            buffer.append((char) 29);
            buffer.append(21);
            buffer.append("=");
            buffer.append(exchange);
        }
        // Example: sequence 5 appends character 29, then "1471=5", then character 29; this is the
        // only field that also gets a trailing separator.
        if (sequence > -1) {
            buffer.append((char) 29);
            buffer.append(1471);
            buffer.append("=");
            buffer.append(sequence);
            buffer.append((char) 29);
        }
        return buffer.toString();
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * parse keeps fields whose tags are absent, so it merges into earlier values rather than
     * resetting them.
     */
    public void parse(String value) {
        StringTokenizer tokenizer = new StringTokenizer(value, "\u001d");
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                int id = Integer.parseInt(inner.nextToken().trim());
                String data = inner.nextToken().trim();
                if (data.equals("null")) {
                    data = null;
                }

                switch (id) {
                    case 21: this.exchange = data; break;
                    case 10: this.orderNumber = data; break;
                    case 116: this.symbol = data; break;
                    case 30: this.account = data; break;
                    case 11: this.clientOrderId = data; break;
                    // A null or non-digit value makes parseInt throw; the catch logs it and
                    // sessionId keeps its old value.
                    case 14: this.sessionId = Integer.parseInt(data); break;
                    case 1471: this.sequence = Integer.parseInt(data); break;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
