/*
 * Comparator that orders by a delegate first and, on a tie, by a secondary key chosen by mode.
 * Modes 0 to 4 treat elements as Task and break ties on date, state, date-time, creation time or name;
 * mode 5 and above treat them as NodeEntry and use node order or rank. The one-argument
 * constructor fixes mode 5. Elements must be of the type the mode casts to, and the secondary key
 * is consulted only when the delegate returns 0.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    public final int mode;
    public final Comparator delegate;

    public ItemComparator(Comparator delegate) {
        this.mode = 5;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                int result = this.delegate.compare(first, second);
                if (result == 0) {
                    Task firstTask = (Task) first;
                    // The reminder's time wins over the schedule's, and only the date part is
                    // compared; an item with neither uses LocalDate.MAX, so it sorts after every
                    // dated item.
                    LocalDateTime firstTime = firstTask.reminder.dateTime;
                    if (firstTime == null) {
                        firstTime = firstTask.schedule.dateTime;
                    }
                    LocalDate firstDate = firstTime == null ? null : firstTime.toLocalDate();
                    if (firstDate == null) {
                        firstDate = LocalDate.MAX;
                    }
                    Task secondTask = (Task) second;
                    LocalDateTime secondTime = secondTask.reminder.dateTime;
                    if (secondTime == null) {
                        secondTime = secondTask.schedule.dateTime;
                    }
                    LocalDate secondDate = secondTime != null ? secondTime.toLocalDate() : null;
                    if (secondDate == null) {
                        secondDate = LocalDate.MAX;
                    }
                    return ComparisonsKt.compareValues(firstDate, secondDate);
                }
                return result;
            }
            case 1: {
                int result = this.delegate.compare(first, second);
                if (result == 0) {
                    // Boolean false sorts before true, so a firstTask whose state is 0 comes after one
                    // with any other state.
                    return Boolean.valueOf(((Task) first).state == 0).compareTo(Boolean.valueOf(((Task) second).state == 0));
                }
                return result;
            }
            case 2: {
                int result = this.delegate.compare(first, second);
                if (result == 0) {
                    Task firstTask = (Task) first;
                    // Same reminder-then-schedule choice as mode 0, but full date-times are
                    // compared and null handling is left to compareValues.
                    LocalDateTime firstTime = firstTask.reminder.dateTime;
                    if (firstTime == null) {
                        firstTime = firstTask.schedule.dateTime;
                    }
                    Task secondTask = (Task) second;
                    LocalDateTime secondTime = secondTask.reminder.dateTime;
                    if (secondTime == null) {
                        secondTime = secondTask.schedule.dateTime;
                    }
                    return ComparisonsKt.compareValues(firstTime, secondTime);
                }
                return result;
            }
            case 3: {
                int result = this.delegate.compare(first, second);
                return result == 0 ? ComparisonsKt.compareValues(((Task) first).created, ((Task) second).created) : result;
            }
            case 4: {
                int result = this.delegate.compare(first, second);
                return result == 0 ? ComparisonsKt.compareValues(((Task) first).name, ((Task) second).name) : result;
            }
            case 5: {
                int result = this.delegate.compare(first, second);
                // TreeNode.ORDER decides between the two entries' nodes.
                return result == 0 ? TreeNode.ORDER.compare(((NodeEntry) first).node, ((NodeEntry) second).node) : result;
            }
            default: {
                int result = this.delegate.compare(first, second);
                // Boxed ranks compared numerically, giving the same order as Integer.compare.
                return result == 0 ? Integer.valueOf(((NodeEntry) first).rank).compareTo(Integer.valueOf(((NodeEntry) second).rank)) : result;
            }
        }
    }

    public ItemComparator(Comparator comparator, int mode) {
        this.mode = mode;
        this.delegate = comparator;
    }
}
