/*
 * Operation that takes an ActionFunction from object slot 0 and runs it on the CompositionTarget
 * in slot 1.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composition;
import kotlin.jvm.functions.Function1;

public final class InvokeOp extends Operation {

    /**
     * Mask 1 zeroes the argument count, so DEFAULT has 0 arguments and 2 results.
     */
    public static final InvokeOp DEFAULT = new InvokeOp(0, 2, 1);

    public InvokeOp(int argCount, int resultCount, int defaultsMask) {
        super(argCount, resultCount, defaultsMask);
    }

    @Override
    public final void execute(OpArgs stack, Applier opsContext, SlotEditor identityCache, RememberTracker writer, ErrorContext memory) {
        Function1 action = (Function1) stack.getObject(0);
        action.invoke((Composition) stack.getObject(1));
    }
}
