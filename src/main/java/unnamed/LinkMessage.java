/*
 * Writes a group code, venue and timestamp as tag=value pairs, each followed by character 29; the
 * class builds output only and declares no parse.
 */
package unnamed;

public class LinkMessage implements Encodable {

    private String groupCode;
    private String venue;
    private long timestamp;

    @Override
    public String serialize() {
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
        // timestamp is written unless it is -1; a timestamp never set is 0 and comes out as 101=0.
        if (timestamp != -1) {
            buffer.append(101);
            buffer.append("=");
            buffer.append(timestamp);
            buffer.append((char) 29);
        }
        return buffer.toString();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
