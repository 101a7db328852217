/*
 * Session type whose equality and hash come from BaseSession, narrowed so that it can equal only
 * another SessionKey.
 */
package unnamed;

public final class SessionKey extends BaseSession {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof SessionKey && super.equals(other)) {
            SessionKey key = (SessionKey)other;
            SessionKey sameKey = (SessionKey)other;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Multiplying by 961 (31 * 31) still keeps equal keys hashing alike, because equal keys
        // already share the base hash.
        return super.hashCode() * 961;
    }

    public SessionKey(Object config) {
        super(config);
    }
}
