package unnamed;

import java.util.Map;

/**
 * Stand-in for the analytics library's tracker (analytics is not rebuilt): sends nothing.
 */
public class adz {

    /** Sets the screen name of the hits that follow. */
    public void a(String screenName) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
