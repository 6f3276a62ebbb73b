package unnamed;

import java.util.EventListener;

/**
 * Receives the search query text each time it changes.
 */
public interface SearchTextListener extends EventListener {
    public void onQueryChanged(String query);
}
