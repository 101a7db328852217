/*
 * Combines two actions: execute passes the same argument first to first and then to second, and
 * returns Unit. Both kind values take the same path, so kind does not change the outcome.
 */
package unnamed;

public final class ChainedAction implements ActionFunction {
    public final ActionFunction first;
    public final ActionFunction second;
    public final int kind;

    public ChainedAction(ActionFunction first, ActionFunction second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object execute(Object arg) {
        switch (kind) {
            case 0:
                first.execute(arg);
                second.execute(arg);
                break;
            default:
                first.execute(arg);
                second.execute(arg);
                break;
        }
        return Unit.INSTANCE;
    }
}
