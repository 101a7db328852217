/*
 * Wraps a CompositionKey and exposes it through getKey. Equality and hash come from the key alone,
 * so two holders with equal keys are interchangeable; hashCode dereferences key, so key must be
 * non-null whenever a holder is hashed.
 */
package unnamed;

public final class LocalKeyHolder extends CountdownBlock {
    public final CompositionKey key;

    public LocalKeyHolder(CompositionKey key) {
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
        CompositionKey otherKey = ((LocalKeyHolder) obj).key;
        if (!UiUtils.equalsNullable(this.key, otherKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final CompositionKey getKey() {
        return this.key;
    }
}
