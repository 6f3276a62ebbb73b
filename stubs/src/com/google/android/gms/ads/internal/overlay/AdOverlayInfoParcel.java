/*
 * Carries, in final fields set only by its constructor, what an ad overlay is opened with.
 */
package com.google.android.gms.ads.internal.overlay;

import unnamed.AdPresenter;
import unnamed.OverlayParams;

/**
 * Stand-in for the ads SDK (not rebuilt): what an ad overlay is opened with.
 */
public final class AdOverlayInfoParcel {
    public final AdPresenter clickListener;
    public final AdPresenter overlayListener;
    public final AdPresenter eventListener;
    public final AdPresenter.WebView webView;
    public final int orientation;
    public final String versionInfo;
    public final String baseUrl;
    public final OverlayParams params;

    public AdOverlayInfoParcel(AdPresenter clickListener, AdPresenter overlayListener, AdPresenter eventListener,
            AdPresenter.WebView webView, int orientation, String versionInfo, String baseUrl, OverlayParams params) {
        this.clickListener = clickListener;
        this.overlayListener = overlayListener;
        this.eventListener = eventListener;
        this.webView = webView;
        this.orientation = orientation;
        this.versionInfo = versionInfo;
        this.baseUrl = baseUrl;
        this.params = params;
    }
}
