/*
 * Holds one order-book change for a symbol, filled tag by tag through setField as SymbolRecord
 * parsing reaches each field. duplicate copies the current values into a fresh record, so a later
 * change can be applied on top of the previous state without changing it.
 */
package unnamed;

/**
 * One change of an exchange's order book (record 150). Fields: A order id, B action (A add,
 * U update, D delete), C side (1 buy, 2 sell), D price* (divided by the header scale),
 * E quantity*, F time (yyyyMMddHHmmss). A field left out keeps the previous book's value.
 */
public class OrderBook extends SymbolRecord {
    public String orderId = "";
    public String action = "";
    public int side;
    public double price;
    public long quantity;
    public String time = "";

    /**
     * Copies field by field, balance and the SymbolRecord keys included. Every field is a
     * primitive or an immutable String, so setField on the copy never affects this record.
     */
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

    @Override
    protected void setField(char tag, String value, MessageHeader header) {
        switch (tag) {
            case 'A':
                orderId = value;
                break;
            case 'B':
                action = value;
                break;
            case 'C':
                // A non-integer side value is skipped and the earlier side stays, so one bad field
                // does not stop the parse.
                if (InputValidator.isInteger(value)) {
                    side = Integer.parseInt(value);
                }
                break;
            case 'D':
                // The wire value is an integer scaled by the header. For example, "12345" with a
                // scale of 100 gives a price of 123.45.
                price = TextCodec.parseDouble(value) / header.scale;
                break;
            case 'E':
                quantity = TextCodec.parseLong(value);
                break;
            case 'F':
                time = value;
                break;
            // Unknown tags are ignored, so records carrying extra fields still parse.
            default:
                break;
        }
    }
}
