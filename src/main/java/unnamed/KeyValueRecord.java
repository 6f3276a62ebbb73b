/*
 * Turns three tagged text values into one string of "tag=value" pairs joined by the ASCII group
 * separator, and reads such a string back into the same fields. A null field is written as the
 * text null, and parse turns that text back into null.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class KeyValueRecord implements Encodable {
    private String tag238Value, tag116Value, tag16Value;

    @Override
    public String encode() {
        return "238" + "=" + tag238Value + "\u001d" + "116" + "=" + tag116Value + "\u001d" + "16" + "=" + tag16Value;
    }

    /**
     * A pair with no value (e.g. "238=") or a non-numeric tag throws, and the pair is logged and
     * skipped. Unknown tags are ignored. Tags absent from data keep their earlier values.
     */
    public void parse(String data) {
        StringTokenizer st = new StringTokenizer(data, "\u001d");
        String key, value;
        StringTokenizer st_field;
        while (st.hasMoreTokens()) {
            try {
                key = st.nextToken();
                st_field = new StringTokenizer(key, "=");
                int keyIndex = Integer.parseInt(st_field.nextToken().trim());
                value = st_field.nextToken().trim();

                if (value.equals("null"))
                    value = null;

                switch (keyIndex) {

                     case 238:
                        tag238Value = value;
                        break;
                    case 116:
                        tag116Value = value;
                        break;
                    case 16:
                        tag16Value = value;
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
