package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): hands out its single overlay launcher and settings manager.
 */
public final class ServiceLocator {
    private static final OverlayLauncher overlayLauncher = new OverlayLauncher();
    private static final SettingsManager settingsManager = new SettingsManager();

    private ServiceLocator() {
    }

    public static OverlayLauncher getOverlayLauncher() {
        return overlayLauncher;
    }

    public static SettingsManager getSettingsManager() {
        return settingsManager;
    }
}
