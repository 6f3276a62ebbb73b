/*
 * Holds an immutable, parcelable set of overlay display options. The options are custom overlay,
 * transparent background, an optional tag, hidden close button, volume, overlay index, mute, full
 * screen and keep-screen-on. writeToParcel stores each option under its own field id, 2 through
 * 10, inside one object header. OverlayParamsCreator reads them back by the same ids, so the two
 * id lists must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@KeepAnnotation
public final class OverlayParams extends ParcelableBase
{

    OverlayParams(boolean customOverlay, boolean transparentBackground, String tag, boolean hideCloseButton, float volume, 
            int overlayIndex, boolean muted, boolean fullScreen, boolean keepScreenOn)
    {
        this.customOverlay = customOverlay;
        this.transparentBackground = transparentBackground;
        this.tag = tag;
        this.hideCloseButton = hideCloseButton;
        this.volume = volume;
        this.overlayIndex = overlayIndex;
        this.muted = muted;
        this.fullScreen = fullScreen;
        this.keepScreenOn = keepScreenOn;
    }

    /**
     * Delegates with a null tag; the arguments map in order to customOverlay,
     * transparentBackground, hideCloseButton, volume, overlayIndex, muted, fullScreen and
     * keepScreenOn.
     */
    public OverlayParams(boolean flag, boolean flag1, boolean flag2, float f, int i, boolean flag3, boolean flag4, 
            boolean flag5)
    {
        this(flag, flag1, null, flag2, f, i, flag3, flag4, flag5);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // finishObject needs the header position returned here, so every field write must sit
        // between the two calls.
        int header = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeBoolean(parcel, 2, customOverlay);
        ParcelWriter.writeBoolean(parcel, 3, transparentBackground);
        ParcelWriter.writeString(parcel, 4, tag, false);
        ParcelWriter.writeBoolean(parcel, 5, hideCloseButton);
        ParcelWriter.writeFloat(parcel, 6, volume);
        ParcelWriter.writeInt(parcel, 7, overlayIndex);
        ParcelWriter.writeBoolean(parcel, 8, muted);
        ParcelWriter.writeBoolean(parcel, 9, fullScreen);
        ParcelWriter.writeBoolean(parcel, 10, keepScreenOn);
        ParcelWriter.finishObject(parcel, header);
    }

    public static final Parcelable.Creator<OverlayParams> CREATOR = new OverlayParamsCreator();
    public final boolean customOverlay;
    public final boolean transparentBackground;
    private final String tag;
    public final boolean hideCloseButton;
    public final float volume;
    public final int overlayIndex;
    public final boolean muted;
    public final boolean fullScreen;
    public final boolean keepScreenOn;

}
