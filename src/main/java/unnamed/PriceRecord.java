/*
 * Plain record of an item's code, name, category, unit and price.
 */
package unnamed;

public class PriceRecord {
    public String code;
    public String name;
    public String category;
    public String unit;
    public double price;
}
