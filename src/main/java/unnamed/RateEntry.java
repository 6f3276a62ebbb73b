/*
 * A value holder filled once by the constructor. Only bid and ask have getters here; source and
 * target are stored but not exposed.
 */
package unnamed;

/**
 * One exchange rate from the rates reply, from source to target currency.
 */
public class RateEntry {

    private String source;
    private String target;
    private double bid;
    private double ask;

    public RateEntry(String source, String target, double bid, double ask) {
        this.source = source;
        this.target = target;
        this.bid = bid;
        this.ask = ask;
    }

    public double getBid() {
        return bid;
    }

    public double getAsk() {
        return ask;
    }
}
