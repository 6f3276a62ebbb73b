package unnamed;

import android.content.Context;

/**
 * Stand-in for the analytics library's entry point (analytics is not rebuilt): hands out
 * trackers that record nothing.
 */
public class adv {
    private static adv instance;

    public static synchronized adv a(Context context) {
        if (instance == null) {
            instance = new adv();
        }
        return instance;
    }

    /** A tracker for the given tracker configuration resource. */
    public adz a(int configResId) {
        return new adz();
    }
}
