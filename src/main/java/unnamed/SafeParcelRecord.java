/*
 * Parcelable record of a version, tag, timestamp, sequence number and enabled flag. writeToParcel
 * opens a header, writes each field under its own id from 1 to 5, and then closes the header using
 * the position that beginHeader returned. The id passed with each value is what ties that value to
 * its field in the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SafeParcelRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelRecord> CREATOR = new IndexedCreator(18);
    public final int version;
    public final String tag;
    public final long timestamp;
    public final int sequence;
    public final boolean enabled;

    public SafeParcelRecord(int version, String tag, long timestamp, int sequence, boolean enabled) {
        this.version = version;
        this.tag = tag;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeString(parcel, 2, this.tag, false);
        SafeParcelWriter.writeLong(parcel, 3, this.timestamp);
        SafeParcelWriter.writeInt(parcel, 4, this.sequence);
        SafeParcelWriter.writeBoolean(parcel, 5, this.enabled);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
