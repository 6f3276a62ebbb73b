/*
 * Rebuilds OverlayParams from a parcel that OverlayParams.writeToParcel wrote. It reads the
 * object's end offset, then loops reading field headers and dispatching on each field id, so
 * fields may come in any order. Fields absent from the parcel keep false, zero or null. After the
 * loop it checks the position against the end, then builds the object through the constructor that
 * takes the tag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OverlayParamsCreator
    implements Parcelable.Creator
{

    public OverlayParamsCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The loop reads fields until the parcel position reaches this end offset.
        int end = ParcelReader.readHeaderEnd(parcel);
        String tag = null;
        boolean customOverlay = false;
        boolean transparentBackground = false;
        boolean hideCloseButton = false;
        float volume = 0.0F;
        int overlayIndex = 0;
        boolean muted = false;
        boolean fullScreen = false;
        boolean keepScreenOn = false;
        while(parcel.dataPosition() < end)
        {
            int header = ParcelReader.readHeader(parcel);
            switch(ParcelReader.getFieldId(header))
            {
            case 2:
                customOverlay = ParcelReader.readBoolean(parcel, header);
                break;

            case 3:
                transparentBackground = ParcelReader.readBoolean(parcel, header);
                break;

            case 4:
                tag = ParcelReader.readString(parcel, header);
                break;

            case 5:
                hideCloseButton = ParcelReader.readBoolean(parcel, header);
                break;

            case 6:
                volume = ParcelReader.readFloat(parcel, header);
                break;

            case 7:
                overlayIndex = ParcelReader.readInt(parcel, header);
                break;

            case 8:
                muted = ParcelReader.readBoolean(parcel, header);
                break;

            case 9:
                fullScreen = ParcelReader.readBoolean(parcel, header);
                break;

            case 10:
                keepScreenOn = ParcelReader.readBoolean(parcel, header);
                break;

            // Unknown ids are skipped, so a parcel with extra fields still decodes.
            default:
                ParcelReader.skipField(parcel, header);
                break;
            }
        }

        // Checks that reading stopped at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new OverlayParams(customOverlay, transparentBackground, tag, hideCloseButton, volume, overlayIndex, muted, fullScreen, keepScreenOn);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new OverlayParams[i];
    }
}
