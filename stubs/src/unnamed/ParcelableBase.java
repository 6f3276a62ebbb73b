package unnamed;

import android.os.Parcelable;

/**
 * Stand-in for the ads SDK (not rebuilt): base of its parcelables, which write no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
