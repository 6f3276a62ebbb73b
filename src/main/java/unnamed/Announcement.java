/*
 * Holds one announcement decoded from a delimited text message. parse takes the exchange from the
 * header, then splits the text on the field delimiter; each token's first character is the field
 * key and the rest is the value, and blank values are skipped. The lookup key is rebuilt whenever
 * the symbol or instrument type token arrives, so it ends up with whichever values were seen last.
 * Body text goes through setMessage, which reads exchange and announcementNo at that moment.
 * balance is stamped with the current time after every parse, including one that stopped on an
 * exception.
 */
package unnamed;

import java.util.Locale;
import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class Announcement extends BalanceHolder {

    public String exchange=null;
    public String symbol ="";
    public int instrumentType =0;
    public String key=null;
    public String prefix="";
    public String suffix="";
    public String announcementNo=null;
    public long time;
    public String language=null;
    public String headLine=null;
    public String message=null;
    public String url=null;
    public boolean active=false;

    private java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());

    public Announcement() {

    }

    /**
     * The match is case-insensitive because both sides are uppercased. A matching message is
     * wrapped in an anchor built from exchange, announcementNo and "AR" as they stand at call
     * time, so during parse the number is only in the link if the 'C' token came before 'F'. A
     * null message throws NullPointerException.
     */
    public void setMessage(String message) {

        if (message.toUpperCase().startsWith("No Translation,".toUpperCase())) {

            message="<A HREF='--BODY" + "/" + this.exchange + "/" + this.announcementNo + "/" + "AR" + "'>" + message + "</A>";
        }

        this.message = message;
    }

    public void parse(String message, MessageHeader header) {
        try {
            if (message == null || header == null) {
                return;
            }
            this.exchange = header.exchange;
            // StringTokenizer never returns empty tokens, so each token has at least the one key
            // character read below; a token of only a key yields an empty value, which the blank
            // check skips.
            StringTokenizer tokens = new StringTokenizer(message,Delimiters.fieldDelimiter);
            while (tokens.hasMoreElements()) {
                String token = tokens.nextToken();
                char key = token.charAt(0);
                String value = token.substring(1);
                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }
                switch (key) {
                    case 'A': { //SYMBOL
                        this.symbol = value;
                        // If 'A' precedes 'N', the key is first built with instrumentType 0 and
                        // then rebuilt with the parsed type.
                        this.key = TildeFieldParser.buildKey(this.exchange, this.symbol, this.instrumentType);
                        break;
                    }
                    case 'N': { //INSTRUMENT TYPE
                        // A non-integer type is ignored, leaving both the earlier type and the
                        // earlier key in place.
                        if (!InputValidator.isInteger(value)) {
                            break;
                        }

                        this.instrumentType = Integer.parseInt(value);
                        this.key = TildeFieldParser.buildKey(this.exchange, this.symbol, this.instrumentType);
                        break;
                    }
                    
                    case 'B': { //TIME
                        if (InputValidator.isLong(value)) {
                            this.time = Long.parseLong(value);
                        }
                        break;
                    }
                    case 'C': {//ANNOUNCEMENT NUMBER
                        this.announcementNo = value;
                        break;
                    }
                    case 'D': {//LANGUAGE
                        this.language = value;
                        break;
                    }
                    case 'E': {//HEADLINE
                        this.headLine = TextCodec.unescapeUnicode(value);
                        break;
                    }
                    case 'F': {//BODY TEXT
                        value=TextCodec.unescape(value);
                        setMessage(value);
                        break;
                    }
                    case 'G': {//URL

                        this.url = value;
                        break;
                    }

                }
            }
        } catch (Exception exception) {
            // An exception ends parsing of the remaining tokens; fields already assigned keep
            // their new values.
            Logger.error(exception, "while setting data to announcement object");
        } finally {
            this.balance =System.currentTimeMillis();
        }
    }

    @Override
    public String toString() {
        return "Announcement{" +
                "announcementNo='" + announcementNo + '\'' +
                ", exchange='" + exchange + '\'' +
                ", symbol='" + symbol + '\'' +
                ", instrument Type='" + instrumentType + '\'' +
                ", announcementTime=" + time +
                ", language='" + language + '\'' +
                ", headLine='" + headLine + '\'' +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                ", msg length='" + (message == null ? 0 : message.length()) + '\'' +

                '}';
    }
}
