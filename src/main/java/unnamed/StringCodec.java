/*
 * String helpers: md5Hex hashes text to upper-case hex, and encode and decode form a reversible
 * byte shift keyed by a random value stored inside the encoded text. MasterFileStore uses decode
 * on local MasterInfo.json content.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class StringCodec {

    public static String emptyToken() {
        return "";
    }

    public static String md5Hex(String m) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
        }
        if (md == null || m == null) {
            return null;
        }
        md.update(m.getBytes());
        // BigInteger drops leading zeros, so a digest whose first byte is zero yields fewer than
        // 32 hex digits.
        return new BigInteger(1, md.digest()).toString(16).toUpperCase();
    }

    public synchronized static String encode(String ob) {
        try {
            byte[] r;
            byte[] s;
            // Folds 0..96 into 32..64: values below 32 gain 32 and values above 64 lose 32.
            byte k = (byte) Math.round(Math.random() * 96D);
            if (k < 32)
                k = (byte) (k + 32);
            else if (k > 64)
                k = (byte) (k - 32);
            // 61 is never used as a key; pick another one
            if (k == 61) {
                return encode(ob);
            }

            // Prevent Double Encoding
            if (ob.getBytes()[0] == 25)
                return ob;

            s = TextCodec.escapeUnicode(ob).getBytes();

            // Output is marker byte 25, then the key, then one shifted byte for each input byte.
            r = new byte[s.length + 2];
            r[0] = 25;
            r[1] = k;

            for (int i = 2; i < r.length; i++) {
                // Example: A (65) with key 40 gives 129, which is stored as 43; decode computes
                // 43-24-40 = -21, which is below 48, so it adds 86 and gets 65 back.
                int n = s[i - 2] + 24 + k;
                if (n > 126)
                    n = n - 86;
                r[i] = (byte) n;
            }

            return new String(r);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return ob;
    }

    public synchronized static String decode(String ob) {
        try {
            byte[] pr;
            byte[] r = ob.getBytes();
            byte[] s;
            byte k;
            // Allocated before the marker check, so input shorter than two bytes throws and yields
            // an empty string, while longer input without the marker is returned unchanged.
            pr = new byte[r.length - 2];
            if (r[0] != 25) {
                return ob;
            }
            k = r[1];
            s = r;

            for (int i = 2; i < s.length; i++) {
                int b = s[i] - 24 - k;
                if (b < 48) {
                    b = b + 86;
                }
                pr[i - 2] = (byte) b;
            }

            return TextCodec.unescapeUnicode(new String(pr));
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return "";
    }
}
