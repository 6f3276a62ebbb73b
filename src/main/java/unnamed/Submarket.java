/*
 * Fills a submarket snapshot from a message. load takes the name, scale and market code from the
 * header, then splits the body on Delimiters.fieldDelimiter into tokens. Each token's first
 * character selects a field and the rest is its value. Ratio and price are divided by the header
 * scale. In every case load stamps the inherited balance field with the current time in
 * milliseconds; the other methods are plain accessors.
 */
package unnamed;

import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * An object representing a submarket.
 */
public class Submarket extends BalanceHolder {

    private String mixId;
    private String name;
    private String description;
    private int quantity;
    private int stepSize;
    /**
     * Boxed with a starting value of 0.0, so getPrice returns 0.0, not null, until a [ token sets
     * it.
     */
    private Double price = 0.0;
    private int lowerBound;
    private int upperBound;
    private int discount;
    private int minAmount;
    private int cost;
    private int dayLimit;
    private int tax;
    private int fee;
    private int maxAmount;
    private long timestamp;
    private double ratio;
    private boolean active;
    /**
     * Default divisor; load replaces it with h.scale before reading any token, so C and [ values
     * use the header scale.
     */
    private int multiplier = 1;

    public String getMixId() {
        return mixId;
    }

    public void setMixId(String v) {
        mixId = v;
    }

    /**
     * Loads data into the Submarket instance.
     *
     * @param data source message body
     * @param h    message header
     */
    public void load(String data, MessageHeader h) {
        // With a null body or header no field changes, and only balance is stamped, in the else
        // branch below.
        if (data != null && h != null) {
            StringTokenizer tokenizer;
            String tmp;
            char sub;
            String value;
            try {
                name = h.symbol;
                multiplier = h.scale;
                mixId = h.marketCode;
                // StringTokenizer skips empty tokens between adjacent delimiters, so every token
                // has at least one character and charAt(0) cannot fail.
                tokenizer = new StringTokenizer(data, Delimiters.fieldDelimiter);
                while (tokenizer.hasMoreElements()) {
                    tmp = tokenizer.nextToken();
                    sub = tmp.charAt(0);
                    value = tmp.substring(1);

                    // An empty value or an unknown tag leaves the fields unchanged.
                    if (InputValidator.isNotBlank(value)) {
                        switch (sub) {
                            case 'A':
                                // Integer fields change only when the value passes isInteger;
                                // otherwise the previous value stays.
                                if (InputValidator.isInteger(value)) {
                                    minAmount = Integer.parseInt(value);
                                }
                                break;
                            case 'B':
                                timestamp = TextCodec.parseLong(value);
                                break;
                            case 'C':
                                // Example: with scale 100, token C1250 gives ratio 12.5.
                                ratio = TextCodec.parseDouble(value) / multiplier;
                                break;
                            case 'D':
                                if (InputValidator.isInteger(value))
                                    cost = Integer.parseInt(value);
                                break;
                            case 'E':
                                if (InputValidator.isInteger(value)) {
                                    dayLimit = Integer.parseInt(value);
                                }
                                break;
                            case 'F':
                                if (InputValidator.isInteger(value)) {
                                    tax = Integer.parseInt(value);
                                }
                                break;
                            case 'G':
                                if (InputValidator.isInteger(value)) {
                                    fee = Integer.parseInt(value);
                                }
                                break;
                            case 'H':
                                if (InputValidator.isInteger(value)) {
                                    maxAmount = Integer.parseInt(value);
                                }
                                break;
                            case '[':
                                try {
                                    // Expects six comma-separated parts: quantity, stepSize,
                                    // price, lowerBound, upperBound and discount. With fewer parts
                                    // nothing is set, and the limit of 6 leaves any extra commas
                                    // inside the sixth part. Example: [10,5,1234,1,9,0 with scale
                                    // 100 gives price 12.34 and the integers as written. An empty
                                    // part, as in [10,,1234,1,9,0, keeps the old stepSize. Integer
                                    // parts are truncated, so 2.7 becomes 2.
                                    String[] vals = value.split(",", 6);
                                    if (vals.length == 6) {
                                        if (!vals[0].equals(""))
                                            quantity = (int) TextCodec.parseDouble(vals[0]);
                                        if (!vals[1].equals(""))
                                            stepSize = (int) TextCodec.parseDouble(vals[1]);
                                        if (!vals[2].equals("")) {
                                            price = TextCodec.parseDouble(vals[2]) / multiplier;
                                        }
                                        if (!vals[3].equals(""))
                                            lowerBound = (int) TextCodec.parseDouble(vals[3]);
                                        if (!vals[4].equals(""))
                                            upperBound = (int) TextCodec.parseDouble(vals[4]);
                                        if (!vals[5].equals(""))
                                            discount = (int) TextCodec.parseDouble(vals[5]);
                                    }
                                } catch (Exception e) {
                                    // This catch confines errors to the [ token; an error in any
                                    // other case ends the loop at the outer catch, which keeps
                                    // fields set by earlier tokens.
                                    Logger.logException(e);
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logExceptionWithContext(e, "while setting data to submarket object");
            } finally {
                // Runs after both success and failure, so balance records the time of the last
                // load attempt.
                balance = System.currentTimeMillis();
            }
        } else {
            balance = System.currentTimeMillis();
        }
    }

    public void setActive(boolean a) {
        active = a;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String d) {
        description = d;
    }

    public Double getPrice() {
        return price;
    }

    public int getDiscount() {
        return discount;
    }

    public int getCost() {
        return cost;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public int getTax() {
        return tax;
    }

    public int getFee() {
        return fee;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isActive() {
        return active;
    }
}
