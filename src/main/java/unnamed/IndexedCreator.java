/*
 * Parcel creator shared by two SafeParcel records, chosen by kind: 14 reads an AccountAccessRequest
 * and any other kind (18) a SafeParcelRecord. Each field is read by the id its writeToParcel gave
 * it; a missing field keeps its default and an unknown id is skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads one SafeParcel object. validateObjectHeader gives the position where the object ends, and
 * a loop then reads one field header at a time and dispatches on its id until the parcel position
 * reaches that end. ensureAtEnd closes the read. The kind field picks the record that
 * createFromParcel builds and also the array type that newArray returns, so each instance has to
 * be paired with the record class whose CREATOR it serves.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute parcel position, not a length; both loops compare dataPosition
        // against it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        if (kind == 14) {
            // These are the defaults a field keeps when the parcel lacks it; for example, a parcel
            // holding only field 1 yields a null accessor and both flags false.
            int versionCode = 0;
            IBinder accessor = null;
            ConnectionResult account = null;
            boolean delegateOnly = false;
            boolean requireFlag = false;
            // Fields may arrive in any order. If an id repeats, the later value overwrites the
            // earlier one, because each case just assigns.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: versionCode = SafeParcelReader.readInt(parcel, header); break;
                    case 2: accessor = SafeParcelReader.readIBinder(parcel, header); break;
                    case 3: account = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR); break;
                    case 4: delegateOnly = SafeParcelReader.readBoolean(parcel, header); break;
                    case 5: requireFlag = SafeParcelReader.readBoolean(parcel, header); break;
                    // skipUnknownField moves past the field using the size in its header, so the
                    // fields after it still line up.
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // This checks that reading stopped exactly at end, so a field that overran the
            // object's bounds is not silently accepted.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AccountAccessRequest(versionCode, accessor, account, delegateOnly, requireFlag);
        }
        // Same defaults rule as above: a record written without, say, field 3 comes back with
        // timestamp 0.
        int version = 0;
        String tag = null;
        long timestamp = 0L;
        int sequence = 0;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: tag = SafeParcelReader.createString(parcel, header); break;
                case 3: timestamp = SafeParcelReader.readLong(parcel, header); break;
                case 4: sequence = SafeParcelReader.readInt(parcel, header); break;
                case 5: enabled = SafeParcelReader.readBoolean(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelRecord(version, tag, timestamp, sequence, enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        // This must agree with the branch in createFromParcel, or array creation hands back the
        // wrong element type.
        return kind == 14 ? new AccountAccessRequest[size] : new SafeParcelRecord[size];
    }
}
