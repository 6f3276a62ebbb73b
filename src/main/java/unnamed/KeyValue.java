/*
 * Pairs a key with a value; the constructor leaves index at zero.
 */
package unnamed;

public class KeyValue {
    public int index;
    public String value;
    public String key;

    public KeyValue(String k, String v) {
        value = v;
        key = k;
    }
}
