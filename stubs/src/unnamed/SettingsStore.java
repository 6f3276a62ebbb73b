package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): keeps the app settings JSON it was last given.
 */
public final class SettingsStore {
    private String appSettingsJson;

    public void setAppSettingsJson(String json) {
        appSettingsJson = json;
    }
}
