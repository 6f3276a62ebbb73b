/*
 * Static helpers that turn trimmed feed strings into numbers.
 */
package unnamed;

/**
 * Reads the feed's date and time fields: dates as the number yyyyMMdd, times (HHmmss) as seconds
 * since midnight. Malformed values throw.
 */
public class TimeParser {

    public static long parse(String value) {
        return Long.parseLong(value.trim());
    }

    /**
     * Only the first six characters count; for example "093015" gives 9*3600 + 30*60 + 15 = 34215,
     * and any characters after the sixth are ignored.
     */
    public static long parseTime(String value) {
        String v = value.trim();
        if (v.length() < 6) {
            throw new NumberFormatException(value);
        }
        int hours = Integer.parseInt(v.substring(0, 2));
        int minutes = Integer.parseInt(v.substring(2, 4));
        int seconds = Integer.parseInt(v.substring(4, 6));
        return hours * 3600L + minutes * 60L + seconds;
    }
}
