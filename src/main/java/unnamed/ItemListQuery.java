/*
 * Runs one SQL query that selects items by list kind, search text and reminder-only status, sorts
 * them overdue-first by local date, and maps each row into an EventRecord with nested
 * ReminderState, RepeatRule and Schedule values. The constructor captures all inputs, and
 * queryItems binds them to positional placeholders, returns the full list and closes the statement
 * on every exit.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ItemListQuery implements Function1 {
  /**
   * Chooses the filter branch. Only 'NEW', 'CATEGORY' and 'TASKS' match a branch, so any other
   * value makes the WHERE clause false and the result empty.
   */
  public final String listFilter;

  /**
   * Compared numerically with schedule_value and reminder_reminderTime, which the date() call
   * divides by 1000, treating them as epoch milliseconds.
   */
  public final long now;

  public final String searchText;

  /**
   * Bound as 1 or 0. When it is 1, the query drops items that have a reminder time but no schedule
   * value.
   */
  public final boolean excludeReminderOnly;

  public final long startOfToday;

  public final String defaultCategoryName;

  /**
   * Row cap for LIMIT. OFFSET is always bound to 0, so only the first page is ever read.
   */
  public final int limit;

  public final EventRepeatSync frequencyParser;

  public ItemListQuery(String listFilter, long now, String searchText, boolean excludeReminderOnly,
      long startOfToday, String defaultCategoryName, int limit, EventRepeatSync frequencyParser) {
    this.listFilter = listFilter;
    this.now = now;
    this.searchText = searchText;
    this.excludeReminderOnly = excludeReminderOnly;
    this.startOfToday = startOfToday;
    this.defaultCategoryName = defaultCategoryName;
    this.limit = limit;
    this.frequencyParser = frequencyParser;
  }

  @Override
  public Object invoke(Object _conn) {
    SQLiteConnection _connection = (SQLiteConnection) _conn;
    // Every state 2 item is excluded first. NEW also needs state 1 and no notes, schedule,
    // reminder or category. CATEGORY needs a non-zero state and neither schedule nor reminder.
    // TASKS takes anything scheduled or reminded at or after now, plus non-state-0 items whose
    // schedule or reminder lies before now.
    final String _sql = "\n"
        + "    SELECT i.* FROM items AS i\n"
        + "    LEFT JOIN categories AS c ON c.id = i.categoryId\n"
        + "    WHERE i.state != 2\n"
        + "    AND (\n"
        + "        (? = 'NEW'\n"
        + "            AND i.notes IS NULL\n"
        + "            AND i.schedule_value IS NULL\n"
        + "            AND i.reminder_reminderTime IS NULL\n"
        + "            AND i.categoryId IS NULL\n"
        + "            AND i.state = 1)\n"
        + "        OR\n"
        + "        (? = 'CATEGORY'\n"
        + "            AND i.state != 0\n"
        + "            AND i.schedule_value IS NULL\n"
        + "            AND i.reminder_reminderTime IS NULL)\n"
        + "        OR\n"
        + "        (? = 'TASKS' AND (\n"
        + "            i.schedule_value >= ?\n"
        + "            OR i.reminder_reminderTime >= ?\n"
        + "            OR (\n"
        + "                i.state != 0 AND (\n"
        + "                    i.schedule_value < ?\n"
        + "                    OR i.reminder_reminderTime < ?\n"
        + "                )\n"
        + "            )\n"
        + "        ))\n"
        + "    )\n"
        + "    AND (\n"
        + "        ? = ''\n"
        + "        OR i.name LIKE '%' || ? || '%'\n"
        + "        OR i.notes LIKE '%' || ? || '%'\n"
        + "    )\n"
        + "    AND (\n"
        + "        ? = 0\n"
        + "        OR NOT (\n"
        + "            i.reminder_reminderTime IS NOT NULL\n"
        + "            AND i.schedule_value IS NULL\n"
        + "        )\n"
        + "    )\n"
        + "    ORDER BY\n"
        + "        CASE WHEN i.state != 0 AND (\n"
        + "            (\n"
        + "                i.schedule_value IS NOT NULL AND (\n"
        + "                    (i.schedule_allDay = 1 AND i.schedule_value < ?)\n"
        + "                    OR\n"
        + "                    (i.schedule_allDay = 0 AND i.schedule_value < ?)\n"
        + "                )\n"
        + "            )\n"
        + "            OR i.reminder_reminderTime < ?\n"
        + "        ) THEN 0 ELSE 1 END ASC,\n"
        + "\n"
        + "        CASE\n"
        + "            WHEN COALESCE(i.schedule_value, i.reminder_reminderTime) IS NULL\n"
        + "                THEN '9999-12-31'\n"
        + "            ELSE date(\n"
        + "                COALESCE(i.schedule_value, i.reminder_reminderTime) / 1000,\n"
        + "                'unixepoch',\n"
        + "                'localtime'\n"
        + "            )\n"
        + "        END ASC,\n"
        + "\n"
        + "        CASE\n"
        + "            WHEN i.schedule_value IS NULL AND i.reminder_reminderTime IS NULL\n"
        + "                THEN COALESCE(c.name, ?)\n"
        + "        END ASC,\n"
        + "\n"
        + "        CASE WHEN i.state = 0 THEN 1 ELSE 0 END ASC,\n"
        + "\n"
        + "        COALESCE(i.schedule_value, i.reminder_reminderTime) ASC,\n"
        + "        i.name ASC,\n"
        + "        i.id ASC\n"
        + "\n"
        + "    LIMIT ? OFFSET ?\n"
        + "    ";
    // Everything after preparing sits inside try, so the statement is closed in finally even when
    // binding or reading throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are 1-based and bound in textual order. Arguments 1 to 3 take listFilter so
      // each branch can compare it with its own literal, and 4 to 7 take now.
      int _argIndex = 1;
      _stmt.bindText(_argIndex, listFilter);
      _argIndex = 2;
      _stmt.bindText(_argIndex, listFilter);
      _argIndex = 3;
      _stmt.bindText(_argIndex, listFilter);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, now);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, now);
      _argIndex = 6;
      _stmt.bindLong(_argIndex, now);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, now);
      // Arguments 8 to 10 carry searchText. When it equals the empty string, the text test passes
      // for every row. Otherwise name or notes must contain it through LIKE '%' || text || '%', so
      // % and _ in the text act as wildcards.
      _argIndex = 8;
      _stmt.bindText(_argIndex, searchText);
      _argIndex = 9;
      _stmt.bindText(_argIndex, searchText);
      _argIndex = 10;
      _stmt.bindText(_argIndex, searchText);
      _argIndex = 11;
      final int _tmp = excludeReminderOnly ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      // Arguments 12 to 14 feed the first sort key, which gives key 0 to a non-state-0 item that
      // is all-day with schedule_value before startOfToday, timed with schedule_value before now,
      // or has a reminder before now. For example, a timed item one hour ago sorts ahead of every
      // later one, while an all-day item of today does not.
      _argIndex = 12;
      _stmt.bindLong(_argIndex, startOfToday);
      _argIndex = 13;
      _stmt.bindLong(_argIndex, now);
      _argIndex = 14;
      _stmt.bindLong(_argIndex, now);
      // Argument 15 names the category for undated items with no category in the third sort key.
      // The keys order by local date first, with undated items given '9999-12-31' so they follow
      // any real date. Within ties, state 0 items come last, then the order falls back to
      // timestamp, name and id.
      _argIndex = 15;
      _stmt.bindText(_argIndex, defaultCategoryName);
      _argIndex = 16;
      _stmt.bindLong(_argIndex, limit);
      _argIndex = 17;
      _stmt.bindLong(_argIndex, 0);
      // Column positions are looked up by name once, before the row loop, and reused for every
      // row.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
      final int _cursorIndexOfCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created");
      final int _cursorIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
      final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _cursorIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
      final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
      final int _cursorIndexOfTimeZone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeZone");
      final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
      final int _cursorIndexOfReminderIsImportant = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder_isImportant");
      final int _cursorIndexOfReminderReminderTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminder_reminderTime");
      final int _cursorIndexOfRepetitionParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repetition_parentId");
      final int _cursorIndexOfRepetitionFrequency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repetition_frequency");
      final int _cursorIndexOfRepetitionInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repetition_interval");
      final int _cursorIndexOfRepetitionReminderOnlyForCurrTask =
          SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repetition_reminderOnlyForCurrTask");
      final int _cursorIndexOfRepetitionDaysOfWeekMask =
          SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repetition_daysOfWeekMask");
      final int _cursorIndexOfScheduleAllDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "schedule_allDay");
      final int _cursorIndexOfScheduleValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "schedule_value");
      final List<EventRecord> _result = new ArrayList<EventRecord>();
      while (_stmt.step()) {
        final String _tmpId;
        _tmpId = _stmt.getText(_cursorIndexOfId);
        final String _tmpCategoryId;
        // Nullable columns are tested with isNull first so that a SQL NULL maps to a Java null.
        if (_stmt.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _stmt.getText(_cursorIndexOfCategoryId);
        }
        final Long _tmpCreated;
        if (_stmt.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _stmt.getLong(_cursorIndexOfCreated);
        }
        final boolean _tmpIsSynced;
        final int _tmp_1;
        // Flags are stored as integers and read as true for any non-zero value, so a stored 2 also
        // gives true.
        _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsSynced));
        _tmpIsSynced = _tmp_1 != 0;
        final String _tmpName;
        _tmpName = _stmt.getText(_cursorIndexOfName);
        final String _tmpNotes;
        if (_stmt.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _stmt.getText(_cursorIndexOfNotes);
        }
        final int _tmpState;
        _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
        final int _tmpTimeZone;
        _tmpTimeZone = (int) (_stmt.getLong(_cursorIndexOfTimeZone));
        final Long _tmpUpdatedAt;
        if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
        }
        final ReminderState _tmpReminder;
        final boolean _tmpIsImportant;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfReminderIsImportant));
        _tmpIsImportant = _tmp_2 != 0;
        final Long _tmpReminderTime;
        if (_stmt.isNull(_cursorIndexOfReminderReminderTime)) {
          _tmpReminderTime = null;
        } else {
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderReminderTime);
        }
        _tmpReminder = new ReminderState(_tmpIsImportant,_tmpReminderTime);
        final RepeatRule _tmpRepetition;
        final String _tmpParentId;
        if (_stmt.isNull(_cursorIndexOfRepetitionParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _stmt.getText(_cursorIndexOfRepetitionParentId);
        }
        final Integer _tmpFrequency;
        if (_stmt.isNull(_cursorIndexOfRepetitionFrequency)) {
          _tmpFrequency = null;
        } else {
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfRepetitionFrequency));
          _tmpFrequency = _tmp_3;
        }
        final RepeatPeriod _tmpInterval;
        if (_stmt.isNull(_cursorIndexOfRepetitionInterval)) {
          _tmpInterval = null;
        } else {
          final String _tmp_4;
          _tmp_4 = _stmt.getText(_cursorIndexOfRepetitionInterval);
          // getClass() serves as a null check: a null frequencyParser throws NullPointerException
          // here, even though parsePeriod is static and receives only the stored interval string.
          frequencyParser.getClass();
          _tmpInterval = EventRepeatSync.parsePeriod(_tmp_4);
        }
        final boolean _tmpReminderOnlyForCurrTask;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfRepetitionReminderOnlyForCurrTask));
        _tmpReminderOnlyForCurrTask = _tmp_5 != 0;
        final int _tmpDaysOfWeekMask;
        _tmpDaysOfWeekMask = (int) (_stmt.getLong(_cursorIndexOfRepetitionDaysOfWeekMask));
        // The nested values are always built, even when all their columns are NULL, so no
        // EventRecord from this query holds a null ReminderState, RepeatRule or Schedule.
        _tmpRepetition = new RepeatRule(_tmpParentId,_tmpFrequency,_tmpInterval,_tmpReminderOnlyForCurrTask,_tmpDaysOfWeekMask);
        final Schedule _tmpSchedule;
        final boolean _tmpAllDay;
        final int _tmp_6;
        _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfScheduleAllDay));
        _tmpAllDay = _tmp_6 != 0;
        final Long _tmpValue;
        if (_stmt.isNull(_cursorIndexOfScheduleValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _stmt.getLong(_cursorIndexOfScheduleValue);
        }
        _tmpSchedule = new Schedule(_tmpAllDay,_tmpValue);
        _result.add(new EventRecord(_tmpId,_tmpCategoryId,_tmpCreated,_tmpIsSynced,_tmpName,_tmpNotes,_tmpReminder,_tmpRepetition,_tmpSchedule,_tmpState,_tmpTimeZone,_tmpUpdatedAt));
      }
      // The list keeps cursor order, which is the ORDER BY order, and holds at most limit rows.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
