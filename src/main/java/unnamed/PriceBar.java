/*
 * Holds one price bar decoded from a delimited message. parse builds the key from the header,
 * replacing the symbol with that of an 'A' token when present, converts the minute count in 'C'
 * into milliseconds and also into the start of that day, and divides every price by the header
 * scale. Ordering and equality use timestamp alone, through compareTo, compare and the two compare
 * helpers, so bars with the same time compare as equal. balance is stamped after every parse.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class PriceBar extends BalanceHolder implements Cloneable, Comparable, Comparator {

    public String key;
    public float open = 0f;
    public float high = 0f;
    public float low = 0f;
    public float close = 0f;
    public long volume = 0;
    public long timestamp = 0;
    public double bid = 0;
    public double ask = 0;
    public double rawValue;
    public long dateMillis = 0;
    /**
     * parse never fills this list.
     */
    public List<PriceLevel> levels=new ArrayList<PriceLevel>();
    
    /**
     * Uses the default locale and the default time zone, which decide where dateMillis places the
     * start of a day.
     */
    public final DateFormat dateFormat= new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public PriceBar() {
    }


    /**
     * Same ordering as compareTo, typed to PriceBar.
     */
    public int compareTimestampTo(PriceBar pb) {
        return Long.compare(this.timestamp, pb.timestamp);
    }

    /**
     * Same ordering as compare, typed to PriceBar.
     */
    public int compareTimestamps(PriceBar pb1, PriceBar pb2) {
        return Long.compare(pb1.timestamp, pb2.timestamp);
    }

    public void parse(String data, MessageHeader header) {
        try {
            if (data == null) {
                return;
            }
            if (header == null) {
                return;
            }

            StringTokenizer tokens = new StringTokenizer(data,Delimiters.fieldDelimiter);
            
             // Set before the tokens so the bar has a key even when no 'A' token arrives.
             this.key = TildeFieldParser.buildKey(header.exchange, header.symbol, header.type);

            while (tokens.hasMoreElements()) {
                String token = tokens.nextToken();
                char key = token.charAt(0);
                String value = token.substring(1);

                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }

                switch (key) {
                    case 'A': {
                        this.key = TildeFieldParser.buildKey(header.exchange, value, header.type);
                        break;
                    }
                    case 'C': {
                        // The value is a count of minutes; 1000 minutes becomes 60,000,000 ms.
                        this.timestamp = (long) TextCodec.parseLong(value)*60000;
                        // Formatting to a day-only string and parsing it back truncates to
                        // midnight in the formatter's zone: in the UTC zone, 90,000,000 ms (25
                        // hours) gives 86,400,000. A ParseException goes to the outer catch and
                        // ends parsing.
                        this.dateMillis=dateFormat.parse(dateFormat.format(this.timestamp)).getTime();
                        break;
                    }
                    case 'D': {
                        // The value is cast to float before the division, so the price is a float:
                        // 12345 with scale 100 gives 123.45f, with roughly seven significant
                        // digits kept.
                        this.open = (float) TextCodec.parseDouble(value) / header.scale;
                        break;
                    }
                    case 'E': {
                        this.high = (float) TextCodec.parseDouble(value) / header.scale;
                        break;
                    }
                    case 'F': {
                        this.low = (float) TextCodec.parseDouble(value) / header.scale;
                        break;
                    }
                    case 'G': {
                        this.close = (float) TextCodec.parseDouble(value) / header.scale;
                        break;
                    }
                    case 'H': {
                        this.volume = TextCodec.parseLong(value);
                        break;
                    }
                    case 'N': {
                        // ask is narrowed to float before the division and then stored as a
                        // double, so it carries float precision, while bid below stays in full
                        // double precision.
                        this.ask = (float) TextCodec.parseDouble(value) / header.scale;
                        break;
                    }
                    case 'M': {
                        this.bid = TextCodec.parseDouble(value) / header.scale;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        } finally {
            this.balance = System.currentTimeMillis();
        }
    }

    /**
     * Both arguments must be PriceBar instances, or the cast throws ClassCastException.
     */
    public int compare(Object object1, Object object2) {
        return Long.compare(((PriceBar) object1).timestamp, ((PriceBar) object2).timestamp);
    }

    public int compareTo(Object object1) {
        return Long.compare(this.timestamp, ((PriceBar) object1).timestamp);
    }

    @Override
    public boolean equals( Object obj ) {
        
        if( null == obj ) {
            return false;
        }

        if( this.getClass() != obj.getClass()) {
            return false;
        }

        PriceBar that = (PriceBar) obj;

        // Matches compareTo, which returns 0 exactly when timestamps are equal.
        return this.timestamp == that.timestamp;

    }

    @Override
    public int hashCode(){

      final int prime = 31;
      int result = 1;
      // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, so equal
      // timestamps give equal hashes as equals requires.
      result = prime * result + (int) ( this.timestamp ^ (this.timestamp >>> 32));

      return result;
    }
}
