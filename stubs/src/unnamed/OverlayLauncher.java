package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

/**
 * Stand-in for the ads SDK (not rebuilt): its overlay activity is not here, so a launch opens
 * nothing.
 */
public final class OverlayLauncher {
    public static void launch(Context context, AdOverlayInfoParcel parcel, boolean newTask) {
    }
}
