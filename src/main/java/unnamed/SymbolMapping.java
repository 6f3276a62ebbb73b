/*
 * Reads tag=value pairs separated by character 29 into three maps keyed by the most recent tag
 * 1133 value: a comma-split list, an integer and a count. Order matters, since each 1648, 1834 or
 * 1835 tag is stored under whatever key was read before it. serialize returns null, so the type is
 * only parsed.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SymbolMapping implements Encodable {

    private String key;

    private HashMap<String, ArrayList<String>> listValues;
    private HashMap<String, Integer> intValues;
    private HashMap<String, Integer> countValues;

    public SymbolMapping() {
        listValues = new HashMap<>();
        intValues = new HashMap<>();
        countValues = new HashMap<>();
    }

    @Override
    public String serialize() {
        return null;
    }

    /**
     * Example: "a,b,c" gives [a, b, c] and null gives an empty list; String.split drops trailing
     * empty strings, so "a,," gives [a].
     */
    public ArrayList<String> splitList(String list) {
        ArrayList<String> elements = new ArrayList<>();
        if (list != null) {
            String[] tokens = list.split(",");
            Collections.addAll(elements, tokens);
        }
        return elements;
    }

    public HashMap<String, ArrayList<String>> getListValues() {
        return listValues;
    }

    public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                int id = Integer.parseInt(inner.nextToken().trim());
                // A missing value leaves field as the text null, so tag 1133 sets key to "null"
                // and an integer tag fails in parseInt and is logged.
                String field = "null";

                if (inner.hasMoreElements()) {
                    field = inner.nextToken().trim();
                }
                switch (id) {
                    case 1133: key = field; break;
                    // Before any 1133 tag key is null, and HashMap accepts null as a key.
                    case 1648: listValues.put(key, splitList(field)); break;
                    case 1834: intValues.put(key, Integer.parseInt(field)); break;
                    case 1835: countValues.put(key, Integer.parseInt(field)); break;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public HashMap<String, Integer> getIntValues() {
        return intValues;
    }

    public HashMap<String, Integer> getCountValues() {
        return countValues;
    }
}
