/*
 * Holds one function object whose fixed integer kind picks one of many unrelated one-argument
 * behaviours: type checks, character tests, a float halving, file path canonicalisation, snapshot
 * observer notification, pruning of date sets in settings, reading unsynced item rows, view-model
 * construction, JSON descriptor building and text, and rebuilding scroll states. Each caller
 * builds the object with a kind and must pass an argument of the type that kind casts to. A wrong
 * type throws ClassCastException before any work is done. No state besides the kind is kept, so
 * one instance can be invoked any number of times.
 */
package unnamed

import java.io.File
import java.util.Collections
import java.util.Objects
import ru.daldefen.Application0600

class DispatchFunction(
  @JvmField val kind: Int
) : ActionFunction {

  /**
   * Both arguments are ignored and kind 26 is always used, so invoking an object built this way
   * only casts its argument to ScrollEvent.
   */
  constructor(kind: Int, owner: ScopeOwner) : this(26)

  /**
   * The owner is discarded; only the kind is kept.
   */
  constructor(kind: Int, owner: Any?) : this(kind)

  override operator fun invoke(param0: Any?): Any? {
    return when (kind) {
      0 -> {
        param0 as MatchCandidate
        true
      }

      1 -> {
        val value = param0 as Float
        ScaleDefaults.baseScale
        // The result depends only on the input, for example 3.0f gives 1.5f.
        value * 0.5f
      }

      2 -> {
        val file = param0 as File
        // canonicalFile resolves "." and ".." segments, so /a/./b/../c becomes /a/c, and it can
        // throw IOException when the file system cannot be queried.
        val absolutePath = file.canonicalFile.absolutePath
        CanonicalPath(absolutePath)
      }

      3 -> {
        ScreenEventHandler.handle(param0 as ScreenEvent, 0)
        Unit
      }

      4 -> {
        // Every observer is called while the registry lock is held, in list order, with the same
        // argument; the size is read once before the loop.
        synchronized(SnapshotRegistry.lock) {
          val observers = SnapshotRegistry.writeObservers as List<*>
          val size = observers.size
          for (index in 0 until size) {
            (observers[index] as ActionFunction).invoke(param0)
          }
        }
        Unit
      }

      5 -> {
        val box = param0 as ValueBox
        box.value
      }

      6 -> {
        val settings = param0 as MutableSettings
        val statsKey = DailyStats.counterKey

        // Keep only today's date in every date set and count the sets that still hold it.
        var sync = 0L
        for (entry in settings.asMap().entries) {
          // Entries whose value is not a set are left untouched.
          if (entry.value is Set<*>) {
            val key = entry.key as SettingKey
            val dates = entry.value as Set<*>
            // The day string is recomputed from the current time for each entry.
            val todayIso = DailyStats.formatDay(System.currentTimeMillis())
            if (dates.contains(todayIso)) {
              val elements = arrayOf<Any?>(todayIso)
              // A fresh one-element set holding only today's string replaces the stored set; with
              // a single element the duplicate check cannot fire.
              val todaySet = HashSet<Any?>(1)
              val element: Any = Objects.requireNonNull(elements[0])
              if (!todaySet.add(element)) {
                throw IllegalArgumentException("duplicate element: $element")
              }
              settings.set(key, Collections.unmodifiableSet(todaySet))
              sync += 1L
              continue
            }
            // A set that lacks today's string is removed entirely rather than emptied.
            settings.remove(key)
          }
        }

        // With three date sets of which two contain today, one is removed and the counter key is
        // set to 2; if none contain today, the counter key is removed and the branch returns null.
        if (sync == 0L) {
          settings.remove(statsKey)
        } else {
          settings.set(statsKey, sync)
        }
        null
      }

      7 -> {
        param0 as ProgressUpdate
        Unit
      }

      8 -> (param0 as Char) == '-'

      9 -> (param0 as Char) == '-'

      10 -> {
        val c2 = param0 as Char
        c2 == 'T' || c2 == 't'
      }

      11 -> (param0 as Char) == ':'

      12 -> (param0 as Char) == ':'

      13 -> {
        val c2 = param0 as Char
        '0' <= c2 && c2 < ':'
      }

      14 -> {
        val db = param0 as DbConnection
        // Returns 0 when the query yields no row; the Long count is narrowed to Int.
        val statement = db.prepare("SELECT COUNT(*) FROM items WHERE isSynced = 0")

        val count: Int
        try {
          count = if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
          statement.close()
        }

        count
      }

      15 -> {
        val db = param0 as DbConnection
        val statement = db.prepare("SELECT * FROM items WHERE isSynced = 0")

        try {
          // Column positions are looked up by name once before the loop; a missing column throws
          // at this point and no rows are read.
          val idIndex = CursorUtils.getColumnIndexOrThrow(statement, "id")
          val categoryIdIndex = CursorUtils.getColumnIndexOrThrow(statement, "categoryId")
          val createdIndex = CursorUtils.getColumnIndexOrThrow(statement, "created")
          val isSyncedIndex = CursorUtils.getColumnIndexOrThrow(statement, "isSynced")
          val nameIndex = CursorUtils.getColumnIndexOrThrow(statement, "name")
          val notesIndex = CursorUtils.getColumnIndexOrThrow(statement, "notes")
          val stateIndex = CursorUtils.getColumnIndexOrThrow(statement, "state")
          val timeZoneIndex = CursorUtils.getColumnIndexOrThrow(statement, "timeZone")
          val updatedAtIndex = CursorUtils.getColumnIndexOrThrow(statement, "updatedAt")
          val isImportantIndex = CursorUtils.getColumnIndexOrThrow(statement, "reminder_isImportant")
          val reminderTimeIndex = CursorUtils.getColumnIndexOrThrow(statement, "reminder_reminderTime")
          val parentIdIndex = CursorUtils.getColumnIndexOrThrow(statement, "repetition_parentId")
          val frequencyIndex = CursorUtils.getColumnIndexOrThrow(statement, "repetition_frequency")
          val intervalIndex = CursorUtils.getColumnIndexOrThrow(statement, "repetition_interval")
          val onlyCurrentIndex = CursorUtils.getColumnIndexOrThrow(statement, "repetition_reminderOnlyForCurrTask")
          val daysOfWeekIndex = CursorUtils.getColumnIndexOrThrow(statement, "repetition_daysOfWeekMask")
          val allDayIndex = CursorUtils.getColumnIndexOrThrow(statement, "schedule_allDay")
          val scheduleValueIndex = CursorUtils.getColumnIndexOrThrow(statement, "schedule_value")
          val records = ArrayList<Any>()

          // Each step advances one row; nullable columns are checked with isNull first, while id,
          // name and the flag and number columns are read directly.
          while (statement.step()) {
            val id: String = statement.getText(idIndex)
            val categoryId: String? = if (statement.isNull(categoryIdIndex)) null else statement.getText(categoryIdIndex)
            val created: Long? = if (statement.isNull(createdIndex)) null else statement.getLong(createdIndex)
            // Booleans are stored as integers, and any non-zero value counts as true.
            val isSynced: Boolean = statement.getLong(isSyncedIndex).toInt() != 0
            val name: String = statement.getText(nameIndex)
            val notes: String? = if (statement.isNull(notesIndex)) null else statement.getText(notesIndex)
            val state: Int = statement.getLong(stateIndex).toInt()
            val timeZone: Int = statement.getLong(timeZoneIndex).toInt()
            val updatedAt: Long? = if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
            val reminder = ReminderState(
              statement.getLong(isImportantIndex).toInt() != 0,
              if (statement.isNull(reminderTimeIndex)) null else statement.getLong(reminderTimeIndex)
            )
            val parentId: String? = if (statement.isNull(parentIdIndex)) null else statement.getText(parentIdIndex)
            val frequency: Int? = if (statement.isNull(frequencyIndex)) null else statement.getLong(frequencyIndex).toInt()
            // The interval is stored as text and turned into a RepeatPeriod by
            // EventRepeatSync.parsePeriod.
            val interval: RepeatPeriod? = if (statement.isNull(intervalIndex)) null else EventRepeatSync.parsePeriod(statement.getText(intervalIndex))
            val repetition = RepeatRule(
              parentId, frequency, interval, statement.getLong(onlyCurrentIndex).toInt() != 0, statement.getLong(daysOfWeekIndex).toInt()
            )
            val allDay: Boolean = statement.getLong(allDayIndex).toInt() != 0
            val scheduleValue: Long? = if (statement.isNull(scheduleValueIndex)) null else statement.getLong(scheduleValueIndex)
            val schedule = Schedule(allDay, scheduleValue)
            records.add(
              EventRecord(
                id, categoryId, created, isSynced, name, notes, reminder, repetition, schedule, state, timeZone, updatedAt
              )
            )
          }

          // An empty list is returned when no unsynced rows exist; the statement is closed in
          // either case.
          records
        } finally {
          statement.close()
        }
      }

      16 -> {
        param0 as CompletionEvent
        Unit
      }

      17 -> {
        val extras = param0 as ViewModelExtras
        // The extras must hold the application under ExtrasKeys.application, and it must be an
        // Application0600, or the cast throws.
        val application = extras.get(ExtrasKeys.application) as Application0600
        val taskRepository = application.container.getTaskRepository()
        TasksViewModel(taskRepository)
      }

      18 -> {
        val extras = param0 as ViewModelExtras
        val application = extras.get(ExtrasKeys.application) as Application0600
        val container = application.container
        val taskRepository = application.container.getTaskRepository()
        val userPreferencesRepository = application.container.getUserPreferencesRepository()
        // The lazy repository and AI service are created on first access and shared through the
        // container afterwards.
        val categoriesRepository = application.container.lazyCategoriesRepository.value as CategoriesRepository
        AssistantViewModel.Companion
        val networkMonitor = container.getNetworkMonitor()
        val aiService = container.lazyAiService.value as AiService
        AssistantViewModel(application, taskRepository, categoriesRepository, userPreferencesRepository, networkMonitor, aiService)
      }

      19 -> {
        val builder = param0 as DescriptorBuilder
        // Five named elements are added in this order, each wrapped in a DeferredDescriptor, so
        // the supplier behind each one is not resolved while the builder runs.
        DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(JsonDescriptorSupplier(27)))
        DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(JsonDescriptorSupplier(28)))
        DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(JsonDescriptorSupplier(29)))
        DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(JsonCollectionDescriptorSupplier(0)))
        DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(JsonCollectionDescriptorSupplier(1)))
        Unit
      }

      20 -> {
        val entry = param0 as Map.Entry<*, *>
        val key = entry.key as String
        val value = entry.value as JsonValue
        val text = StringBuilder()
        // The key goes through StringQuoting.appendQuoted, then a colon and the value's string
        // form follow, giving one key-value fragment per map entry.
        StringQuoting.appendQuoted(text, key)
        text.append(':').append(value).toString()
      }

      21 -> {
        val values = param0 as List<*>
        ListScrollState.Companion
        // The list must hold at least two numbers, index first and offset second; [3, 120] becomes
        // ListScrollState(3, 120).
        val firstIndex = (values[0] as Number).toInt()
        val firstOffset = (values[1] as Number).toInt()
        ListScrollState(firstIndex, firstOffset)
      }

      22 -> {
        param0 as Int
        LayoutDefaults.emptyState
        // Any integer argument yields EmptyLists.empty.
        EmptyLists.empty
      }

      23 -> {
        param0 as Int
        // Any integer argument yields -1.
        LayoutDefaults.emptyState
        -1
      }

      24 -> {
        param0 as Int
        null
      }

      25 -> {
        val values = param0 as List<*>
        GridScrollState.Companion
        // Same layout as the list state: [0, 48] becomes GridScrollState(0, 48).
        val firstIndex = (values[0] as Number).toInt()
        val firstOffset = (values[1] as Number).toInt()
        GridScrollState(firstIndex, firstOffset)
      }

      26 -> {
        param0 as ScrollEvent
        Unit
      }

      27 -> {
        param0 as LayoutResult
        Unit
      }

      28 -> {
        param0 as List<*>
        Unit
      }

      else -> {
        // Any kind not matched above, including negative values, reaches this branch and only
        // casts to ClickEvent.
        param0 as ClickEvent
        Unit
      }
    }
  }
}
