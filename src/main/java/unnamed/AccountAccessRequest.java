/*
 * Parcelable request that pairs an Account with an optional binder for an account-accessor
 * interface, a version code and two flags. writeToParcel emits the SafeParcel layout with numbered
 * fields 1 to 5 and leaves out field 2 when there is no binder. equals compares the accounts, then
 * the accessor interfaces resolved from each side's binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

public final class AccountAccessRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountAccessRequest> CREATOR = new IndexedCreator(14);
    public final int versionCode;
    public final IBinder accountAccessor;
    public final ConnectionResult account;
    public final boolean delegateOnly;
    public final boolean requireFlag;

    public AccountAccessRequest(int versionCode, IBinder accountAccessor, ConnectionResult account, boolean delegateOnly, boolean requireFlag) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.account = account;
        this.delegateOnly = delegateOnly;
        this.requireFlag = requireFlag;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountAccessRequest)) {
            return false;
        }
        AccountAccessRequest that = (AccountAccessRequest) o;

        // this.account is dereferenced here, so it must not be null.
        if (!this.account.equals(that.account)) {
            return false;
        }

        IBinder iBinder1 = this.accountAccessor;
        final IAccountAccessor iBinder1Accessor;
        // A binder becomes an accessor by asking it for a local IAccountAccessor; a binder without
        // one is wrapped in a new proxy.
        if (iBinder1 == null) {
            iBinder1Accessor = null;
        } else {
            IInterface iInterface = iBinder1.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof IAccountAccessor) {
                iBinder1Accessor = (IAccountAccessor) iInterface;
            } else {
                iBinder1Accessor = IAccountAccessor.Stub.asInterface(iBinder1);
            }
        }

        final IAccountAccessor iBinderAccessor;
        IBinder iBinder2 = that.accountAccessor;
        if (iBinder2 == null) {
            iBinderAccessor = null;
        } else {
            IInterface iInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof IAccountAccessor) {
                iBinderAccessor = (IAccountAccessor) iInterface;
            } else {
                iBinderAccessor = IAccountAccessor.Stub.asInterface(iBinder2);
            }
        }
        // Objects.equals treats two null binders as equal, so two requests without binders match
        // on account alone.
        return Objects.equals(iBinder1Accessor, iBinderAccessor);
    }

    @Override
    public final int hashCode() {
        return account.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to fill in
        // the length, so every begin must be paired with a finish on the same parcel.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        IBinder iBinder = this.accountAccessor;
        // Field 2 is written only when a binder exists, so a reader finds it missing rather than
        // null.
        if (iBinder != null) {
            SafeParcelWriter.writeIBinder(parcel, 2, iBinder, false);
        }
        // Fields 3 to 5 are always written, and i passes the caller's write flags on to the
        // account.
        SafeParcelWriter.writeParcelable(parcel, 3, this.account, i, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.delegateOnly);
        SafeParcelWriter.writeBoolean(parcel, 5, this.requireFlag);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
