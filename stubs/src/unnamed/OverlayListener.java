package unnamed;

/**
 * Stand-in for the ads SDK (not rebuilt): overlay events.
 */
public interface OverlayListener {
    void onError(AdError error);

    void onOverlayClosed();

    void onOverlayOpened();

    void onLeftApplication();

    void onClicked();

    void onLoaded();

    void onImpression();
}
