/*
 * Holds one news item decoded from a delimited message. parse returns at once on a null message or
 * header, copies the header type into sourceType and the header scale into version, then reads
 * tokens whose first character is the field key, skipping blank values. Dates use the "yyyy-MM-dd
 * HH:mm:ss" pattern and links are unescaped. Unlike the other parsers here, parse does not stamp
 * balance. Two items are equal when their ids are equal, and hashCode uses the id alone to match.
 */
package unnamed;

import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 *
 * @file News.java
 * @class News 
 * 
 */
public class News extends BalanceHolder {


    public String id = "";
    public String summary = "";
    public String source = "";
    public Date publishedAt;
    public String author = "";
    public String body = "";
    public String category = "";
    public int rank = 0;
    public int sourceType;
    public boolean important = false;

    public String symbol = "";
    public String title = "";
    public String link = "";
    public String subtitle = "";
    public String slug = "";
    public String url = "";
    public String region = "";
    public String tags = "";
    public String code = "";
    public String extra = "";
    public int version = 1;
    public String language = "";
    public String country = "";


    /**
     * Each item has its own formatter, used only for the publication time.
     */
    public final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public News() {

    }


    public void parse(String data, MessageHeader header) {
        try {
            if (data == null) {
                return;
            }
            if (header == null) {
                return;
            }

            // The short header type is widened to int; an 'h' token later in the message overrides
            // it.
            this.sourceType = header.type;
            this.version = header.scale;

            StringTokenizer tokens = new StringTokenizer(data, Delimiters.fieldDelimiter);
            while (tokens.hasMoreElements()) {
                String token = tokens.nextToken();
                char key = token.charAt(0);
                String value = token.substring(1);
                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }
                switch (key) {
                    case 'A': {
                        this.id = value;
                        break;
                    }
                    case 'K': {
                        this.summary = value;
                        break;
                    }
                    case 'D': {
                        this.source = value;
                        break;
                    }
                    case 'E': {
                        this.publishedAt = TextCodec.parseDate(value, this.dateFormat);
                        break;
                    }
                    case 'B': {
                        this.author = value;
                        break;
                    }
                    case 'F': {
                        this.body = value;
                        break;
                    }
                    case 'C': {
                        this.title = value;
                        break;
                    }
                    case 'G': {
                        this.link = TextCodec.unescape(value);
                        break;
                    }
                    case 'H': {
                        this.subtitle = value;
                        break;
                    }
                    case 'I': {
                        this.category = value;
                        break;
                    }
                    case 'J': {
                        this.url = TextCodec.unescape(value);
                        break;
                    }

                    case 'P': {
                        this.symbol = value;
                        break;
                    }
                    case 'h': {
                        // This value is not checked first, so a non-numeric 'h' throws
                        // NumberFormatException, which the outer catch logs, dropping every token
                        // after it.
                        this.sourceType = Integer.parseInt(value);
                        break;
                    }
                    case 'g': {
                        if (InputValidator.isInteger(value)) {
                            this.rank = Integer.parseInt(value);
                        }
                        break;
                    }
                    case 'T': {
                        if (InputValidator.isInteger(value)) {
                            // Only the integer 1 marks the item important; any other integer
                            // clears the flag.
                            this.important = (Integer.parseInt(value) == 1) ? true : false;
                        }
                        break;
                    }

                    case 'o': {
                        this.tags = value;
                        break;
                    }



                }
            }

        } catch (Exception ex) {
            // Fields set before the failing token keep their values.
            Logger.error(ex, "error occured while setting data to news object");
        }
    }


    /**
	 * Two news items are the same item when their ids are equal.
	 */

    @Override
    public boolean equals( Object object ) {
        if( null == object) {
            return false;
        }

        if( this.getClass() != object.getClass()) {
            return false;
        }

        News that = (News) object;

        // The class must match exactly, so a subclass is never equal to a News. id starts as "",
        // so two items parsed without an 'A' token compare equal; a null id throws
        // NullPointerException.
        return this.id.equals(that.id);
    }

    @Override
    public int hashCode(){
        return id.hashCode();
    }

}
