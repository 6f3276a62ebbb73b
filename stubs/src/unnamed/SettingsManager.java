package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): owns the settings store.
 */
public final class SettingsManager {
    private final SettingsStore store = new SettingsStore();

    public SettingsStore getSettingsStore() {
        return store;
    }
}
