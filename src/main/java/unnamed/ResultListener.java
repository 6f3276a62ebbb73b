package unnamed;

/**
 * Listener that receives a {@link MacdHistogram} result.
 */
public interface ResultListener {
    /**
     * Single abstract method, so a lambda or method reference can implement it.
     */
    void onResult(MacdHistogram result);
}
