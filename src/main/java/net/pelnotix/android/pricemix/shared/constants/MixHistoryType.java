/*
 * Names three history kinds: intraday, general, or NONE for no history.
 */
package net.pelnotix.android.pricemix.shared.constants;

public enum MixHistoryType {
    INTRA_DAY_HISTORY,
    HISTORY,
    NONE
}
