/*
 * Holds the state of one exchange, filled from delimited messages by parse. parse takes the
 * exchange code and scale from the header, then reads tokens whose first character is the field
 * key, skipping blank values. The date ('C') and time ('D') tokens each recompute openDateTime and
 * register this object with ItemCache; the date token also goes through resetIfNewStamp, which,
 * for typeCode 1 and a changed stamp, posts a RESET_MARKET event to ProxyConnectionManager and
 * zeroes the running totals. Turnover, bid and ask are divided by the header scale. balance is
 * stamped in a finally block after every parse.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * @file Exchange.java
 * @class Exchange 
 * @brief Maintains information of the exchanges
 * 
 */
public class Exchange extends BalanceHolder {

    /**
     * Only the value 1 lets resetIfNewStamp post a reset and clear the totals.
     */
    public int typeCode = 0;

    public String exchangeCode;
    public String exchangeName;
    public String statusCode;
    public String statusMessage;
    public String tradingDate;
    public String currency;
    public String errorMessage;
    public String marketType;
    public String timeZone;
    public int version;
    public long timestamp;
    public Date openTime;
    public Date openDate;
    public Date openDateTime;
    public int count = 0;
    public int volume = 0;
    public int trades = 0;
    public int lotSize = 0;
    public int lows = 0;
    public int highs = 0;
    public long totalVolume = 0;
    public long ignored = 0;


    public long lastUpdate = System.currentTimeMillis();
    public boolean opened;
    public boolean closed;
    public boolean halted;
    public boolean delayed;
    public String openTimeText;
    public String openDateText;
    public String sessionTimeText;
    public Date sessionDate;
    public long timeOfDay;
    public long lastStamp;
    /**
     * Divisor for turnover, bid and ask; parse overwrites it from the header before reading any
     * token.
     */
    public int scale = 1;
    public int divisor = 1;
    public boolean ready;
    public String venue;
    public String region;
    public double turnover = 0;
    public double bid = 0;
    public double ask = 0;
    public InetAddress address;
    public int port;
    public boolean stale;
    public int retries;
    private final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    private final java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HHmmss", Locale.ENGLISH);

    public Exchange() {

    }

    /**
     * Adds to openDate the time of day held by openTime, read in the time zone of timeFormat.
     * If only one is set, it is used alone. If neither is set,
     * openDateTime keeps its old value.
     */
    private void computeOpenDateTime() {

        if (this.openTime == null) {
            if (this.openDate == null) {
                return;
            } else {
                this.openDateTime = this.openDate;
            }

        } else {
            if (this.openDate != null) {
                long time = this.openTime.getTime();
                // Assuming openTime is the instant of that time of day on the epoch date in the
                // formatter's zone, adding the zone offset turns it into wall-clock milliseconds
                // since midnight: 09:30:00 read at UTC+3 is 23,400,000 ms, plus 10,800,000 gives
                // 34,200,000 ms, 9.5 hours, which is then added to openDate.
                this.openDateTime = new Date(this.openDate.getTime() + time + this.timeFormat.getTimeZone().getOffset(time));
            } else {
                this.openDateTime = this.openTime;
            }
        }
    }

    private void resetTotals() {
        this.totalVolume = 0;
        this.turnover = 0.0;
        this.volume = 0;
        this.trades = 0;
        this.lotSize = 0;
        this.lows = 0;
        this.highs = 0;
    }

    /**
     * Fires only when the stamp differs from lastStamp and typeCode is 1; lastStamp is updated
     * last, so repeating the same stamp triggers one reset only. If the event dispatch throws, the
     * totals are not cleared and lastStamp is unchanged, so the next call with that stamp tries
     * again.
     */
    private void resetIfNewStamp(long stamp) {
        try {

            // The 'B' token writes lastStamp directly without a reset, which changes what a later
            // 'C' token is compared against.
            if ((stamp != this.lastStamp) && (this.typeCode == 1)) {
                PriceDataReceivedEventArgs p = new PriceDataReceivedEventArgs(this, DataListenerType.RESET_MARKET, null, this.exchangeCode, false);
                ProxyConnectionManager.getInstance().onPriceDataReceived(p);
                this.resetTotals();
                this.lastStamp = stamp;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A blank message is ignored so the previous status message stays.
     */
    public void setStatusMessage(String message) {
        try {
            if (InputValidator.isNotBlank(message)) {
                this.statusMessage = message;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * As with the status message, a blank value keeps the previous error message.
     */
    public void setErrorMessage(String message) {
        try {
            if (InputValidator.isNotBlank(message)) {
                this.errorMessage = message;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void parse(String message, MessageHeader header) {
        try {
            if (message == null || header == null) {
                return;
            }

            this.exchangeCode = header.exchange;
            this.scale = header.scale;
            StringTokenizer tokens = new StringTokenizer(message,Delimiters.fieldDelimiter);
            while (tokens.hasMoreElements()) {
                String token = tokens.nextToken();

                char key = token.charAt(0);
                String value = token.substring(1);

                if (!InputValidator.isNotBlank(value)) {
                    continue;
                }

                switch (key) {
                    case 'A': {
                        // A non-integer value leaves the previous typeCode, which still decides
                        // whether a reset can happen later in the same message.
                        if (InputValidator.isInteger(value)) {
                            this.typeCode = Integer.parseInt(value);
                        }
                        break;
                    }

                    case 'B': {

                        if (InputValidator.isInteger(value)) {
                            // The integer check guards Long.parseLong; the same text is kept both
                            // as a parsed date and as a raw number in lastStamp.
                            this.sessionDate = TextCodec.parseDate(value, this.dateFormat);
                            this.lastStamp = Long.parseLong(value);
                        }
                        break;
                    }
                    case 'C': {

                        // openDate and its text are updated before the timestamp is parsed, so
                        // they keep the new value even when TimeParser.parse throws; in that case
                        // the item is not cached and no reset is checked.
                        this.openDate = TextCodec.parseDate(value, this.dateFormat);
                        this.openDateText = value;
                        computeOpenDateTime();

                        try {
                            this.timestamp = TimeParser.parse(value);
                            // The object is added to the cache before the stamp check, so it is
                            // registered whether or not a reset follows.
                            ItemCache.getInstance().addItem(this);
                            this.resetIfNewStamp(this.timestamp);
                        } catch (Exception e) {
                            Logger.error(e);
                            break;
                        }

                        break;
                    }
                    case 'D': {

                        // openDateTime is recomputed at once; openTimeText and lastUpdate are set
                        // only after parseTime succeeds.
                        this.openTime = TextCodec.parseDate(value, this.timeFormat);
                        computeOpenDateTime();

                        try {
                            this.timeOfDay = TimeParser.parseTime(value);
                            this.openTimeText = value;                           
                            this.lastUpdate = System.currentTimeMillis();
                            ItemCache.getInstance().addItem(this);
                        } catch (Exception e) {
                            Logger.error(e);
                            break;
                        }

                        break;
                    }
                    case 'E': {

                        // Unlike the integer fields below, this value is not validated first; if
                        // the parse throws, the outer catch ends parsing of the remaining tokens.
                        this.totalVolume = TextCodec.parseLong(value);

                        break;
                    }
                    case 'F': {
                        // For example, a value of 123450 with scale 100 gives a turnover of
                        // 1234.5.
                        this.turnover = TextCodec.parseDouble(value) / this.scale;
                        break;
                    }

                    case 'G': {
                        // The 'G' to 'K' counters each keep their previous value when the text is
                        // not a valid integer.
                        if (InputValidator.isInteger(value)) {
                            this.volume = Integer.parseInt(value);
                        }
                        break;
                    }
                    case 'H': {
                        if (InputValidator.isInteger(value)) {
                            this.trades = Integer.parseInt(value);
                        }
                        break;
                    }
                    case 'I': {
                        if (InputValidator.isInteger(value)) {
                            this.lotSize = Integer.parseInt(value);
                        }
                        break;
                    }

                    case 'J': {
                        if (InputValidator.isInteger(value)) {
                            this.lows = Integer.parseInt(value);
                        }
                        break;
                    }
                    case 'K': {
                        if (InputValidator.isInteger(value)) {
                            this.highs = Integer.parseInt(value);
                        }
                        break;
                    }

                    case '[': {

                        try {
                            // The value must split into exactly six comma-separated parts: the
                            // third is the bid and the sixth the ask, each divided by scale, so
                            // "a,b,1050,c,d,1060" with scale 100 gives bid 10.5 and ask 10.6. The
                            // limit of six leaves any further commas inside the sixth part. An
                            // empty part keeps the old price.
                            String[] data = value.split(",", 6);
                            if (data.length == 6) {
                                if (!data[2].equals("")) {
                                    bid = TextCodec.parseDouble(data[2]) / this.scale;
                                }
                                if (!data[5].equals("")) {
                                    ask = TextCodec.parseDouble(data[5]) / this.scale;
                                }
                            }
                            break;
                        } catch (Exception e) {
                            Logger.error(e);
                        }

                    }

                }
            }
            
        } catch (Exception ex) {
            // An exception here ends parsing of the remaining tokens; values already set are kept.
            Logger.error(ex, "error occured while setting data to exchange object");
        } finally {
            this.balance =  System.currentTimeMillis();
        }

    }
}
