package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class PriceMessage2 implements Encodable {

    private String title;
    private String name;
    /**
     * -1 marks the numeric fields as unset: serialize skips any of them still equal to -1, so a
     * real count or price of -1 cannot be sent.
     */
    private int count = -1;
    private double minPrice = -1.0;
    private double maxPrice = -1.0;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        if (title != null) {
            sb.append(238);
            sb.append("=");
            sb.append(title);
            sb.append("\u001d");
        }
        if (count != -1) {
            sb.append(310);
            sb.append("=");
            sb.append(count);
            sb.append("\u001d");
        }
        if (minPrice != -1.0) {
            sb.append(311);
            sb.append("=");
            sb.append(minPrice);
            sb.append("\u001d");
        }
        if (maxPrice != -1.0) {
            sb.append(312);
            sb.append("=");
            sb.append(maxPrice);
            sb.append("\u001d");
        }
        if (name != null) {
            sb.append(313);
            sb.append("=");
            sb.append(name);
            sb.append("\u001d");
        }

        return sb.toString();
    }

    public void parse(String message) {
        StringTokenizer st = new StringTokenizer(message, "\u001d");
        while (st.hasMoreTokens()) {
            try {
                String token = st.nextToken();
                StringTokenizer st1 = new StringTokenizer(token, "=");
                int tag = Integer.parseInt(st1.nextToken().trim());
                // The value is required: a token such as "310" with no "=" part makes nextToken
                // throw, and "310=null" becomes a null that parseInt rejects; both are logged and
                // the field keeps its previous value.
                String value = st1.nextToken().trim();
                if (value.equals("null")) {
                    value = null;
                }
                switch (tag) {
                    case 238:
                        title = value;
                        break;
                    case 310:
                        count = Integer.parseInt(value);
                        break;
                    case 311:
                        minPrice = Double.parseDouble(value);
                        break;
                    case 312:
                        maxPrice = Double.parseDouble(value);
                        break;
                    case 313:
                        name = value;
                        break;
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }
}
