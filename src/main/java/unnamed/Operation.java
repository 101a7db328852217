/*
 * Base for operations that declare argument and result counts and run against the applier, slot
 * editor and tracker passed to execute. toString gives the simple class name, or an empty string
 * if there is none.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import kotlin.jvm.internal.Reflection;

public abstract class Operation {
    public final int argCount;
    public final int resultCount;

    public Operation(int argCount, int resultCount) {
        this.argCount = argCount;
        this.resultCount = resultCount;
    }

    public OperationInfo createInfo(OpArgs stack) {
        return null;
    }

    @Override
    public final String toString() {
        String simpleName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
        return simpleName == null ? "" : simpleName;
    }

    // Bits 1 and 2 of defaultsMask reset the matching count to zero.
    public Operation(int argCount, int resultCount, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? 0 : argCount, (defaultsMask & 2) != 0 ? 0 : resultCount);
    }

    public abstract void execute(OpArgs stack, Applier context, SlotEditor cache, RememberTracker operationWriter, ErrorContext errorContext);
}
