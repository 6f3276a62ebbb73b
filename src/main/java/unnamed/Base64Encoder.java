/*
 * Static helper. NO_WRAP also drops the trailing newline, so the text can be joined to other text
 * as it is.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64 text of a byte array, without line breaks.
 */
public class Base64Encoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
