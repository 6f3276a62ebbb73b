package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): an action run later.
 */
public interface ActionCallback {
    void invoke();
}
