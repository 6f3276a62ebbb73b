/*
 * Shifts GMT timestamps into an exchange's local clock. An exchange key is first mapped to its
 * currency through DeviceRegistry, and that currency looks up a PriceRecord whose price holds an
 * hours.minutes offset. setOffsets must load the table before any conversion can shift anything.
 * One shared instance comes from getInstance, though the constructor is public.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class MarketTimeConverter {
    private static MarketTimeConverter instance = null;
    /**
     * Keyed by currency code rather than exchange key, so every exchange sharing a currency uses
     * the same offset.
     */
    Hashtable<String, PriceRecord> offsets;

    public MarketTimeConverter() {
        this.offsets = new Hashtable();
    }

    public static MarketTimeConverter getInstance() {
        if (instance == null) {
            instance = new MarketTimeConverter();
        }
        return instance;
    }

    public String getCurrency(String key) {
        if (DeviceRegistry.getInstance().contains2(key)) {
            Exchange exchange = DeviceRegistry.getInstance().getDevice(key);
            if (exchange != null) {
                return exchange.currency;
            }
        }
        return null;
    }

    /**
     * Both formatters are switched to GMT, which changes the caller's objects. The string is then
     * parsed, shifted and reformatted. If parsing fails, the input is returned unchanged.
     */
    public String convertDateString(String exchange, String s, SimpleDateFormat simpleDateFormat, SimpleDateFormat simpleDateFormat2) {
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
            return formatDate(exchange, simpleDateFormat.parse(s), simpleDateFormat2);
        } catch (ParseException e) {
            Logger.logException(e);
            return s;
        }
    }

    /**
     * Any failure, including a null formatter, yields an empty string instead of an exception.
     */
    public String formatDate(String exchange, Date date, SimpleDateFormat simpleDateFormat) {
        try {
            return simpleDateFormat.format(adjustDate(exchange, date));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the same Date untouched when the key is blank, the time is null or no offset is
     * found. For example, with offset 5.30, 00:00 GMT becomes 05:30.
     */
    public Date adjustDate(String key, Date time) {
        if (InputValidator.isNotBlank(key) && time != null) {
            PriceRecord offset = getOffset(key);
            if (offset != null) {
                time = new Date(time.getTime() + toMillis(offset.price));
            }
        }
        return time;
    }

    /**
     * Replaces the whole table. Blank codes are skipped and only the first entry per code is kept.
     * An exception mid-loop is logged and leaves the entries added so far.
     */
    public void setOffsets(List<PriceRecord> list) {
        if (list != null) {
            try {
                this.offsets.clear();
                for (PriceRecord timeOffsetEntry : list) {
                    if (InputValidator.isNotBlank(timeOffsetEntry.code) && !this.offsets.containsKey(timeOffsetEntry.code)) {
                        this.offsets.put(timeOffsetEntry.code, timeOffsetEntry);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public PriceRecord getOffset(String key) {
        if (InputValidator.isNotBlank(key) && this.offsets != null) {
            // The exchange key is swapped for its currency, and that currency is the actual table
            // lookup key.
            key = getCurrency(key);
            if (InputValidator.isNotBlank(key) && this.offsets.containsKey(key)) {
                return this.offsets.get(key);
            }
        }
        return null;
    }

    /**
     * The exchange's clock as a GMT offset zone id (5.30 gives GMT+05:30), or null when its
     * currency has no offset.
     */
    public String getZone(String exchange) {
        PriceRecord offset = getOffset(exchange);
        if (offset == null) {
            return null;
        }
        // For example, 5.30 gives 19,800,000 ms, which is 330 minutes, formatted as 5 hours and 30
        // minutes.
        long minutes = toMillis(offset.price) / 60000L;
        return String.format(java.util.Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    // Offset is given as hours with minutes in the fractional part (e.g. 5.30 = 5h 30m)
    private long toMillis(double d) {
        // For example, with 5.30 the floor is 5, and the fraction 0.30 becomes 30/60 = 0.5, giving
        // 5.5 h = 19,800,000 ms.
        double floor = (long) Math.floor(d);
        return (long) ((floor + (d - floor) * 100.0d / 60.0d) * 1000.0d * 60.0d * 60.0d);
    }
}
