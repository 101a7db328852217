/*
 * Merged save lambdas of the repeat sheet. Kind 9 (weekdays view): onSave(day, period, mask).
 * Kind 10 (interval view): a weekly period goes on to the weekday chips, any other is saved at
 * once (no weekday mask).
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SaveAction implements Function0 {
    public final Byte day;
    public final Function3 onSave;
    public final Enum<?> period;
    public final MutableIntState mask;
    public final MutableState viewMode;
    public final int kind;

    public SaveAction(Byte day, Function3 onSave, Enum<?> period, MutableIntState mask, int kind) {
        this.day = day;
        this.onSave = onSave;
        this.period = period;
        this.mask = mask;
        this.viewMode = null;
        this.kind = kind;
    }

    public SaveAction(Byte day, Enum<?> period, Function3 onSave, MutableState viewMode, int kind) {
        this.day = day;
        this.period = period;
        this.onSave = onSave;
        this.viewMode = viewMode;
        this.mask = null;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 9:
                onSave.invoke(day, period, mask.getIntValue());
                return Unit.INSTANCE;
            case 10:
                if ("Week".equals(period.name())) {
                    viewMode.setValue(ViewMode.WEEKDAYS);
                } else {
                    onSave.invoke(day, period, null);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SaveAction kind " + kind);
        }
    }
}
