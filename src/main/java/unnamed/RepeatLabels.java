/* The label string of a repeat period, by its ordinal (day, week, month, year). */
package unnamed;

import ru.daldefen.R;

public final class RepeatLabels {
    private static final int[] LABELS = {R.string.repeat_day, R.string.repeat_week, R.string.repeat_month, R.string.repeat_year};

    private RepeatLabels() {
    }

    public static int labelRes(Enum<?> period) {
        return LABELS[period.ordinal()];
    }
}
