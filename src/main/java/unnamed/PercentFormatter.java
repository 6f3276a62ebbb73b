/*
 * Formats a number with a chosen count of decimals, rounded by String.format; the English locale
 * keeps the decimal mark a dot.
 */
package unnamed;

import java.util.Locale;

/**
 * Percentages with a fixed number of decimals.
 */
public class PercentFormatter {
    public static String format(double value, int decimals) {
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }
}
