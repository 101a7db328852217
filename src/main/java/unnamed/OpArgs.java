/*
 * Stands in for Compose runtime's internal changelist.OperationArgContainer (its getObject is
 * name-mangled): the object arguments an Operation reads while it executes.
 */
package unnamed;

public final class OpArgs {
    private final Object[] objects;

    public OpArgs(Object... objects) {
        this.objects = objects;
    }

    public Object getObject(int index) {
        return objects[index];
    }
}
