/*
 * Writes the one optional user code as tag 36 followed by U+001D, and a null code yields an empty
 * string.
 */
package unnamed;

public class UserRecord implements Encodable {

    private String userCode; //36

    @Override
    public String serialize() {
        StringBuilder b = new StringBuilder();
        if (userCode != null) {
            b.append(36);
            b.append("=");
            b.append(userCode);
            b.append("\u001d");

        }
        return b.toString();
    }

    public void setUserCode(String v) {
        this.userCode = v;
    }

}
