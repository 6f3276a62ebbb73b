/*
 * Carries a name, count, label and detail and exchanges them as tag=value pairs separated by
 * character 29; getters expose only count and label.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class QuoteMessage implements Encodable {

	private String name;
	private String detail;
    private String label;
    private int count;

    /**
     * -1 marks count as unset; serialize omits it then, and parse can set it with tag 23.
     */
    public QuoteMessage() {
        count = -1;
    }

	@Override
	public String serialize() {
        StringBuilder bd = new StringBuilder();
        // name leads with no separator, so a null name leaves the output starting with character
        // 29, which parse skips as an empty token.
        if (name != null) {
            bd.append(116);
            bd.append("=");
            bd.append(name);
        }
        if (count != -1) {
            bd.append((char) 29);
            bd.append(23);
            bd.append("=");
            bd.append(count);
        }
        if (label != null) {
            bd.append((char) 29);
            bd.append(108);
            bd.append("=");
            bd.append(label);
        }
        if (detail != null) {
            bd.append((char) 29);
            bd.append(316);
            bd.append("=");
            bd.append(detail);
        }
        return bd.toString();
	}

   public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                int id = Integer.parseInt(inner.nextToken().trim());
                // A tag with nothing after '=' has no second token, so nextToken throws and that
                // tag is skipped.
                String field = inner.nextToken().trim();
                if (field.equals("null")) {
                    field = null;
                }
                switch (id) {
                    case 116: name = field; break;
                    case 316: detail = field; break;
                    // Non-numeric count text throws, is logged by the catch, and count keeps its
                    // previous value.
                    case 23: count = Integer.parseInt(field); break;
                    case 108: label = field; break;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
