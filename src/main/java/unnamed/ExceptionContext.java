/*
 * Context that carries a Throwable alongside another context and forwards every context operation
 * to that context. Because plus and minusKey return the wrapped context's results, neither the
 * wrapper nor its cause appears in what they return.
 */
package unnamed;

public final class ExceptionContext implements TaskContext {
    public final TaskContext context;
    public final Throwable cause;

    public ExceptionContext(TaskContext context, Throwable cause) {
        this.context = context;
        this.cause = cause;
    }

    @Override
    public final TaskContext plus(TaskContext other) {
        return this.context.plus(other);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(SuspendFunction2 operation, Object initialValue) {
        return this.context.fold(operation, initialValue);
    }

    @Override
    public final TaskContext minusKey(ContextKey key) {
        return this.context.minusKey(key);
    }
}
