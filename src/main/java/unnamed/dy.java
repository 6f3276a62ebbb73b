/*
 * Parcelable holder of three arrays and two ints. writeToParcel and the Parcel constructor use the
 * same field order, a, b, c, d, e, which must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class dy implements Parcelable
{
    public static final Parcelable.Creator<dy> CREATOR = new Parcelable.Creator<dy>() {
        public dy createFromParcel(Parcel parcel) {
            return new dy(parcel);
        }

        public dy[] newArray(int size) {
            return new dy[size];
        }
    };
    dz[] a;
    int[] b;
    du[] c;
    int d;
    int e;

    public dy() {
        // d defaults to -1 here; in the Parcel constructor the -1 is always overwritten by
        // readInt.
        this.d = -1;
    }

    public dy(Parcel parcel) {
        this.d = -1;
        this.a = (dz[])parcel.createTypedArray(dz.CREATOR);
        this.b = parcel.createIntArray();
        this.c = (du[])parcel.createTypedArray(du.CREATOR);
        this.d = parcel.readInt();
        this.e = parcel.readInt();
    }

    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedArray(this.a, flags);
        parcel.writeIntArray(this.b);
        parcel.writeTypedArray(this.c, flags);
        parcel.writeInt(this.d);
        parcel.writeInt(this.e);
    }
}
