/*
 * Maps chart indicator IDs to display labels and builds a number format sized to the decimals a
 * value needs. shortName and fullName are separate switches over ChartConstants.ChartID. Each
 * returns a fixed label, a localized string for volume, or a generic fallback for any ID without a
 * case. formatValue uses one static DecimalFormat for every call, resetting its symbols and
 * pattern each time before trimming the decimals to the ones the value uses.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.pelnotix.android.ui.widgets.chart.shared.ChartConstants;

/**
 * Returns the short and full names of various indicators
 */
public class IndicatorNames {

    /**
     * Returns the short name for the given indicator ID.
     *
     * @param id
     *            The indicator ID
     * @return The short name of the ID
     */
    public static String shortName(ChartConstants.ChartID id) {
        // A null id throws NullPointerException at this switch, because switching on an enum
        // dereferences it.
        switch (id) {
            case ID_ACCU_DISTRI:
                return "A/D";
            case ID_CHAIKINS_OSCILL:
                return "Chaikin A/D";
            case ID_CHANDE_MOMENTUM_OSCILLATOR:
                return "CMO";
            case ID_INTRADAY_MOMENTUM_INDEX:
                return "IMI";
            case ID_MACD:
                return "MACD";
            case ID_MACD_VOLUME:
                return "MACD Vol";
            case ID_MACD_HISTOGRAM:
                return "MACD Hist";
            case ID_MOVING_AVERAGE:
                return "MA";
            case ID_PRICE_ROC:
                return "Price ROC";
            case ID_RSI:
                return "RSI";
            case ID_TIME_SERIES_FORECAST:
                return "TSF";
            case ID_VOLUME:
                // The volume label comes from the app's string resources through AppResources2's
                // application context, so it can follow the device language, unlike the fixed
                // labels around it.
                return AppResources2.getInstance().getAppContext().getString(R.string.volume);
            case ID_ANN:
                return "Disclosure";
            case ID_WILDERS_SMOOTHING:
                return "Wilds Smth";
            case ID_LINEAR_REGRESSION:
                return "Linear Reg";
            case ID_STANDARD_DEVIATION:
                return "Std Dev";
            case ID_AVG_TRUE_RANGE:
                return "Avg TR";
            case ID_MOMENTUM:
                return "Momentum";
            case ID_BOLLINGER_BANDS:
                return "B.Band.Mid";
            case ID_STOCHAST_OSCILL:
                return "Stoch Osc";
            case ID_DEMA:
                return "DEMA";
            case ID_CHAIKIN_MONEY_FLOW:
                return "Chaikin Mn Fl";
            case ID_PRICE_OSCILL:
                return "Price Osc";
            case ID_MONEY_FLOW_INDEX:
                return "Mny Flo Ind";
            case ID_COMMODITY_CHANNEL_INDEX:
                return "CCI";
            case ID_QSTICK:
                return "QSTICK";
            case ID_RMI:
                return "RMI";
            case ID_RELATIVE_VOLATILITY_INDEX:
                return "RVI";
            case ID_SMO:
                return "Stoch Mom Ind";
            case ID_TEMA:
                return "TEMA";
            case ID_TRIX:
                return "TRIX";
            case ID_VOLUME_OSCILL:
                return "Volume Osc";
            case ID_WILLS_R:
                return "Will's % R";
            case ID_PLUS_DI:
                return "+DI";
            case ID_MINUS_DI:
                return "-DI";
            case ID_DX:
                return "DX";
            case ID_ADX:
                return "ADX";
            case ID_ADXR:
                return "ADXR";
            // ID_ZIGZAG has a short label here but no case in fullName, so the two methods give
            // different kinds of label for it.
            case ID_ZIGZAG:
                return "Zig Zag";
            case ID_PARABOLIC_SAR:
                return "Parabolic SAR";
            default:
                break;
        }
        // Any ID without a case above falls through to this generic label.
        return "Custom";
    }


    /**
     * Every formatValue call uses and returns this one instance and rewrites its pattern. A
     * reference returned earlier therefore changes when formatValue runs again.
     */
    private static DecimalFormat priceFormat = new DecimalFormat(
            "###,###,##0.000000000");

    /**
     * Returns the shared format, set up with as many decimals as the value
     * needs
     * 
     * @param d
     * @return
     */
    public static DecimalFormat formatValue(double d) {
        // Symbols are rebuilt on each call from a Locale made from LocaleSettings' region string,
        // so grouping and decimal characters follow the current setting.
        priceFormat.setDecimalFormatSymbols(DecimalFormatSymbols
                .getInstance(new Locale(LocaleSettings.getInstance()
                        .getRegion())));
        // Going back to nine decimals first undoes the trimmed pattern left by the previous call,
        // so the probe string below always carries all nine places.
        priceFormat.applyPattern("###,###,##0.000000000");

        String value = priceFormat.format(d);
        // When the formatted string is empty, the nine-decimal pattern stays in place.
        if (value.length() == 0) {
            return priceFormat;
        }

        // pos counts the decimal places still in use, starting from the nine in the probe pattern.
        int pos = 9;
        // Trailing zeros are stripped one at a time until the decimal separator or a non-zero
        // digit is reached. For 1.2345 the probe "1.234500000" loses five zeros, leaving pos 4.
        while (value.lastIndexOf('0') == value.length() - 1) {
            value = value.substring(0, value.length() - 1);
            pos--;
        }

        // A value with no significant decimals gets a pattern with no fraction part. For example,
        // 3.0 leaves "3." and pos 0.
        StringBuilder sb = new StringBuilder("###,###,##0");
        // A fractional value gets at least two decimals, plus one more zero for each place beyond
        // two. pos 1 (from 1.5) gives "###,##0.00", and pos 4 gives "###,##0.0000".
        if (pos > 0) {
            sb = new StringBuilder("###,##0.00");
            for (int j = 2; j < pos; j++) {
                sb.append("0");
            }
        }

        // The caller gets the shared instance with this trimmed pattern applied.
        priceFormat.applyPattern(sb.toString());
        return priceFormat;
    }

    /**
     * Helper method to get the full name of the indicator
     *
     * @param id
     *            The ID of the indicator to get the name
     * @return The full name of the indicator
     */
    public static String fullName(ChartConstants.ChartID id) {
        switch (id) {
            case ID_ACCU_DISTRI:
                return "Accumulation Distribution";
            case ID_CHAIKINS_OSCILL:
                return "Chaikin A/D Oscillator";
            case ID_CHANDE_MOMENTUM_OSCILLATOR:
                return "Chande Momentum Oscillator";
            case ID_INTRADAY_MOMENTUM_INDEX:
                return "Intraday Momentum Index";
            case ID_MACD:
                return "MACD";
            case ID_MACD_VOLUME:
                return "MACD Volume";
            case ID_MACD_HISTOGRAM:
                return "MACD Histogram";
            case ID_MOVING_AVERAGE:
                return "Moving Average";
            case ID_PRICE_ROC:
                return "Price ROC";
            case ID_RSI:
                return "Relative Strength Index";
            case ID_TIME_SERIES_FORECAST:
                return "Time Series Forecast";
            case ID_VOLUME:
                return AppResources2.getInstance().getAppContext().getString(R.string.volume);
            case ID_ANN:
                return "Disclosure";
            case ID_WILDERS_SMOOTHING:
                return "Wilders Smoothing";
            case ID_LINEAR_REGRESSION:
                return "Linear Regression";
            case ID_STANDARD_DEVIATION:
                return "Standard Deviation";
            case ID_AVG_TRUE_RANGE:
                return "Average True Range";
            case ID_MOMENTUM:
                return "Momentum";
            case ID_BOLLINGER_BANDS:
                return "Bollinger Bands";
            case ID_STOCHAST_OSCILL:
                return "Stochastic Oscillator";
            case ID_DEMA:
                return "DEMA";
            case ID_CHAIKIN_MONEY_FLOW:
                return "Chaikin Money Flow";
            case ID_PRICE_OSCILL:
                return "Price Oscillator";
            case ID_MONEY_FLOW_INDEX:
                return "Money Flow Index";
            case ID_COMMODITY_CHANNEL_INDEX:
                return "Commodity Channel Index";
            case ID_QSTICK:
                return "QSTICK";
            case ID_RMI:
                return "Relative Momentum Index";
            case ID_RELATIVE_VOLATILITY_INDEX:
                return "Relative Volatility Index";
            case ID_SMO:
                return "Stochastic Momentum Index";
            case ID_TEMA:
                return "TEMA";
            case ID_TRIX:
                return "TRIX";
            case ID_VOLUME_OSCILL:
                return "Volume Oscillator";
            case ID_WILLS_R:
                return "William's % R";
            case ID_PLUS_DI:
                return "+DI";
            case ID_MINUS_DI:
                return "-DI";
            case ID_DX:
                return "DX";
            case ID_ADX:
                return "ADX";
            case ID_ADXR:
                return "ADXR";
            case ID_PARABOLIC_SAR:
                return "Parabolic SAR";
            default:
                break;
        }
        // IDs without a case here, ID_ZIGZAG among them, get this generic label.
        return "Custom Indicator";
    }

}
