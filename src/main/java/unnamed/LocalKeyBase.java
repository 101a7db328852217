/*
 * Base of LocalKeyHolder (an R8-merged library base whose other meanings live elsewhere under the
 * name CountdownBlock): an element identified by its key.
 */
package unnamed;

public abstract class LocalKeyBase {
    public abstract Object getKey();
}
