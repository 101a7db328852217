/* The weekdays in display order, Monday first (bit 0 of a weekday mask). */
package unnamed;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WeekdayOrder {
    public static final List<DayOfWeek> days = Collections.unmodifiableList(Arrays.asList(DayOfWeek.values()));

    private WeekdayOrder() {
    }
}
