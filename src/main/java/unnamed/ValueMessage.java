/*
 * Carries one string value as tag 51: serialize emits "51=" plus the value, or an empty string
 * when the value is null, and parse reads it back.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class ValueMessage implements Encodable {

    private String value = null;

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            sb.append(51);
            sb.append("=");
            sb.append(value);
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
                String value = st1.nextToken().trim();
                // A literal "null" resets the field to null, so "51=null" makes the next serialize
                // return an empty string; other tags are ignored, and a later 51 overrides an
                // earlier one.
                if (value.equals("null")) {
                    value = null;
                }
                switch (tag) {
                    case 51:
                        this.value = value;
                        break;
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }
}
