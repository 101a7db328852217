/*
 * The other type ParcelCreator builds (kind other than 0): a saved state that wraps the parcelable
 * state of its parent, read back with the given class loader. The library class R8 merged into
 * that creator is not known, so this holds only what ParcelCreator calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class ParcelableWrapper extends AbsSavedState {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelCreator(1);

    public ParcelableWrapper(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
