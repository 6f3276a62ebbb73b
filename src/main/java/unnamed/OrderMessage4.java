package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class OrderMessage4 implements Encodable {

    private String orderRef;
    private String side;
    private String instrument;
    /**
     * Every field is a string, so values such as the limit are carried as text with no numeric
     * check.
     */
    private String limit;
    private String exchange;
    private String route;
    private String strategy;
    private String protocolVersion;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        if (orderRef != null) {
            sb.append(26);
            sb.append("=");
            sb.append(orderRef);
        }
        if (side != null) {
            sb.append("\u001d");
            sb.append(27);
            sb.append("=");
            sb.append(side);
        }
        if (limit != null) {
            sb.append("\u001d");
            sb.append(37);
            sb.append("=");
            sb.append(limit);
        }
        if (instrument != null) {
            sb.append("\u001d");
            sb.append(7167);
            sb.append("=");
            sb.append(instrument);
        }
        if (exchange != null) {
            sb.append("\u001d");
            sb.append(29);
            sb.append("=");
            sb.append(exchange);
        }
        if (route != null) {
            sb.append("\u001d");
            sb.append(38);
            sb.append("=");
            sb.append(route);
        }
        if (strategy != null) {
            sb.append("\u001d");
            sb.append(296);
            sb.append("=");
            sb.append(strategy);
        }
        if (protocolVersion != null) {
            sb.append("\u001d");
            sb.append(1);
            sb.append("=");
            sb.append(protocolVersion);
        }
        return sb.toString();
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getLimit() {
        return limit;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getExchange() {
        return exchange;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getRoute() {
        return route;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void parse(String message) {
        StringTokenizer st = new StringTokenizer(message, "\u001d");
        while (st.hasMoreTokens()) {
            try {
                String token = st.nextToken();
                // Splits at the first "=" only, so "37=10=5" gives tag 37 and value "10=5". A
                // token with no "=" makes indexOf return -1 and substring throw. A tag with
                // surrounding spaces fails parseInt because, unlike the value, it is not trimmed.
                // Either failure is logged and parsing continues with the next token.
                int tag = Integer.parseInt(token.substring(0, token.indexOf('=')));
                String value = token.substring(token.indexOf('=') + 1).trim();
                // A literal "null" clears the field, so "26=null" sets orderRef back to null and
                // serialize then omits tag 26.
                if (value.equals("null")) {
                    value = null;
                }
                // Unknown tags fall through the switch and are ignored.
                switch (tag) {
                    case 1:
                        protocolVersion = value;
                        break;
                    case 26:
                        setOrderRef(value);
                        break;
                    case 27:
                        setSide(value);
                        break;
                    case 29:
                        setExchange(value);
                        break;
                    case 37:
                        setLimit(value);
                        break;
                    case 38:
                        setRoute(value);
                        break;
                    case 296:
                        setStrategy(value);
                        break;
                    case 7167:
                        setInstrument(value);
                        break;
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }
}
