package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's hit builders (analytics is not rebuilt).
 */
public class adw {

    /** Builds a screen-view hit. */
    public static class c {
        private final Map<String, String> fields = new HashMap<String, String>();

        public Map<String, String> a() {
            return new HashMap<String, String>(fields);
        }
    }
}
