/*
 * Holds static helpers only. Every log method tags its output PriceMix and passes the message
 * through String.valueOf, so a null message logs the text null rather than throwing. The drawable,
 * color and screen-name helpers fetch the context from AppResources2 on each call.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.Locale;

/**
 * Debug logging to android.util.Log, and small resource helpers that read the app context from
 * AppResources2.
 */
public class DebugLog {
    private static final String TAG = "PriceMix";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * c logs at verbose level, below the debug level that the other short names use.
     */
    public static void c(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(Throwable e, Class<?> source) {
        // The Throwable goes in as the third argument so its stack trace is logged; the message is
        // the source class name, and a null source throws.
        Log.e(TAG, source.getName(), e);
    }

    public static void logException(Throwable e, Class<?> source) {
        Log.e(TAG, source.getName(), e);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppResources2.getInstance().getAppContext(), resId);
    }

    public static int resolveColor(int resId) {
        return ContextCompat.getColor(AppResources2.getInstance().getAppContext(), resId);
    }

    /** Returns the text as the app shows it; digits stay as they are. */
    public static String localizeText(String text) {
        // The same reference comes back, null included.
        return text;
    }

    /** The screen's name for analytics: the string resource as written in the given locale. */
    public static String getScreenName(Locale locale, int resId, byte type, int index) {
        // A copy of the current configuration is changed, so the app's own locale stays as it is;
        // the string comes from a separate context built for that locale.
        android.content.res.Configuration config = new android.content.res.Configuration(
                AppResources2.getInstance().getAppContext().getResources().getConfiguration());
        config.setLocale(locale);
        return AppResources2.getInstance().getAppContext().createConfigurationContext(config).getString(resId);
    }
}
