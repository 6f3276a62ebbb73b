/*
 * Plain holder for one instrument's price figures, filled by PriceBlock.decode and read back by
 * PriceBlock.encode.
 */
package unnamed;

public class PriceData {
    private String name;
    /**
     * bid, ask, last, volume and level start at -1, which PriceBlock.encode treats as unset for
     * bid, ask and last; high, low, open, close, change, weight and rate start at 0, so an unset
     * one cannot be told apart from a real zero.
     */
    private double bid = -1;
    private double ask = -1;
    private double last = -1;
    private double volume = -1;
    private double high = 0;
    private double low = 0;
    private double open = 0;
    private double close = 0;
    private double change = 0;
    private double weight = 0;
    private int level = -1;
    private double rate = 0;

    public double getBid() {
        return bid;
    }

    /**
     * weight, level and rate have setters but no getters here, so outside this class they can only
     * be written.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public void setName(String name){
        this.name = name;
    }
    public double getAsk() {
        return ask;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public double getLast() {
        return last;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public String getName(){
        return name;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
