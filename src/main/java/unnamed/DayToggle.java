/* Merged click lambdas of the weekday chips. Kind 2: flip one weekday's bit in the mask. */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DayToggle implements Function0 {
    public final int dayBit;
    public final MutableIntState mask;
    public final int kind;

    public DayToggle(int dayBit, MutableIntState mask, int kind) {
        this.dayBit = dayBit;
        this.mask = mask;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
                mask.setIntValue(mask.getIntValue() ^ dayBit);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("DayToggle kind " + kind);
        }
    }
}
