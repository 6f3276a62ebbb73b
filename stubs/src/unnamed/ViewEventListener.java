package unnamed;

import java.util.Map;

/**
 * Stand-in for the ads SDK (not rebuilt): receives an event from an ad view with its parameters.
 */
public interface ViewEventListener {
    void handle(Object source, Map params);
}
