/*
 * Holds one price series: code, name, last price, and prices keyed by time in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public class HistorySeries {
    public String code;
    public String name;
    public double lastPrice;
    public LinkedHashMap<Long, Double> pricesByTime = new LinkedHashMap<Long, Double>();
}
