/*
 * Builds a plain-text summary of the current task and opens the system share chooser with it, then
 * always runs the next click action. Task fields come from itemState, and the caller supplies the
 * display strings.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

/** Share task via system intent */
public final class TaskShareAction implements ClickAction {
  public final Activity activity;

  public final ClickAction next;

  public final String reminderText;

  public final String notes;

  public final String title;

  public final e72 itemState;

  public final String scheduleText;

  public final String repeatText;

  public TaskShareAction(Activity activity, ClickAction next, String reminderText, String notes,
      String title, e72 itemState, String scheduleText, String repeatText) {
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
  public Object onClick() {
    Activity activityLocal = activity;
    // With no activity nothing is shared, but next.onClick still runs and h64.a is returned.
    if (activityLocal != null) {
      // Locale.ROOT keeps the uppercasing independent of the device language.
      final String categoryText = ((Task) itemState.getValue()).categoryName.toUpperCase(Locale.ROOT);
      // The schedule and repeat lines are null when the task has no schedule value or no repeat
      // interval. The reminder line is always built.
      final String scheduleLine = ((Task) itemState.getValue()).schedule.value != null ? (kt2.z( "\ud83d\udcc5 ", scheduleText)) : null;
      final String repeatLine = ((Task) itemState.getValue()).repetition.interval != null ? (kt2.z( "\ud83d\udd01 ", repeatText)) : null;
      final String reminderLine = kt2.z( "\ud83d\udd14 ", reminderText);
      final String notesLocal = notes;
      String notesLine = null;
      if (notesLocal != null) {
         // Notes for which cm3.P returns true produce no notes line, the same as null notes.
         final String trimmed = cm3.P(notesLocal) ? null : notesLocal;
         notesLine = trimmed != null ? ("\ud83d\udcdd ".concat(trimmed)) : null;
      }

      // The list holds the category header, a divider, the optional lines, a blank entry and the
      // title line, and is handed to iz.o0 with "\n" as the separator.
      final String body = iz.o0(ti.d0(new String[]{
          categoryText,
          "--------------------",
          scheduleLine,
          repeatLine,
          reminderLine,
          notesLine,
          "",
          kt2.k(title, "\nhttps://tasks.example")
      }), "\n", null, null, null, 62);

      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.TEXT", body);
      // With a null chooser title, the user picks the receiving app each time.
      activityLocal.startActivity(Intent.createChooser(intent, null));
    }
    next.onClick();
    return h64.a;
  }
}
