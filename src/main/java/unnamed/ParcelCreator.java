/*
 * Parcel creator for two types chosen by kind: 0 reads an ItemSet, and any other value builds a
 * ParcelableWrapper. Both createFromParcel forms share this dispatch, the one without a loader
 * passing null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ExtensionsKt;
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 0: return readValues(parcel, loader);
            default: return new ParcelableWrapper(parcel, loader);
        }
    }

    /**
     * Reads an int count followed by that many values, and a count of 0 returns an empty ItemSet
     * without building a list. A null loader falls back to this class's loader so readValue can
     * still resolve Parcelable values. A negative count skips the loop and builds from an empty
     * list.
     */
    public static SnapshotStateList readValues(Parcel parcel, ClassLoader loader) {
        if (loader == null) {
            loader = ParcelCreator.class.getClassLoader();
        }

        int size = parcel.readInt();
        if (size == 0) {
            return new SnapshotStateList();
        }

        PersistentList.Builder builder = ExtensionsKt.persistentListOf().builder();
        for (int i = 0; i < size; i++) {
            builder.add(parcel.readValue(loader));
        }

        return new SnapshotStateList(builder.build());
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                return readValues(parcel, null);
            default:
                return new ParcelableWrapper(parcel, null);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new SnapshotStateList[size];
            default:
                return new ParcelableWrapper[size];
        }
    }
}
