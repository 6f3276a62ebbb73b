/*
 * Holds one item's title, subtitle, suffix, weight and price and converts them to and from
 * tag=value pairs separated by character 29. setField applies one tag that is already split, which
 * ItemList uses while walking a stream of several items; parse splits a whole string itself and
 * applies the same tag mapping.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class ItemRecord implements Encodable {

    private String title;
    private String subtitle;
    private String suffix;
    private double weight;
    private double price;

    /**
     * Zero marks weight and price as unset, and serialize omits either one while it is 0.
     */
    public ItemRecord() {
        weight = 0;
        price = 0;
    }

    @Override
    public String serialize() {
        StringBuilder builder = new StringBuilder();
        // Title is written first under tag 112 because ItemList starts a new record at each 112
        // tag.
        if (title != null) {
            builder.append(112);
            builder.append("=");
            builder.append(title);
            builder.append((char) 29);
        }
        if (subtitle != null) {
            builder.append(113);
            builder.append("=");
            builder.append(subtitle);
            builder.append((char) 29);
        }
        if (weight != 0) {
            builder.append(114);
            builder.append("=");
            // A double prints in Java form, such as 2.5 or 1.0E7 for ten million, and
            // Double.parseDouble reads both forms back.
            builder.append(weight);
            builder.append((char) 29);
        }
        if (price != 0) {
            builder.append(115);
            builder.append("=");
            builder.append(price);
            builder.append((char) 29);
        }
        // suffix is last with no trailing separator; when it is null the output ends with one, and
        // the extra separator ItemList adds between items just forms an empty token that
        // StringTokenizer skips.
        if (suffix != null) {
            builder.append(116);
            builder.append("=");
            builder.append(suffix);
        }
        return builder.toString();
    }

    public void setField(int intKey, String field) {
        switch (intKey) {
            case 112: title = field; break;
            case 113: subtitle = field; break;
            // A null or non-numeric value throws here, and setField has no catch, so the caller's
            // handler, such as ItemList's, logs it.
            case 114: weight = Double.parseDouble(field); break;
            case 115: price = Double.parseDouble(field); break;
            case 116: suffix = field; break;
        }
    }

    public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");

                int id = Integer.parseInt(inner.nextToken().trim());
                String data = inner.nextToken().trim();

                if (data.equals("null")) {
                    data = null;
                }
                switch (id) {
                    case 112: title = data; break;
                    case 113: subtitle = data; break;
                    case 114: weight = Double.parseDouble(data); break;
                    case 115: price = Double.parseDouble(data); break;
                    case 116: suffix = data; break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getWeight() {
        return weight;
    }

    public double getPrice() {
        return price;
    }

    public String getSuffix() {
        return suffix;
    }
}
