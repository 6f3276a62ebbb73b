package unnamed;

/**
 * Listener that receives a {@link MovingAverage} signal.
 */
public interface SignalListener {
    /**
     * Single abstract method, so a lambda or method reference can implement it.
     */
    void onSignal(MovingAverage result);
}
