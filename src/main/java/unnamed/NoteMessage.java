/*
 * Writes a group code, venue and exchange string as tag=value pairs for output only, each followed
 * by character 29 and left out while null.
 */
package unnamed;

public class NoteMessage implements Encodable {

    private String groupCode;
    private String venue;
    private String exchange;

    @Override
    public String serialize() {
        // With all three fields null the result is an empty string; tags 255 and 126 are the same
        // numbers LinkMessage writes.
        StringBuilder buffer = new StringBuilder();
        if (groupCode != null) {
            buffer.append(255);
            buffer.append("=");
            buffer.append(groupCode);
            buffer.append((char) 29);
        }
        if (venue != null) {
            buffer.append(126);
            buffer.append("=");
            buffer.append(venue);
            buffer.append((char) 29);
        }
        if (exchange != null) {
            buffer.append(1292);
            buffer.append("=");
            buffer.append(exchange);
            buffer.append((char) 29);
        }
        return buffer.toString();
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}
