/*
 * Operation that adds the node at stack position 0 to the writer; DEFAULT_INSTANCE is built with
 * arguments 0, 1 and 1.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class FirstChildPlacer extends Operation {

    public FirstChildPlacer(int first, int second, int third) {
        super(first, second, third);
    }

    public static final FirstChildPlacer DEFAULT_INSTANCE = new FirstChildPlacer(0, 1, 1);

    @Override
    public final void execute(OpArgs stack, Applier context, SlotEditor frame, RememberTracker writer,
                        ErrorContext config) {
        writer.add((PendingEntry) stack.getObject(0));
    }
}
