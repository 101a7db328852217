/*
 * Takes a Float, subtracts it from the shared holder and passes the new total downstream, always
 * returning Unit.
 */
package unnamed;

public final class SubtractingConsumer implements ActionFunction {
    public final int kind;
    public final FloatHolder holder;
    public final ActionFunction downstream;

    public SubtractingConsumer(FloatHolder holder, ActionFunction downstream, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.downstream = downstream;
    }

    @Override
    public final Object invoke(Object obj) {
        final int kind = this.kind;
        final float floatValue = ((Float) obj).floatValue();
        // Both kind branches do the same work, so kind does not change the outcome; a holder at 10
        // given 3 becomes 7 and sends 7.0 downstream.
        switch (kind) {
            case 0: {
                holder.value -= floatValue;
                downstream.invoke(holder.value);
                break;
            }
            default: {
                holder.value -= floatValue;
                downstream.invoke(holder.value);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
