package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): makes tasks that are already done.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static SettingsTask immediate(Object value) {
        return new SettingsTask(value);
    }
}
