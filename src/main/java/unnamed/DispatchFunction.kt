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

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.DrawerValue
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.core.createSingleProcessCoordinator
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.Collections
import java.util.Objects
import ru.daldefen.Application0600

class DispatchFunction(
  @JvmField val kind: Int
) : (Any?) -> Any? {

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
        param0 as DrawerValue
        true
      }

      1 -> {
        val value = param0 as Float
        // The result depends only on the input, for example 3.0f gives 1.5f.
        value * 0.5f
      }

      2 -> {
        val file = param0 as File
        // canonicalFile resolves "." and ".." segments, so /a/./b/../c becomes /a/c, and it can
        // throw IOException when the file system cannot be queried.
        val absolutePath = file.canonicalFile.absolutePath
        createSingleProcessCoordinator(absolutePath)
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
            (observers[index] as (Any?) -> Any?).invoke(param0)
          }
        }
        Unit
      }

      5 -> {
        val box = param0 as ValueBox
        box.value
      }

      6 -> {
        val settings = param0 as MutablePreferences
        val statsKey = DailyStats.counterKey

        // Keep only today's date in every date set and count the sets that still hold it.
        var sync = 0L
        for (entry in settings.asMap().entries) {
          // Entries whose value is not a set are left untouched.
          if (entry.value is Set<*>) {
            val key = entry.key as Preferences.Key<Any>
            val dates = entry.value as Set<*>
            // The day string is recomputed from the current time for each entry.
            val todayIso = DailyStats.formatDay(System.currentTimeMillis())
            if (dates.contains(todayIso)) {
              val elements = arrayOf<Any>(todayIso)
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
        param0 as Any?
        Unit
      }

      8 -> (param0 as Char) == '-'

      9 -> (param0 as Char) == '-'

      10 -> {
        val ch = param0 as Char
        ch == 'T' || ch == 't'
      }

      11 -> (param0 as Char) == ':'

      12 -> (param0 as Char) == ':'

      13 -> {
        val ch = param0 as Char
        '0' <= ch && ch < ':'
      }

      14 -> {
        val db = param0 as SQLiteConnection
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
        val db = param0 as SQLiteConnection
        val statement = db.prepare("SELECT * FROM items WHERE isSynced = 0")

        try {
          // Column positions are looked up by name once before the loop; a missing column throws
          // at this point and no rows are read.
          val idIndex = getColumnIndexOrThrow(statement, "id")
          val categoryIdIndex = getColumnIndexOrThrow(statement, "categoryId")
          val createdIndex = getColumnIndexOrThrow(statement, "created")
          val isSyncedIndex = getColumnIndexOrThrow(statement, "isSynced")
          val nameIndex = getColumnIndexOrThrow(statement, "name")
          val notesIndex = getColumnIndexOrThrow(statement, "notes")
          val stateIndex = getColumnIndexOrThrow(statement, "state")
          val timeZoneIndex = getColumnIndexOrThrow(statement, "timeZone")
          val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
          val isImportantIndex = getColumnIndexOrThrow(statement, "reminder_isImportant")
          val reminderTimeIndex = getColumnIndexOrThrow(statement, "reminder_reminderTime")
          val parentIdIndex = getColumnIndexOrThrow(statement, "repetition_parentId")
          val frequencyIndex = getColumnIndexOrThrow(statement, "repetition_frequency")
          val intervalIndex = getColumnIndexOrThrow(statement, "repetition_interval")
          val onlyCurrentIndex = getColumnIndexOrThrow(statement, "repetition_reminderOnlyForCurrTask")
          val daysOfWeekIndex = getColumnIndexOrThrow(statement, "repetition_daysOfWeekMask")
          val allDayIndex = getColumnIndexOrThrow(statement, "schedule_allDay")
          val scheduleValueIndex = getColumnIndexOrThrow(statement, "schedule_value")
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
        param0 as Any?
        Unit
      }

      17 -> {
        val extras = param0 as CreationExtras
        // The extras must hold the application under APPLICATION_KEY, and it must be an
        // Application0600, or the cast throws.
        val application = extras.get(APPLICATION_KEY) as Application0600
        val taskRepository = application.container.taskRepository
        TasksViewModel(taskRepository)
      }

      18 -> {
        val extras = param0 as CreationExtras
        val application = extras.get(APPLICATION_KEY) as Application0600
        val container = application.container
        val taskRepository = application.container.taskRepository
        val userPreferencesRepository = application.container.userPreferencesRepository
        // The lazy repository and AI service are created on first access and shared through the
        // container afterwards.
        val categoriesRepository = application.container.lazyCategoriesRepository.value as CategoriesRepository
        AssistantViewModel.Companion
        val networkMonitor = container.networkMonitor
        val aiService = container.lazyAiService.value as AiService
        AssistantViewModel(application, taskRepository, categoriesRepository, userPreferencesRepository, networkMonitor, aiService)
      }

      19 -> {
        val builder = param0 as ClassSerialDescriptorBuilder
        // Five named elements are added in this order, each wrapped in a DeferredDescriptor, so
        // the supplier behind each one is not resolved while the builder runs.
        builder.element("JsonPrimitive", DeferredDescriptor { JsonPrimitive.serializer().descriptor })
        builder.element("JsonNull", DeferredDescriptor { JsonNull.serializer().descriptor })
        builder.element("JsonLiteral", DeferredDescriptor { PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING) })
        builder.element("JsonObject", DeferredDescriptor { JsonObject.serializer().descriptor })
        builder.element("JsonArray", DeferredDescriptor { JsonArray.serializer().descriptor })
        Unit
      }

      20 -> {
        val entry = param0 as Map.Entry<*, *>
        val key = entry.key as String
        val value = entry.value as JsonElement
        val text = StringBuilder()
        // The key is written as a quoted JSON string, then a colon and the value's string form
        // follow, giving one key-value fragment per map entry.
        text.append(JsonPrimitive(key).toString())
        text.append(':').append(value).toString()
      }

      21 -> {
        val values = param0 as List<*>
        LazyListState.Companion
        // The list must hold at least two numbers, index first and offset second; [3, 120] becomes
        // LazyListState(3, 120).
        val firstIndex = (values[0] as Number).toInt()
        val firstOffset = (values[1] as Number).toInt()
        LazyListState(firstIndex, firstOffset)
      }

      22 -> {
        param0 as Int
        // Any integer argument yields the empty list.
        emptyList<Any?>()
      }

      23 -> {
        param0 as Int
        // Any integer argument yields -1.
        -1
      }

      24 -> {
        param0 as Int
        null
      }

      25 -> {
        val values = param0 as List<*>
        LazyGridState.Companion
        // Same layout as the list state: [0, 48] becomes LazyGridState(0, 48).
        val firstIndex = (values[0] as Number).toInt()
        val firstOffset = (values[1] as Number).toInt()
        LazyGridState(firstIndex, firstOffset)
      }

      26 -> {
        param0 as Any?
        Unit
      }

      27 -> {
        param0 as TextLayoutResult
        Unit
      }

      28 -> {
        param0 as List<*>
        Unit
      }

      else -> {
        // Any kind not matched above, including negative values, reaches this branch and only
        // casts to Any?.
        param0 as Any?
        Unit
      }
    }
  }

  /** Owner type of the two-argument constructor that always builds kind 26. */
  interface ScopeOwner

  /** Kind 3's event (library type not identified): handled with the given flags. */
  fun interface ScreenEvent {
    fun handle(flags: Int)
  }

  object ScreenEventHandler {
    fun handle(event: ScreenEvent, flags: Int) = event.handle(flags)
  }

  /**
   * The global snapshot write observers (compose-runtime keeps its own list internal): kind 4
   * calls every observer registered here under the lock.
   */
  object SnapshotRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val writeObservers: MutableList<(Any?) -> Any?> = ArrayList()
  }

  /** Kind 5's argument (library type not identified): a box whose value kind 5 returns. */
  class ValueBox(@JvmField val value: Any?)

  /** The day-stamped sets kind 6 prunes: the counter key and the day string (ISO date). */
  object DailyStats {
    @JvmField
    val counterKey: Preferences.Key<Long> = longPreferencesKey("daily_stats_count")

    fun formatDay(millis: Long): String = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString()
  }

  /**
   * A descriptor resolved on first use (kotlinx-serialization-json's `defer`, private there), so
   * the JsonElement descriptor can name its own subclasses.
   */
  @OptIn(kotlinx.serialization.SealedSerializationApi::class)
  class DeferredDescriptor(deferred: () -> SerialDescriptor) : SerialDescriptor {
    private val original: SerialDescriptor by lazy(deferred)

    override val serialName: String get() = original.serialName
    override val kind get() = original.kind
    override val elementsCount: Int get() = original.elementsCount
    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
  }
}
