/*
 * Stands in for Compose UI's LayoutAwareModifierNode.onRemeasured(IntSize), whose name is mangled
 * for Java: the node is told its new size, packed into a long.
 */
package unnamed;

public interface LongState {
    void setValue(long value);
}
