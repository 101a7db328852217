/* Merged composable lambdas. Kind 19: a weekday chip's label (the short weekday name). */
package unnamed;

import androidx.compose.runtime.Composer;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 class holds composable bodies chosen by kind, with weekday as the captured value;
 * invoke receives the Composer and the changed flags in the order Compose passes them.
 */
public final class WeekdayContent implements Function2 {
    public final int kind;
    public final DayOfWeek weekday;

    public WeekdayContent(int kind, DayOfWeek weekday) {
        this.kind = kind;
        this.weekday = weekday;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 19:
                // When the low two bits of changed equal 2, the inputs are unchanged and the group
                // may be skipped; shouldExecute decides, and a skipped group is closed through
                // skipToGroupEnd.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The label is the short weekday name in the default locale, for example "Mon"
                    // for MONDAY in English.
                    TextDisplay.Text(weekday.getDisplayName(TextStyle.SHORT, Locale.getDefault()), null, 0L, null, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070 | 0x20000);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 19 throws IllegalStateException.
                throw new IllegalStateException("WeekdayContent kind " + kind);
        }
    }
}
