package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK (not rebuilt): a handler on the main thread.
 */
public final class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
