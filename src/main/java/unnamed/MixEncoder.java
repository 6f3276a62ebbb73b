/*
 * URL-encodes request values as UTF-8 and passes null through unchanged.
 */
package unnamed;

import java.net.URLEncoder;

/**
 * URL encoding of values put into mix request parameters.
 */
public class MixEncoder {

    /**
     * URLEncoder turns a space into '+', so "a b&c" becomes "a+b%26c". On any exception the raw
     * value is returned.
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception ex) {
            return value;
        }
    }
}
