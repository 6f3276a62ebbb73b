/*
 * Holds a quote's code, venue, bid, ask, label, market and level, filled by setters or by parse
 * from tag=value pairs separated by character 29. serialize returns null, so this type is only
 * built up, not written out.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class PriceMessage implements Encodable {
   
    private String code;
    private String venue;
    private double bid;
    private double ask;

    private String label;
    private String market;

    private int level;

    /**
     * NaN marks bid and ask as not yet received; level defaults to 0.
     */
    public PriceMessage() {
        bid = Double.NaN;
        ask = Double.NaN;
    }

    @Override
    public String serialize() {
        return null;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                int id = Integer.parseInt(inner.nextToken().trim());
                // A tag with no value leaves field as the text null, which is not turned into
                // null: string fields get "null", while a numeric tag such as "574=" fails in
                // Double.parseDouble, is logged, and leaves bid unchanged.
                String field = "null";

                if (inner.hasMoreElements()) {
                    field = inner.nextToken().trim();
                }
                switch (id) {
                    case 7957: setMarket(field); break;
                    case 574: setBid(Double.parseDouble(field)); break;
                    case 107: setLevel(Integer.parseInt(field)); break;
                    case 325: setLabel(field); break;
                    case 56: setAsk(Double.parseDouble(field)); break;
                    case 126: setCode(field); break;
                    case 231: setVenue(field); break;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
