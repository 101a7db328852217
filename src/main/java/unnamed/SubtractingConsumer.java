/*
 * Takes a Float, subtracts it from the shared holder and passes the new total downstream, always
 * returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class SubtractingConsumer implements Function1 {
    public final int kind;
    public final Ref.FloatRef holder;
    public final Function1 downstream;

    public SubtractingConsumer(Ref.FloatRef holder, Function1 downstream, int kind) {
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
                holder.element -= floatValue;
                downstream.invoke(holder.element);
                break;
            }
            default: {
                holder.element -= floatValue;
                downstream.invoke(holder.element);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
