/*
 * A lazily created singleton, guarded by the class lock, that keeps one fragment reference; each
 * register call replaces the previous one, and passing null clears it.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Holds the fragment last registered as the active one.
 */
public class ActiveFragmentRegistry {
    private static ActiveFragmentRegistry instance;
    /**
     * Keeps the last fragment passed to register.
     */
    private Fragment active;

    public static synchronized ActiveFragmentRegistry getInstance() {
        if (instance == null) {
            instance = new ActiveFragmentRegistry();
        }
        return instance;
    }

    public void register(Fragment fragment) {
        this.active = fragment;
    }
}
