/*
 * Combines two actions: execute passes the same argument first to first and then to second, and
 * returns Unit. Both kind values take the same path, so kind does not change the outcome.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedAction implements Function1 {
    public final Function1 first;
    public final Function1 second;
    public final int kind;

    public ChainedAction(Function1 first, Function1 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                first.invoke(arg);
                second.invoke(arg);
                break;
            default:
                first.invoke(arg);
                second.invoke(arg);
                break;
        }
        return Unit.INSTANCE;
    }
}
