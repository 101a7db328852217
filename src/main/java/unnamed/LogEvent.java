/*
 * Immutable record of one logged event: two millisecond times, an optional code, a byte-array and
 * a string source extension, a time zone offset and network details. equals, hashCode and toString
 * all cover the same seven fields, so equal events hash alike and print alike.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import java.util.Arrays;

public final class LogEvent extends com.google.android.datatransport.cct.internal.LogEvent {
    public final Integer eventCode;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final long eventTimeMs;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final long getEventTimeMs() {
        return this.eventTimeMs;
    }

    @Override
    public final Integer getEventCode() {
        return this.eventCode;
    }

    @Override
    public final long getEventUptimeMs() {
        return this.eventUptimeMs;
    }

    @Override
    public final byte[] getSourceExtension() {
        return this.sourceExtension;
    }

    @Override
    public final String getSourceExtensionJsonProto3() {
        return this.sourceExtensionJsonProto3;
    }

    @Override
    public final long getTimezoneOffsetSeconds() {
        return this.timezoneOffsetSeconds;
    }

    @Override
    public final NetworkConnectionInfo getNetworkConnectionInfo() {
        return this.networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance returns true at once; otherwise fields are compared one by one, and
        // the first mismatch returns false.
        if (o == this) {
            return true;
        }
        if (o instanceof LogEvent) {
            com.google.android.datatransport.cct.internal.LogEvent base = (com.google.android.datatransport.cct.internal.LogEvent) o;
            LogEvent other = (LogEvent) base;
            if (this.eventTimeMs == other.eventTimeMs) {
                Integer otherEventCode = other.eventCode;
                // Nullable fields count as equal when both are null or when equals agrees.
                if ((this.eventCode == null ? otherEventCode == null : this.eventCode.equals(otherEventCode)) && this.eventUptimeMs == other.eventUptimeMs) {
                    byte[] otherExtension = base instanceof LogEvent ? ((LogEvent) base).sourceExtension : other.sourceExtension;
                    // The byte arrays are compared by content, so two events holding separate
                    // arrays with the same bytes are equal.
                    if (Arrays.equals(this.sourceExtension, otherExtension)) {
                        String otherJson = other.sourceExtensionJsonProto3;
                        if ((this.sourceExtensionJsonProto3 == null ? otherJson == null : this.sourceExtensionJsonProto3.equals(otherJson)) && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds) {
                            NetworkConnectionInfo otherConnectionInfo = other.networkConnectionInfo;
                            if (this.networkConnectionInfo == null ? otherConnectionInfo == null : this.networkConnectionInfo.equals(otherConnectionInfo)) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starting from the event time, each step multiplies by 1000003 and XORs in the next
        // field's hash, in the same order equals checks the fields. Null fields add 0, and int
        // overflow wraps.
        int i = Long.hashCode(this.eventTimeMs) ^ 1000003;
        i *= 1000003;
        i ^= this.eventCode == null ? 0 : this.eventCode.hashCode();
        i *= 1000003;
        i ^= Long.hashCode(this.eventUptimeMs);
        i *= 1000003;
        // Arrays.hashCode hashes by content, matching the Arrays.equals check.
        i ^= Arrays.hashCode(this.sourceExtension);
        i *= 1000003;
        i ^= this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode();
        i *= 1000003;
        i ^= Long.hashCode(this.timezoneOffsetSeconds);
        i *= 1000003;
        i ^= this.networkConnectionInfo != null ? this.networkConnectionInfo.hashCode() : 0;
        return i;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LogEvent{eventTimeMs=");
        builder.append(this.eventTimeMs);
        builder.append(", eventCode=");
        builder.append(this.eventCode);
        builder.append(", eventUptimeMs=");
        builder.append(this.eventUptimeMs);
        builder.append(", sourceExtension=");
        // Arrays.toString prints the bytes as a list such as [1, 2] rather than the array's
        // identity.
        builder.append(Arrays.toString(this.sourceExtension));
        builder.append(", sourceExtensionJsonProto3=");
        builder.append(this.sourceExtensionJsonProto3);
        builder.append(", timezoneOffsetSeconds=");
        builder.append(this.timezoneOffsetSeconds);
        builder.append(", networkConnectionInfo=");
        builder.append(this.networkConnectionInfo);
        builder.append("}");
        return builder.toString();
    }
}
