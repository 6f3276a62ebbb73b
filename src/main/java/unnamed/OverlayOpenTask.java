/*
 * Gathers the presenter's overlay options and the current ad's web view, orientation, version info
 * and base URL into an overlay info parcel. It then posts OverlayLaunchRunnable to the UI-thread
 * handler so the launch happens on that thread. The presenter fills three of the parcel's callback
 * arguments. Cancel does nothing.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

@KeepAnnotation
final class OverlayOpenTask extends BackgroundTask
{

    public OverlayOpenTask(AdPresenter adpresenter, int i)
    {
        super();
        presenter = adpresenter;
        overlayIndex = i;
    }

    @Override
    public final void execute()
    {
        // The overlay index is carried only for a custom overlay; otherwise -1 is sent.
        OverlayParams overlayparams = new OverlayParams(presenter.adState.customOverlay, presenter.isTransparentBackground(), presenter.hideCloseButton, presenter.volume, presenter.adState.customOverlay ? overlayIndex : -1, presenter.muted, presenter.adState.currentAd.fullScreen, presenter.adState.currentAd.keepScreenOn);
        int i = presenter.adState.currentAd.adWebView.getRequestedOrientation();
        // When the web view returns -1, the current ad's own orientation is used instead.
        if(i == -1)
        {
            i = presenter.adState.currentAd.orientation;
        }
        AdOverlayInfoParcel adoverlayinfoparcel = new AdOverlayInfoParcel(presenter, presenter, presenter, presenter.adState.currentAd.adWebView, i, presenter.adState.versionInfo, presenter.adState.currentAd.baseUrl, overlayparams);
        UiThread.handler.post(new OverlayLaunchRunnable(this, adoverlayinfoparcel));
    }

    @Override
    public final void cancel()
    {
    }

    final AdPresenter presenter;
    private final int overlayIndex;
}
