/*
 * Plain holder for one instrument's quote; every field starts at zero or an empty string, so no
 * string is null unless assigned. toKey joins the symbol, suffix and decimal count into one key.
 */
package unnamed;

/**
 * @file TickQuote.java
 * @brief Tick data objects
 *
 */
public class TickQuote {

    public String symbol = "";
    public String exchange = "";
    public String description = "";
    public double open = 0;
    public double high = 0;
    public double low = 0;
    public double close = 0;
    public double prevClose = 0;
    public long time = 0;
    public double change = 0;
    public long volume = 0;
    public short decimals = 0;
    public String suffix = "";
    public boolean halted = false;
    public long date = 0;
    public String type = "";
    public long bidQty = 0;
    public long askQty = 0;
    /**
     * Starts as the character with code 0.
     */
    public char marketCode = 0;
    public long trades = 0;
    public double bid = 0;
    public double ask = 0;
    public String note = "";
    public double vwap = 0;
    public double turnover = 0;
    public double openInterest = 0;
    public double high52 = 0;
    public double low52 = 0;
    public String isin = "";

    public TickQuote() {
    }

    /**
     * Builds a "~" separated key from symbol, suffix and decimals.
     *
     * @return the key
     */
    public String toKey() {
        // For example, symbol "ABC", an empty suffix and 2 decimals give "ABC~~2"; a null symbol
        // or suffix appears as "null".
        return this.symbol + "~" + this.suffix + "~" + String.valueOf(this.decimals);
    }
}
