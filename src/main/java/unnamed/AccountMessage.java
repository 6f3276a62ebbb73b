/*
 * Holds four account strings and converts them to and from a text form of numbered tags, each
 * written as tag=value and separated by character 29.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class AccountMessage implements Encodable {

    private String userId;
    private String userName;
    private String email;
    private String phone;

    @Override
    public String serialize() {
        // All four tags are always written, even for null fields, which string concatenation
        // prints as the text null; parse turns that text back into null, so a round trip keeps
        // nulls.
        return 238 + "=" + userId + (char) 29 + 116 + "=" + userName + (char) 29 + 50 + "=" + email + (char) 29 + 16 + "=" + phone;
    }

    public void parse(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in, "" + (char) 29);
        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                // Each pair is cut on every '=', so "50=a=b" keeps only "a"; a pair with no value
                // makes nextToken throw, and the catch logs it and skips that pair.
                int id = Integer.parseInt(inner.nextToken().trim());
                String field = inner.nextToken().trim();
                if (field.equals("null")) {
                    field = null;
                }
                switch (id) {
                    case 116: userName = field; break;
                    case 50: email = field; break;
                    case 16: phone = field; break;
                    case 238: userId = field; break;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
