/*
 * Pairs a KeyHandle with an index; a null key is rejected through Checks.requireNotNull.
 */
package unnamed;

public final class ClientKey {
    public final KeyHandle key;
    public final int index;

    public ClientKey(KeyHandle key, int index) {
        Checks.requireNotNull(key);
        this.key = key;
        this.index = index;
    }
}
