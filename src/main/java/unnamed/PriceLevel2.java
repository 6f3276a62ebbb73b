/*
 * The fields are filled through the readHeader and setField overrides of SymbolRecord. copy gives
 * a separate snapshot that includes the inherited exchange, symbol and balance.
 */
package unnamed;

/**
 * One trade (record 2). Fields: A sequence, B time (yyyyMMddHHmmss), C price* and D quantity*
 * (base 64, the price divided by the header scale), E side (1 buy, 2 sell).
 */
public class PriceLevel2 extends SymbolRecord {
    public short type;
    public long sequence;
    public String time = "";
    public double price;
    public long quantity;
    public int side;
    public boolean isInitial = true;
    public int updateType;

    /**
     * Every field is copied one by one. The strings are shared, which is harmless because Java
     * strings are immutable.
     */
    public PriceLevel2 copy() {
        PriceLevel2 c = new PriceLevel2();
        c.exchange = exchange;
        c.symbol = symbol;
        c.type = type;
        c.sequence = sequence;
        c.time = time;
        c.price = price;
        c.quantity = quantity;
        c.side = side;
        c.isInitial = isInitial;
        c.updateType = updateType;
        c.balance = balance;
        return c;
    }

    @Override
    protected void readHeader(MessageHeader header) {
        type = header.type;
    }

    @Override
    protected void setField(char tag, String value, MessageHeader header) {
        switch (tag) {
            case 'A':
                sequence = TextCodec.parseLong(value);
                break;
            case 'B':
                time = value;
                break;
            case 'C':
                // The raw value is divided by the header's scale, so a raw 12345 with scale 100
                // gives 123.45.
                price = TextCodec.parseDouble(value) / header.scale;
                break;
            case 'D':
                quantity = TextCodec.parseLong(value);
                break;
            case 'E':
                // A non-integer side leaves the previous value, which is 0 on a new record.
                if (InputValidator.isInteger(value)) {
                    side = Integer.parseInt(value);
                }
                break;
            // Unknown tags are ignored, so new fields in a reply do not break parsing.
            default:
                break;
        }
    }
}
