/*
 * Wraps a single text field, written as tag 116 by serialize and read back from tag 116 by parse;
 * null text serializes to an empty string.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class TextMessage implements Encodable {

    private String text;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            sb.append(116);
            sb.append("=");
            sb.append(text);
        }
        return sb.toString();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void parse(String message) {
        StringTokenizer st = new StringTokenizer(message, "\u001d");
        while (st.hasMoreTokens()) {
            try {
                String token = st.nextToken();
                StringTokenizer st1 = new StringTokenizer(token, "=");
                int tag = Integer.parseInt(st1.nextToken().trim());
                // Only text up to the next "=" is kept, so "116=a=b" gives "a"; a missing value
                // throws, is logged and leaves text unchanged. When tag 116 repeats, the last one
                // wins.
                String value = st1.nextToken().trim();
                if (value.equals("null")) {
                    value = null;
                }
                switch (tag) {
                    case 116:
                        this.text = value;
                        break;
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }
}
