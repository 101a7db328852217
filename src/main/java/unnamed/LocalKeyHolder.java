/*
 * Wraps a CompositionKey and exposes it through getKey. Equality and hash come from the key alone,
 * so two holders with equal keys are interchangeable; hashCode dereferences key, so key must be
 * non-null whenever a holder is hashed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LocalKeyHolder extends LocalKeyBase {
    public final Object key;

    public LocalKeyHolder(Object key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalKeyHolder)) {
            return false;
        }
        Object otherKey = ((LocalKeyHolder) obj).key;
        if (!Intrinsics.areEqual(this.key, otherKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final Object getKey() {
        return this.key;
    }
}
