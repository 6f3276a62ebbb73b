/*
 * Parcelable snapshot of a Fragment: its class name, index, ids, tag, flags, arguments and
 * optional saved state. It is built either from a live Fragment or from a Parcel, which it reads
 * in exactly the order writeToParcel writes. instantiate rebuilds the fragment by class name once,
 * copies the stored fields back and marks it restored. It caches the result in fragment, so later
 * calls only refresh the child non-config and the ViewModelStore. The Fragment-based constructor
 * leaves savedFragmentState and fragment unset.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentContainer;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.app.FragmentManagerNonConfig;
import android.util.Log;

final class FragmentState implements Parcelable {
    final String who;

    final int index;

    final boolean fromLayout;

    final int fragmentId;

    final int containerId;

    final String tag;

    final boolean retainInstance;

    final boolean detached;

    final Bundle arguments;

    final boolean hidden;

    Bundle savedFragmentState;

    Fragment fragment;

    /**
     * createFromParcel and newArray only delegate to fromParcel and newArrayOf.
     */
    public static final Parcelable.Creator<FragmentState> CREATOR = new Parcelable.Creator<FragmentState>() {
        public FragmentState fromParcel(Parcel parcel) {
            return new FragmentState(parcel);
        }

        public FragmentState[] newArrayOf(int size) {
            return new FragmentState[size];
        }

        @Override
        public FragmentState createFromParcel(Parcel parcel) {
            return this.fromParcel(parcel);
        }

        @Override
        public FragmentState[] newArray(int size) {
            return this.newArrayOf(size);
        }
    };

    /**
     * Each read must match the type and position of the write in writeToParcel. Booleans come back
     * from ints, where any nonzero value is true.
     */
    FragmentState(Parcel parcel) {
        this.who = parcel.readString();
        this.index = parcel.readInt();
        this.fromLayout = parcel.readInt() != 0;
        this.fragmentId = parcel.readInt();
        this.containerId = parcel.readInt();
        this.tag = parcel.readString();
        this.retainInstance = parcel.readInt() != 0;
        this.detached = parcel.readInt() != 0;
        this.arguments = parcel.readBundle();
        this.hidden = parcel.readInt() != 0;
        this.savedFragmentState = parcel.readBundle();
    }

    FragmentState(Fragment source) {
        this.who = source.getClass().getName();
        this.index = source.mIndex;
        this.fromLayout = source.mFromLayout;
        this.fragmentId = source.mFragmentId;
        this.containerId = source.mContainerId;
        this.tag = source.mTag;
        this.retainInstance = source.mRetainInstance;
        this.detached = source.mDetached;
        this.arguments = source.mArguments;
        this.hidden = source.mHidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Fragment instantiate(FragmentHostCallback context, FragmentContainer fragmentContainer, Fragment fragment, FragmentManagerNonConfig fragmentManagerNonConfig, ViewModelStore viewModelStore) {
        Context hostContext;
        // Only the first call creates the fragment; later calls reuse the cached instance and skip
        // to the two assignments after this block.
        if (this.fragment == null) {
            hostContext = context.i();
            if (this.arguments != null) {
                // Bundles holding app Parcelables need the app class loader before their values
                // are read, so it is set on both arguments and saved state.
                this.arguments.setClassLoader(hostContext.getClassLoader());
            }
            // Uses the container's factory when one is given, otherwise Fragment.instantiate, both
            // with the class name stored in who.
            this.fragment = fragmentContainer != null ? fragmentContainer.instantiate(hostContext, this.who, this.arguments) : Fragment.instantiate(hostContext, this.who, this.arguments);
            if (this.savedFragmentState != null) {
                this.savedFragmentState.setClassLoader(hostContext.getClassLoader());
                this.fragment.mSavedFragmentState = this.savedFragmentState;
            }
            this.fragment.setIndex(this.index, fragment);
            this.fragment.mFromLayout = this.fromLayout;
            // Marks the instance as recreated from saved state rather than newly added.
            this.fragment.mRestored = true;
            this.fragment.mFragmentId = this.fragmentId;
            this.fragment.mContainerId = this.containerId;
            this.fragment.mTag = this.tag;
            this.fragment.mRetainInstance = this.retainInstance;
            this.fragment.mDetached = this.detached;
            this.fragment.mHidden = this.hidden;
            this.fragment.mFragmentManager = context.d;
            if (FragmentManagerImpl.DEBUG) {
                Log.v("FragmentManager", "Instantiated fragment " + this.fragment);
            }
        }
        // These two run on every call, even when the fragment is cached.
        this.fragment.mChildNonConfig = fragmentManagerNonConfig;
        this.fragment.mViewModelStore = viewModelStore;
        return this.fragment;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.who);
        parcel.writeInt(this.index);
        // Booleans are stored as 1 or 0, matching the != 0 checks in the Parcel constructor.
        parcel.writeInt(this.fromLayout ? 1 : 0);
        parcel.writeInt(this.fragmentId);
        parcel.writeInt(this.containerId);
        parcel.writeString(this.tag);
        parcel.writeInt(this.retainInstance ? 1 : 0);
        parcel.writeInt(this.detached ? 1 : 0);
        parcel.writeBundle(this.arguments);
        parcel.writeInt(this.hidden ? 1 : 0);
        parcel.writeBundle(this.savedFragmentState);
    }
}
