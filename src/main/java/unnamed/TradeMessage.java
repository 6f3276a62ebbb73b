/*
 * Writes trade fields (book code, venue, ticker, note, timestamp, sequence) as tag=value pairs,
 * each followed by character 29, for output only; null strings are left out.
 */
package unnamed;

public class TradeMessage implements Encodable {

    private String bookCode;
    private String ticker;
    private String note;
    private String venue;
    private long timestamp;
    private int sequence;

    /**
     * -1 marks sequence as unset; timestamp stays at 0, which serialize still writes because it
     * tests only for -1.
     */
    public TradeMessage() {
        sequence = -1;
    }


    @Override
    public String serialize() {
        StringBuilder buffer = new StringBuilder();
        if (bookCode != null) {
            buffer.append(892);
            buffer.append("=");
            buffer.append(bookCode);
            buffer.append((char) 29);
        }
        if (venue != null) {
            buffer.append(126);
            buffer.append("=");
            buffer.append(venue);
            buffer.append((char) 29);
        }
        if (ticker != null) {
            // Tags 738 and 892 are the same numbers ContractMessage writes for symbol and market.
            buffer.append(738);
            buffer.append("=");
            buffer.append(ticker);
            buffer.append((char) 29);
        }
        if (note != null) {
            buffer.append(10);
            buffer.append("=");
            buffer.append(note);
            buffer.append((char) 29);
        }
        if (timestamp != -1) {
            buffer.append(101);
            buffer.append("=");
            buffer.append(timestamp);
            buffer.append((char) 29);
        }
        // Any negative sequence is skipped, so a value set below -1 is omitted as well.
        if (sequence > -1) {
            buffer.append(1471);
            buffer.append("=");
            buffer.append(sequence);
            buffer.append((char) 29);
        }
        return buffer.toString();
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
