package unnamed;

import android.content.Context;

/**
 * Stand-in for the ads SDK (not rebuilt): the state an ad's overlay is built from, and handlers
 * for overlay events, which do nothing here.
 */
public class AdPresenter {
    public final State adState = new State();
    public boolean transparentBackground;
    public boolean hideCloseButton;
    public float volume;
    public boolean muted;

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    public void handleError(AdError error) {
    }

    public void handleOverlayClosed() {
    }

    public void handleOverlayOpened() {
    }

    public void handleLeftApplication() {
    }

    public void handleClicked() {
    }

    public void handleLoaded() {
    }

    public void handleImpression() {
    }

    public static class State {
        public Context context;
        public boolean customOverlay;
        public Ad currentAd;
        public String versionInfo;
    }

    public static class Ad {
        public boolean fullScreen;
        public boolean keepScreenOn;
        public WebView adWebView;
        public int orientation;
        public String baseUrl;
    }

    public static class WebView {
        /** -1 when the page asked for none. */
        public int requestedOrientation = -1;

        public int getRequestedOrientation() {
            return requestedOrientation;
        }
    }
}
