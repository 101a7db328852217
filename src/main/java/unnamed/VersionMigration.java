/*
 * Describes a step between two labelled versions and orders steps by major number, then minor
 * number.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VersionMigration implements Comparable {
    public final int major;
    public final int minor;
    public final String fromLabel;
    public final String toLabel;

    public VersionMigration(int major, String from, int minor, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.major = major;
        this.minor = minor;
        this.fromLabel = from;
        this.toLabel = to;
    }

    @Override
    public final int compareTo(Object o) {
        VersionMigration other = (VersionMigration) o;
        Intrinsics.checkNotNullParameter(other, "other");
        // Ordering uses subtraction. For example, (2,1) against (2,4) gives 0 and then -3, so the
        // first sorts earlier. The labels never affect order.
        int diff = major - other.major;
        if (diff == 0) diff = minor - other.minor;
        return diff;
    }
}
