/*
 * Carries a contract's symbol, market, message, integer status and active flag, read from and
 * written to tag=value text separated by character 29. parse fills fields from the tags it knows
 * and leaves all others unchanged, and isActive reports the active flag.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class ContractMessage implements Encodable {
    
    private String symbol;
    private String market;
    private String message;

    private int status;
    private int active;

    public ContractMessage() {
        // active starts at 1, so isActive stays true unless parse reads tag 998 with another
        // number.
        active = 1;
    }


    @Override
    public String serialize() {
        StringBuilder buffer = new StringBuilder();
        if (symbol != null) {
            buffer.append(738);
            buffer.append("=");
            buffer.append(symbol);
            buffer.append((char) 29);
        }
        if (market != null) {
            buffer.append(892);
            buffer.append("=");
            buffer.append(market);
            buffer.append((char) 29);
        }
        // Status is written on every call, as 0 when never set, while the string fields appear
        // only when not null.
        buffer.append(225);
        buffer.append("=");
        buffer.append(status);
        buffer.append((char) 29);
        if (message != null) {
            buffer.append(22);
            buffer.append("=");
            buffer.append(message);
            buffer.append((char) 29);
        }
        return buffer.toString();
    }

    public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");

                int id = Integer.parseInt(inner.nextToken().trim());
                // A tag with no value after '=' has no second token, so nextToken throws; the
                // catch logs it and parsing moves on to the next tag.
                String field = inner.nextToken().trim();

                if (field.equals("null")) {
                    field = null;
                }

                switch (id) {
                    case 254: symbol = field; break;
                    case 892: market = field; break;
                    case 22: message = field; break;
                    // A non-numeric status throws NumberFormatException, caught below, so status
                    // keeps its earlier value.
                    case 225: status = Integer.parseInt(field); break;
                    case 998: active = Integer.parseInt(field); break;

                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public boolean isActive() {
        return active == 1;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
