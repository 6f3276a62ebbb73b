package unnamed;

import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * One change of an exchange's order book (record 150). Fields: A order id, B action (A add,
 * U update, D delete), C side (1 buy, 2 sell), D price* (divided by the header scale),
 * E quantity*, F time (yyyyMMddHHmmss). A field left out keeps the previous book's value.
 */
public class OrderBook extends BalanceHolder {
    public String exchange = "";
    public String symbol = "";
    public String orderId = "";
    public String action = "";
    public int side;
    public double price;
    public long quantity;
    public String time = "";

    public OrderBook duplicate() {
        OrderBook c = new OrderBook();
        c.exchange = exchange;
        c.symbol = symbol;
        c.orderId = orderId;
        c.action = action;
        c.side = side;
        c.price = price;
        c.quantity = quantity;
        c.time = time;
        c.balance = balance;
        return c;
    }

    public void parse(String data, MessageHeader header) {
        try {
            if (data == null || header == null) {
                return;
            }
            exchange = header.exchange;
            symbol = header.symbol;
            StringTokenizer st = new StringTokenizer(data, Delimiters.fieldDelimiter);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                String value = token.substring(1);
                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }
                switch (token.charAt(0)) {
                    case 'A':
                        orderId = value;
                        break;
                    case 'B':
                        action = value;
                        break;
                    case 'C':
                        if (InputValidator.isInteger(value)) {
                            side = Integer.parseInt(value);
                        }
                        break;
                    case 'D':
                        price = TextCodec.parseDouble(value) / header.scale;
                        break;
                    case 'E':
                        quantity = TextCodec.parseLong(value);
                        break;
                    case 'F':
                        time = value;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        } finally {
            balance = System.currentTimeMillis();
        }
    }
}
