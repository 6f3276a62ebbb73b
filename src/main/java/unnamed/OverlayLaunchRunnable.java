/*
 * Posted to the UI-thread handler by OverlayOpenTask. It launches the overlay with the prepared
 * parcel, using the context from the task's presenter.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

final class OverlayLaunchRunnable
    implements Runnable
{

    OverlayLaunchRunnable(OverlayOpenTask overlayopentask, AdOverlayInfoParcel adoverlayinfoparcel)
    {
        task = overlayopentask;
        parcel = adoverlayinfoparcel;
    }

    @Override
    public final void run()
    {
        // The result of this call is not used, and launch is called statically.
        ServiceLocator.getOverlayLauncher();
        OverlayLauncher.launch(task.presenter.adState.context, parcel, true);
    }

    private final OverlayOpenTask task;
    private final AdOverlayInfoParcel parcel;
}
