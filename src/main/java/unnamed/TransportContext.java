/*
 * Value object naming a backend, a byte payload and a delivery priority, with value-based equality
 * and a readable toString.
 */
package unnamed;

import android.util.Base64;

import com.google.android.datatransport.Priority;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final Priority priority;
    public final byte[] payload;

    public TransportContext(String backendName, byte[] payload, Priority priority) {
        this.backendName = backendName;
        this.payload = payload;
        this.priority = priority;
    }

    /**
     * The builder starts with its priority preset to DEFAULT.
     */
    public static com.google.android.datatransport.runtime.TransportContext.Builder createBuilder() {
        com.google.android.datatransport.runtime.TransportContext.Builder builder = com.google.android.datatransport.runtime.TransportContext.builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext transportContext = (TransportContext) obj;
            // payload is compared by content with Arrays.equals, and hashCode uses
            // Arrays.hashCode, so two contexts whose equal bytes sit in different arrays are equal
            // and hash alike.
            if (this.backendName.equals(transportContext.backendName) && Arrays.equals(this.payload, transportContext.payload) && this.priority.equals(transportContext.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each part is XORed into a running value that is multiplied by 1000003 between steps;
        // backendName and priority must be non-null here.
        return ((((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.payload)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] payload = this.payload;
        // Base64 flag 2 (NO_WRAP) keeps the encoding on one line; a null payload prints as empty.
        String encoded = payload == null ? "" : Base64.encodeToString(payload, 2);
        return "TransportContext(" + this.backendName + ", " + this.priority + ", " + encoded + ")";
    }
}
