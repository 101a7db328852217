/*
 * Drives three Compose sheets inside a Robolectric activity against the application's own
 * repository. Each test seeds a task or signs in, builds a view model straight from its factory,
 * hosts the sheet with show, clicks through it with AppDriver, waits for the close callback, then
 * reads the stored task back. The close callback sets closed, so waiting on it is what tells the
 * test that saving finished before the repository is read. The show helper must run before any
 * click, because it sets touch mode and lets the first frames settle.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.MutableCreationExtras
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import ru.daldefen.AppDriver
import ru.daldefen.Application0600

/** The task's date/time and repeat sheets and the assistant sheet, hosted as the home panes call them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ItemSheetsTest {
    /**
     * Read on each access, so it returns the application Robolectric made for the current test;
     * the cast fails unless that application is an Application0600.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application0600
    private val repo get() = app.container.taskRepository
    /**
     * Set only by a sheet's close callback; JUnit makes a new instance for each test, so it starts
     * false every time.
     */
    private var closed = false

    /**
     * Blocks on the fetch and unwraps a success; any other RequestResult makes the cast throw,
     * which fails the test.
     */
    private fun stored(id: String) = (runBlocking { repo.fetchItem(id) } as RequestResult.Success).data

    /**
     * Puts the application under APPLICATION_KEY as a ViewModelProvider would; no ViewModelStore
     * holds the result, so no activity clears it.
     */
    private fun <T : ViewModel> create(factory: ViewModelProvider.Factory, type: Class<T>): T =
        factory.create(type, MutableCreationExtras().apply { set(APPLICATION_KEY, app) })

    /** Hosts [content] as a person opened it: by a tap, so the app is in touch mode. */
    private fun show(content: @Composable () -> Unit) {
        // Set before the activity is built, so its window starts in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { MaterialTheme { content() } }
        // Settles with a 300 ms stability window, so the first assertion sees the composed sheet
        // rather than an empty frame.
        AppDriver.settle(stableMs = 300)
    }

    /** Runs the main looper (view-model scopes and the sheets run there) until the condition holds. */
    private fun await(what: String, condition: () -> Boolean) {
        // At most 300 polls, each one frame plus a 20 ms sleep, so about six seconds plus frame
        // time before failing; the condition is checked after the frame so that work posted by the
        // last click gets to run first.
        repeat(300) {
            AppDriver.frames(1)
            if (condition()) return
            Thread.sleep(20)
        }
        // The failure lists the texts on screen, which shows where the flow stopped.
        throw AssertionError("$what; visible: ${AppDriver.texts()}")
    }

    @Test
    fun dateTimeSheetSetsTheReminderTimeAndSavesIt() {
        // Two days ahead keeps both the stored 10:00 and the 7:00 picked later in the future,
        // whatever the clock reads.
        val day = LocalDate.now().plusDays(2)
        runBlocking { repo.addItem(Task(id = "t1", name = "Call", schedule = TaskSchedule(day.atTime(10, 0)))) }
        val editor = create(ItemEditorViewModel.Factory, ItemEditorViewModel::class.java)
        show { TaskDateTimeSheet(stored("t1"), editor) { closed = true } }
        // The reminder opens as separate hour and minute texts, 10 and 00.
        assertTrue(AppDriver.texts().toString(), AppDriver.texts().containsAll(listOf("Date and time", "10", "00", "Cancel")))
        AppDriver.click("10") // the hour: the time dial and the full panel show
        AppDriver.settle(stableMs = 300)
        AppDriver.click("7") // on the dial
        AppDriver.settle(stableMs = 300)
        AppDriver.click("Important") // the star switch row
        AppDriver.click("Save")
        // Saving is asynchronous; reading before the callback would return the unchanged task.
        await("the sheet closes once saved") { closed }
        val reminder = stored("t1").reminder
        // Only the hour changed: the schedule's date and the 00 minutes stay, giving the same day
        // at 07:00.
        assertEquals(day.atTime(7, 0), reminder.dateTime)
        assertTrue(reminder.isImportant)
    }

    @Test
    fun repeatSheetSavesWeeklyOnMondayAndWednesday() {
        // Three days out at 9:00; the saved first occurrence must be on or after this and fall on
        // a marked day.
        val start = LocalDate.now().plusDays(3).atTime(9, 0)
        runBlocking { repo.addItem(Task(id = "t2", name = "Gym", schedule = TaskSchedule(start))) }
        val editor = create(ItemEditorViewModel.Factory, ItemEditorViewModel::class.java)
        show { TaskRepeatSheet(stored("t2"), editor) { closed = true } }
        AppDriver.click("Every week")
        AppDriver.click("Next")
        AppDriver.click("Mon")
        AppDriver.click("Wed")
        AppDriver.click("Save")
        await("the sheet closes once saved") { closed }
        val task = stored("t2")
        // Parent t2, because a series head is its own parent; frequency 1; weekly; the false flag;
        // and mask 5, which is 1 or 4, the Monday and Wednesday bits, with one bit per day
        // counting from Monday at 1.
        assertEquals(RepeatRule("t2", 1, RepeatPeriod.Week, false, 5), task.repetition)
        val first = task.schedule.dateTime!!
        assertTrue("$first", !first.isBefore(start) && first.dayOfWeek in setOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY))
        // A 0L cutoff asks for the whole stored series; the head task is not among the rows, as
        // the isAfter check below requires.
        val occurrences = runBlocking { repo.itemDao.findOccurrencesAfter("t2", "t2", 0L) }
        val days = occurrences.map { it.toTask().schedule.dateTime!! }.sorted()
        // Ten occurrences are generated beyond the head.
        assertEquals(10, days.size)
        // Each one keeps 9:00, falls on Monday or Wednesday, and comes strictly after the head.
        assertTrue("$days", days.all { it.dayOfWeek in setOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY) && it.hour == 9 && it.isAfter(first) })
    }

    @Test
    fun assistantSheetTurnsTextIntoASavedTask() {
        // The finally block stops the server even when an assertion throws.
        val server = AppDriver.startServer()
        try {
            AppDriver.setOnline()
            AppDriver.signIn(server, "ann@example.com")
            val assistant = create(AssistantViewModel.Factory, AssistantViewModel::class.java)
            show { AssistantSheet(assistant) { closed = true } }
            AppDriver.type("What and when", "every second tuesday of the month")
            AppDriver.click("Create")
            // A rule the assistant can't express is refused in a dialog, which must be dismissed
            // with OK before the second try.
            await("the refusal shows") { "This kind of repetition is not supported." in AppDriver.texts() }
            AppDriver.click("OK")
            AppDriver.type("What and when", "Dentist Friday 9:00")
            AppDriver.click("Create")
            // The preview line starts with the weekday and ends with the 24-hour time.
            await("the preview shows") { AppDriver.texts().any { it.startsWith("Friday") && it.endsWith("09:00") } }
            AppDriver.click("Save")
            await("the sheet closes once saved") { closed }
            // The new task is not yet synced, so it is among the pending rows; single fails if
            // zero or several dentist tasks exist, and the name is compared in lower case because
            // its casing comes from the assistant.
            val saved = runBlocking { repo.itemDao.pending() }.map { it.toTask() }.single { it.name.lowercase() == "dentist" }
            assertEquals(DayOfWeek.FRIDAY, saved.schedule.dateTime!!.dayOfWeek)
            assertEquals(9, saved.schedule.dateTime!!.hour)
        } finally {
            server.stop()
        }
    }
}
