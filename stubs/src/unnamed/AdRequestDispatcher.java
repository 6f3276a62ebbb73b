package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): no ad server is reached, so loads send nothing.
 */
public class AdRequestDispatcher {
    public final Object lock = new Object();
    public boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void loadNow(AdRequest request) {
    }

    public void loadWithMode(AdRequest request, int mode) {
    }
}
