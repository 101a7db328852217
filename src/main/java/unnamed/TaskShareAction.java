/*
 * Builds a plain-text summary of the current task and opens the system share chooser with it, then
 * always runs the next click action. Task fields come from itemState, and the caller supplies the
 * display strings.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.Locale;

/** Share task via system intent */
public final class TaskShareAction implements Function0<Object> {
  public final Activity activity;

  public final Function0<?> next;

  public final String reminderText;

  public final String notes;

  public final String title;

  public final State<TaskShareDetails> itemState;

  public final String scheduleText;

  public final String repeatText;

  public TaskShareAction(Activity activity, Function0<?> next, String reminderText, String notes,
      String title, State<TaskShareDetails> itemState, String scheduleText, String repeatText) {
    this.activity = activity;
    this.next = next;
    this.reminderText = reminderText;
    this.notes = notes;
    this.title = title;
    this.itemState = itemState;
    this.scheduleText = scheduleText;
    this.repeatText = repeatText;
  }

  @Override
  public Object invoke() {
    Activity activityLocal = activity;
    // With no activity nothing is shared, but next.invoke still runs and Unit is returned.
    if (activityLocal != null) {
      // Locale.ROOT keeps the uppercasing independent of the device language.
      final String categoryText = itemState.getValue().categoryName.toUpperCase(Locale.ROOT);
      // The schedule and repeat lines are null when the task has no schedule value or no repeat
      // interval. The reminder line is always built.
      final String scheduleLine = itemState.getValue().schedule.dateTime != null ? ("\ud83d\udcc5 " + scheduleText) : null;
      final String repeatLine = itemState.getValue().repetition.getInterval() != null ? ("\ud83d\udd01 " + repeatText) : null;
      final String reminderLine = "\ud83d\udd14 " + reminderText;
      final String notesLocal = notes;
      String notesLine = null;
      if (notesLocal != null) {
         // Blank notes produce no notes line, the same as null notes.
         final String trimmed = StringsKt.isBlank(notesLocal) ? null : notesLocal;
         notesLine = trimmed != null ? ("\ud83d\udcdd ".concat(trimmed)) : null;
      }

      // The list holds the category header, a divider, the optional lines, a blank entry and the
      // title line, and is joined with "\n" as the separator.
      final String body = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{
          categoryText,
          "--------------------",
          scheduleLine,
          repeatLine,
          reminderLine,
          notesLine,
          "",
          title + "\nhttps://tasks.example"
      }), "\n", "", "", -1, "...", null);

      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, body);
      // With a null chooser title, the user picks the receiving app each time.
      activityLocal.startActivity(Intent.createChooser(intent, null));
    }
    next.invoke();
    return Unit.INSTANCE;
  }
}
