package unnamed;

import android.os.Parcel;

/**
 * Stand-in for the ads SDK (not rebuilt): reads the form ParcelWriter writes.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads the object's length and returns the position where the object ends. */
    public static int readHeaderEnd(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header >>> 16;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static float readFloat(Parcel parcel, int header) {
        return parcel.readFloat();
    }

    /** An empty field is a null string. */
    public static String readString(Parcel parcel, int header) {
        return (header & 0xffff) == 0 ? null : parcel.readString();
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + (header & 0xffff));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Read to " + parcel.dataPosition() + ", object ends at " + end);
        }
    }
}
