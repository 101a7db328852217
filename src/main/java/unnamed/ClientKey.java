/*
 * Pairs a KeyHandle with an index; a null key is rejected through Checks.requireNotNull.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ClientKey {
    public final ConnectionResult key;
    public final int index;

    public ClientKey(ConnectionResult key, int index) {
        Preconditions.checkNotNull(key);
        this.key = key;
        this.index = index;
    }
}
