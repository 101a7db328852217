/*
 * Operation that takes an ActionFunction from object slot 0 and runs it on the CompositionTarget
 * in slot 1.
 */
package unnamed;

public final class InvokeOp extends Operation {

    /**
     * Mask 1 zeroes the argument count, so DEFAULT has 0 arguments and 2 results.
     */
    public static final InvokeOp DEFAULT = new InvokeOp(0, 2, 1);

    public InvokeOp(int argCount, int resultCount, int defaultsMask) {
        super(argCount, resultCount, defaultsMask);
    }

    @Override
    public final void execute(OpArgs stack, NodeApplier opsContext, SlotEditor identityCache, RememberTracker writer, ErrorContext memory) {
        ActionFunction action = (ActionFunction) stack.getObject(0);
        action.execute((CompositionTarget) stack.getObject(1));
    }
}
