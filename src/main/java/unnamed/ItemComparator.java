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
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                int result = this.delegate.compare(obj, obj2);
                if (result == 0) {
                    Task task = (Task) obj;
                    // The reminder's time wins over the schedule's, and only the date part is
                    // compared; an item with neither uses LocalDate.MAX, so it sorts after every
                    // dated item.
                    LocalDateTime firstTime = task.reminder.dateTime;
                    if (firstTime == null) {
                        firstTime = task.schedule.dateTime;
                    }
                    LocalDate firstDate = firstTime == null ? null : firstTime.toLocalDate();
                    if (firstDate == null) {
                        firstDate = LocalDate.MAX;
                    }
                    Task task2 = (Task) obj2;
                    LocalDateTime secondTime = task2.reminder.dateTime;
                    if (secondTime == null) {
                        secondTime = task2.schedule.dateTime;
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
                int result = this.delegate.compare(obj, obj2);
                if (result == 0) {
                    // Boolean false sorts before true, so a task whose state is 0 comes after one
                    // with any other state.
                    return Boolean.valueOf(((Task) obj).state == 0).compareTo(Boolean.valueOf(((Task) obj2).state == 0));
                }
                return result;
            }
            case 2: {
                int result = this.delegate.compare(obj, obj2);
                if (result == 0) {
                    Task task = (Task) obj;
                    // Same reminder-then-schedule choice as mode 0, but full date-times are
                    // compared and null handling is left to compareValues.
                    LocalDateTime firstTime = task.reminder.dateTime;
                    if (firstTime == null) {
                        firstTime = task.schedule.dateTime;
                    }
                    Task task2 = (Task) obj2;
                    LocalDateTime secondTime = task2.reminder.dateTime;
                    if (secondTime == null) {
                        secondTime = task2.schedule.dateTime;
                    }
                    return ComparisonsKt.compareValues(firstTime, secondTime);
                }
                return result;
            }
            case 3: {
                int result = this.delegate.compare(obj, obj2);
                return result == 0 ? ComparisonsKt.compareValues(((Task) obj).created, ((Task) obj2).created) : result;
            }
            case 4: {
                int result = this.delegate.compare(obj, obj2);
                return result == 0 ? ComparisonsKt.compareValues(((Task) obj).name, ((Task) obj2).name) : result;
            }
            case 5: {
                int result = this.delegate.compare(obj, obj2);
                // TreeNode.ORDER decides between the two entries' nodes.
                return result == 0 ? TreeNode.ORDER.compare(((NodeEntry) obj).node, ((NodeEntry) obj2).node) : result;
            }
            default: {
                int result = this.delegate.compare(obj, obj2);
                // Boxed ranks compared numerically, giving the same order as Integer.compare.
                return result == 0 ? Integer.valueOf(((NodeEntry) obj).rank).compareTo(Integer.valueOf(((NodeEntry) obj2).rank)) : result;
            }
        }
    }

    public ItemComparator(Comparator comparator, int mode) {
        this.mode = mode;
        this.delegate = comparator;
    }
}
