package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class IndexedMessage implements Encodable {

    Hashtable<String, String> values = new Hashtable<String, String>();
    Hashtable<String, Integer> indices = new Hashtable<String, Integer>();
    private String group = null;
    private char delimiter = 0;
    private int slot = -1;
    private String title = null;
    private String lookupKey = null;
    private String lastValue = null;

    @Override
    public String serialize() {
        return null;
    }

    public void parse(String message) {
        StringTokenizer st = new StringTokenizer(message, "\u001d");
        while (st.hasMoreTokens()) {
            try {
                String token = st.nextToken();
                StringTokenizer st1 = new StringTokenizer(token, "=");
                int tag = Integer.parseInt(st1.nextToken().trim());
                if (st1.hasMoreTokens()) {
                    String value = st1.nextToken().trim();
                    if (value.equals("null")) {
                        value = null;
                    }
                    switch (tag) {
                        case 2:
                            group = value;
                            break;
                        case 59:
                            title = value;
                            // The key is plain concatenation: group "A", delimiter ':' and slot 3
                            // give "A:3"; before those tags arrive it is "null", the zero
                            // character and "-1".
                            lookupKey = group + delimiter + slot;
                            lastValue = title;
                            // A "null" title reaches here as null, which Hashtable rejects, so put
                            // throws, the catch logs it and indices is not updated for this key.
                            values.put(lookupKey, lastValue);
                            indices.put(lookupKey, 0);
                            break;
                        case 467:
                            delimiter = value != null ? value.charAt(0) : ' ';
                            break;
                        case 1367:
                            slot = Integer.parseInt(value);
                            break;
                        case 1620:
                            lookupKey = group + delimiter + slot;
                            int index = 0;
                            if (value != null && value.contains("1")) {
                                // Finds the first element that is exactly "1": "0,0,1,1" gives 2,
                                // but "0,11" passes the contains check and stores -1; a value with
                                // no "1" at all stores 0.
                                index = Arrays.asList(value.split(",")).indexOf("1");
                            }
                            indices.put(lookupKey, index);
                            break;
                    }
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    public Hashtable<String, String> getValues() {
        return values;
    }

    public Hashtable<String, Integer> getIndices() {
        return indices;
    }
}
