/*
 * Holds one alert record and fills it from a delimited string in which every token is a
 * one-character field code followed by its value. parseData walks the tokens in order. It stores
 * text fields directly and parses numeric ones only after InputValidator accepts them, so an
 * unparsable number leaves the field at its default or earlier value. Equality and hashing use
 * only symbol, so alerts that share a symbol collapse into one entry in hash-based collections.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class AlertMessage extends BalanceHolder {
    public String extraInfo = null;
    /**
     * Stays -1 unless an 'F' token with an integer value arrives; sequence likewise stays -1
     * without a valid 'V' token.
     */
    public int rank = -1;
    public int level = 0;
    public int sequence = -1;
    public String text = "";
    public String code;
    public String symbol;
    public String ticker;
    public String exchange;
    public String sessionTag;
    public String category;
    public String tag;
    public String headline;
    public String message;
    public String label;
    public String reason;
    public String detail;
    public String comment;
    public short priority;
    public Date createdAt;
    public int limit;
    public int count;
    public long timestamp;

    /**
     * Fourteen-digit pattern used for the 'L' token; the fixed English locale keeps parsing
     * independent of the device default.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", new Locale("en"));

    public String getExchange() {
        return exchange;
    }

    /**
     * When a code repeats, the last valid value wins. Fields whose code never appears keep their
     * current values, and a blank input returns at once without touching anything.
     */
    public void parseData(String fieldData) {
        try {
            if (!InputValidator.isNotBlank(fieldData)) {
                return;
            }

            // StringTokenizer yields no empty tokens for adjacent delimiters, so charAt(0) below
            // always has a character to read.
            StringTokenizer fieldTokkens = new StringTokenizer(fieldData, Delimiters.fieldDelimiter);

            while (fieldTokkens.hasMoreElements()) {
                String subInfo = (String) fieldTokkens.nextToken();

                char fieldname = subInfo.charAt(0);
                // For example the token "SABC" has code 'S' and value "ABC", which becomes
                // sessionTag.
                String value = subInfo.substring(1);

                // A token holding only its code is skipped, so it cannot clear a field set
                // earlier.
                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }
                // Nothing follows the switch inside the loop, so break and continue both move to
                // the next token; codes without a case are ignored.
                switch (fieldname) {
                    case 'L':
                        try {
                            // A bad date is logged here rather than in the outer catch, so the
                            // remaining tokens are still parsed and createdAt keeps its previous
                            // value.
                            createdAt = TextCodec.parseDate2(value, dateFormat);
                        } catch (Exception e) {

                            Logger.logException(e);
                        }
                        continue;
                    case 'N':
                        this.code = value;
                        break;
                    case 'B':
                        this.symbol = value;
                        break;
                    case 'U':
                        this.exchange = value;
                        continue;
                    case 'O':
                        this.category = value;
                        continue;
                    case 'J':
                        this.tag = value;
                        continue;
                    case 'A':
                        if (InputValidator.isInteger(value)) {
                            // If isInteger accepts digits outside the short range, parseShort
                            // throws and the outer catch ends parsing, leaving later tokens
                            // unread.
                            this.priority = Short.parseShort(value);
                        }

                        continue;
                    case 'K':
                        if (InputValidator.isInteger(value)) {
                            this.limit = Integer.parseInt(value);
                        }

                        continue;
                    case 'P':
                        if (InputValidator.isInteger(value)) {
                            this.count = Integer.parseInt(value);
                        }
                        continue;
                    case 'M':
                        if (InputValidator.isInteger(value)) {
                            this.level = Integer.parseInt(value);
                        }
                        continue;
                    case 'Q':
                        if (InputValidator.isLong(value)) {
                            this.timestamp = Long.parseLong(value);
                        }
                        continue;
                    case 'C':
                        this.label = value;
                        continue;
                    case 'H':
                        this.headline = value;
                        continue;
                    case 'S':
                        this.sessionTag = value;
                        continue;
                    case 'D':
                        this.detail = value;
                        continue;
                    case 'R':
                        this.reason = value;
                        continue;
                    case 'E':
                        this.extraInfo = value;
                        continue;
                    case 'I':
                        this.message = value;
                        break;
                    case 'T':

                        this.ticker = value;
                        break;
                    case 'Y':
                        comment = value;
                        break;
                    case 'V':
                        if (InputValidator.isInteger(value)) {
                            this.sequence = Integer.parseInt(value);
                        }
                        continue;
                    case 'F':
                        if (InputValidator.isInteger(value)) {
                            rank = Integer.parseInt(value);
                        }
                        continue;
                    case 'G':
                        this.text = value;
                        break;
                }
            }
        } catch (Exception e) {
            // Any other exception stops the loop; fields already assigned stay set.
            Logger.logError(e, "while setting data to alert object");
        }
    }

    /**
     * Compares only symbol, matching hashCode, so two alerts with the same symbol are equal
     * whatever their other fields; anything that is not an AlertMessage is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AlertMessage) {
            AlertMessage alertMessage = ((AlertMessage) o);

            if (alertMessage.symbol.equals(this.symbol))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null symbol hashes to 0; otherwise the symbol's own hash keeps equal alerts in the
        // same bucket.
        return symbol == null ? 0 : symbol.hashCode();
    }

}
