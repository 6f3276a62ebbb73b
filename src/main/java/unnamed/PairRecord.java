/*
 * Writes two optional strings as tag=value pairs, each followed by U+001D: secondValue under tag
 * 1127 first, then firstValue under tag 126. Null values are left out, so both null gives an empty
 * string.
 */
package unnamed;

public class PairRecord implements Encodable {
    private String firstValue;
    private String secondValue;

    @Override
    public String serialize() {
        StringBuilder b = new StringBuilder();
        if (secondValue != null) {
	        b.append(1127);
	        b.append("=");
	        b.append(secondValue);
	        b.append("\u001d");
        }
        if (firstValue != null) {
	        b.append(126);
	        b.append("=");
	        b.append(firstValue);
	        b.append("\u001d");
        }
        return b.toString();
    }

    public void setFirstValue(String v) {
        firstValue = v;
    }

    public void setSecondValue(String v) {
        secondValue = v;
    }
}
