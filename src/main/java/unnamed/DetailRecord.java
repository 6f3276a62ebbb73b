/*
 * Holds up to five values and writes each present one as a tag=value pair, with null or -1 meaning
 * absent so that pair is left out. Pairs are joined by the U+001D separator in tag order 7067 to
 * 7071, even though rankCode is declared earlier.
 */
package unnamed;

public class DetailRecord implements Encodable {

    private String label = null;    // 7067;
    private int typeCode = -1;      // 7068;
    private int rankCode = -1;      // 7071;
    private int countValue = -1;    // 7069;
    private int limitValue = -1;    // 7070;
    @Override
    public String serialize() {
        StringBuilder b = new StringBuilder();
        // label carries no leading separator while every later pair does, so when label is null
        // the output begins with U+001D; for example, only countValue 5 gives U+001D followed by
        // 7069=5.
        if (label != null) {
            b.append(7067);
            b.append("=");
            b.append(label);
        }
        if (typeCode != -1) {
            b.append("\u001d");
            b.append(7068);
            b.append("=");
            b.append(typeCode);
        }
        if (countValue != -1) {
            b.append("\u001d");
            b.append(7069);
            b.append("=");
            b.append(countValue);
        }
        if (limitValue != -1) {
            b.append("\u001d");
            b.append(7070);
            b.append("=");
            b.append(limitValue);
        }
        if (rankCode != -1) {
            b.append("\u001d");
            b.append(7071);
            b.append("=");
            b.append(rankCode);
        }
        return b.toString();
    }
    public void setCountValue(int value) {
        countValue = value;
    }
    public void setLabel(String v) {
        this.label = v;
    }


    public String getLabel() {
        return label;
    }
    public int getCountValue() {
        return countValue;
    }
}
