package unnamed;

import android.os.Parcel;

/**
 * Stand-in for the ads SDK (not rebuilt): writes an object as a length-prefixed run of fields,
 * each led by a header int holding the field id (high 16 bits) and the value's size in bytes.
 * ParcelReader reads the same form.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes a placeholder for the object's length and returns where it stands. */
    public static int beginObject(Parcel parcel) {
        int start = parcel.dataPosition();
        parcel.writeInt(0);
        return start;
    }

    public static void finishObject(Parcel parcel, int start) {
        patchSize(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id << 16 | 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(id << 16 | 4);
        parcel.writeInt(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        parcel.writeInt(id << 16 | 4);
        parcel.writeFloat(value);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id << 16);
            }
            return;
        }
        int start = parcel.dataPosition();
        parcel.writeInt(id << 16);
        parcel.writeString(value);
        patchSize(parcel, start);
    }

    // Rewrites the int at start with the size of what follows it, keeping its upper 16 bits.
    private static void patchSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        int head = parcel.readInt();
        parcel.setDataPosition(start);
        parcel.writeInt((head & 0xffff0000) | (end - start - 4));
        parcel.setDataPosition(end);
    }
}
