/*
 * Holds a numeric status code and optional text, written and read as tag=value pairs separated by
 * character 29; tags 225 and 22 are the same numbers ContractMessage uses for status and message.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class StatusMessage implements Encodable {

    private int statusCode;
    private String statusText;

    @Override
    public String serialize() {
        StringBuilder buffer = new StringBuilder();
        // The code is always written, as 0 when never set, and the text only when it is not null.
        buffer.append(225);
        buffer.append("=");
        buffer.append(statusCode);
        buffer.append((char) 29);
        if (statusText != null) {
            buffer.append(22);
            buffer.append("=");
            buffer.append(statusText);
            buffer.append((char) 29);
        }
        return buffer.toString();
    }

    /**
     * Fields not named in the input keep their current values.
     */
    public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                int id = Integer.parseInt(inner.nextToken().trim());
                String field = inner.nextToken().trim();
                if (field.equals("null")) {
                    field = null;
                }
                switch (id) {
                    // Non-numeric code text throws and is logged, keeping the previous statusCode.
                    case 225: statusCode = Integer.parseInt(field); break;
                    case 22: statusText = field; break;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }
}
