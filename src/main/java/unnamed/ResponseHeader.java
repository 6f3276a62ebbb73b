/*
 * Holds the header of a response: parse reads a string of "tag=value" fields split by char 29 into
 * typed fields, and serialize writes them back in that shape. Unset numbers are -1 and unset
 * strings are null, and serialize leaves both out. Tag 12 is not stored as a field but passed to
 * checkStatus, which sets the message and the three status flags.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class ResponseHeader {
    /**
     * The three flags are set only by checkStatus, from tag 12; they are never serialized.
     */
    private String token; private boolean expired; private boolean locked; private boolean suspended;
    /**
     * A -1 here means the field was never set or parsed, and serialize then omits it.
     */
    private String protocolVersion = "MIX_1.0"; private int requestId = -1; private int resultCode = -1;
    private int errorCode = -1; private int flags = -1; private String title = null; private String owner = null;
    private int limit = -1; private String data = null; private String url = null;
    private String reason = null; private String message = null; private String extra = null;

    /**
     * Each call recomputes all three flags, so a later tag 12 replaces an earlier one. The status
     * "999" or the literal session-invalid text gives expired, "998" gives locked, and "997" gives
     * suspended. The message is stored in every case.
     */
    private void checkStatus(String statusMessage) {
        try {
            this.expired = Integer.toString(999).equals(statusMessage) || "The session is invalid".equals(statusMessage);
            this.locked = Integer.toString(998).equals(statusMessage);
            this.suspended = Integer.toString(997).equals(statusMessage);
            setMessage(statusMessage);
            Logger.a("Expired :- " + this.expired);
        } catch (Exception e) {
            setMessage(statusMessage);
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int result_code) {
        resultCode = result_code;
    }

    public void parse(String raw) {
        StringTokenizer tokenizer = new StringTokenizer(raw, "\u001d");

        while(tokenizer.hasMoreTokens()) {
            try {
                StringTokenizer keyValue = new StringTokenizer(tokenizer.nextToken(), "=");
                // A field with a non-numeric tag or no '=' throws here; it is logged and skipped,
                // and the remaining fields are still read. The value is all after the first '='.
                int tag = Integer.parseInt(keyValue.nextToken().trim());
                // nextToken("") switches to no delimiters and returns the rest of the field with
                // its leading '=', which substring(1) drops. For example, "10=a=b" yields tag 10
                // and value "a=b".
                String value = keyValue.nextToken("").substring(1).trim();

                // The literal text "null" becomes a real null, so a string field read this way is
                // omitted by serialize. On a numeric tag, Integer.parseInt(null) throws, and the
                // field keeps its old value.
                if(value.equals("null")) {
                    value = null;
                }

                // Tags not listed, such as 24, are ignored, so extra is only ever set through
                // setExtra.
                switch(tag) {
                    case 1:
                        this.protocolVersion = value;
                        break;
                    case 2:
                        // A non-numeric value throws here and leaves requestId at -1, which
                        // matches no requestId case in ResponseEnvelope, so no items are parsed.
                        this.requestId = Integer.parseInt(value);
                        break;
                    case 3:
                        this.resultCode = Integer.parseInt(value);
                        break;
                    case 6:
                        this.title = value;
                        break;
                    case 7:
                        this.token = value;
                        break;
                    case 8:
                        this.owner = value;
                        break;
                    case 9:
                        this.limit = Integer.parseInt(value);
                        break;
                    case 10:
                        this.data = value;
                        break;
                    case 12:
                        this.checkStatus(value);
                        break;
                    case 13:
                        this.url = value;
                        break;
                    case 18:
                        reason = value;
                        break;
                }
            } catch (Exception e) {
                Logger.a(e);
            }
        }
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fields are written in a fixed order that puts tag 7 before tag 6. Only the version field has
     * no leading char 29, so if protocolVersion is null the output starts with a separator. For
     * example, version "MIX_1.0", requestId 3 and resultCode 12 give "1=MIX_1.0", char 29, "2=3",
     * char 29, "3=12".
     */
    public String serialize() {
        StringBuilder builder = new StringBuilder();
        if (protocolVersion != null) {
            builder.append(1);
            builder.append("=");
            builder.append(this.protocolVersion);
        }

        if (requestId != -1) {
            builder.append((char)29);
            builder.append(2);
            builder.append("=");
            builder.append(this.requestId);
        }

        if (resultCode != -1) {
            builder.append((char)29);
            builder.append(3);
            builder.append("=");
            builder.append(this.resultCode);
        }

        if (this.token != null) {
            builder.append((char)29);
            builder.append(7);
            builder.append("=");
            builder.append(this.token);
        }

        if (this.title != null) {
            builder.append((char)29);
            builder.append(6);
            builder.append("=");
            builder.append(this.title);
        }

        if (this.owner != null) {
            builder.append((char)29);
            builder.append(8);
            builder.append("=");
            builder.append(this.owner);
        }

        if (this.limit != -1) {
            builder.append((char)29);
            builder.append(9);
            builder.append("=");
            builder.append(this.limit);
        }

        if (!(this.data == null)) {
            builder.append((char)29);
            builder.append(10);
            builder.append("=");
            builder.append(this.data);
        }

        if (this.url != null) {
            builder.append((char)29);
            builder.append(13);
            builder.append("=");
            builder.append(this.url);
        }

        if (reason != null) {
            builder.append((char)29);
            builder.append(18);
            builder.append("=");
            builder.append(reason);
        }

        if (extra != null) {
            builder.append((char)29);
            builder.append(24);
            builder.append("=");
            builder.append(extra);
        }

        return builder.toString();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isSuspended() {
        return this.suspended;
    }
}
