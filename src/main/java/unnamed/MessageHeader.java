/*
 * Header values that the parse methods read alongside the message text; Exchange and PriceBar
 * divide prices by scale, while News stores it as its version.
 */
package unnamed;

public class MessageHeader {
    public short type;
    public int scale;
    public int id;
    public int count;
    public String code;
    public String symbol;
    public String exchange;
    public String target;
    public String lang;
    public String[] fields;
    public String headline;
    public String marketCode;
}
