/*
 * Runs the item editor's handler kinds, the delete coroutine and the share action without hosting
 * any UI, so each class is called directly. Each test seeds the repository with addItem, acts
 * through the handler classes, and reads the stored task back with stored. The editor and
 * assistant view models come straight from their factories with the application in the creation
 * extras.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.MutableCreationExtras
import java.time.LocalDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.daldefen.Application0600

/** The item editor's handlers, the delete coroutine and the share action over the app's own container. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application0600::class)
class TaskEditingTest {
    /**
     * The config sets Application0600, so this cast holds in every test here.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application0600
    private val repo get() = app.container.taskRepository

    /**
     * Any result other than Success makes the cast throw and fails the test.
     */
    private fun stored(id: String) = (runBlocking { repo.fetchItem(id) } as RequestResult.Success).data

    private fun <T : ViewModel> create(factory: ViewModelProvider.Factory, type: Class<T>): T =
        factory.create(type, MutableCreationExtras().apply { set(APPLICATION_KEY, app) })

    @Test
    fun editorHandlersChangeTheTaskAndSaveIt() {
        runBlocking { repo.addItem(Task(id = "e1", name = "Old")) }
        val editor = create(ItemEditorViewModel.Factory, ItemEditorViewModel::class.java)
        editor.edit(stored("e1"))
        // A 201-character name is rejected by kind 0, so the name stays Old.
        EditActionHandler(editor, 0).invoke("x".repeat(201))
        assertEquals("Old", editor.uiState.value.task.name)
        EditActionHandler(editor, 0).invoke("Buy milk")
        val at = LocalDateTime.of(2030, 1, 2, 9, 30)
        // Opened first so that closing it can be seen.
        editor.reminderPickerShown.value = true
        // Kinds 1, 2 and 3 set the reminder, the category and the notes, as the checks on the
        // saved task show.
        EditActionHandler(editor, 1).invoke(at)
        EditActionHandler(editor, 2).invoke("c1")
        EditActionHandler(editor, 3).invoke("two litres")
        assertFalse(editor.reminderPickerShown.value)
        // Buy milk counts as a short name.
        assertTrue(editor.uiState.value.isShortName)
        assertTrue(runBlocking { editor.save() })
        val saved = stored("e1")
        assertEquals("Buy milk", saved.name)
        assertEquals(at, saved.reminder.dateTime)
        assertEquals("two litres", saved.notes)
        assertEquals("c1", saved.categoryId)
        // cleared notes are no notes (the New list takes only tasks without)
        editor.setNotes(" ")
        assertTrue(runBlocking { editor.save() })
        assertNull(stored("e1").notes)
    }

    @Test
    fun saveItemCoroutineMarksTheTaskDeletedAndRunsTheCallback() {
        runBlocking { repo.addItem(Task(id = "d1", name = "Gone")) }
        val assistant = create(AssistantViewModel.Factory, AssistantViewModel::class.java)
        var called = false
        // Kind 0 with the stored task and a callback; invoking it with a bare continuation runs
        // the callback before invoke returns.
        val block = SaveItemCoroutine(assistant, stored("d1"), { called = true }, null, 0)
        runBlocking { block.invoke(this, Continuation<Unit>(EmptyCoroutineContext) {}) }
        assertTrue(called)
        // Marking the task deleted finishes later on the main looper, so the test polls up to 100
        // times, idling the looper and sleeping 20 ms each time, and returns as soon as the state
        // is 2.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (stored("d1").state == 2) return
            Thread.sleep(20)
        }
        // Reached only when polling ran out, so this reports the failure.
        assertEquals(2, stored("d1").state)
    }

    @Test
    fun shareActionSendsTheTaskTextThroughAChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var next = false
        val details = mutableStateOf(TaskShareDetails("Home", TaskSchedule(LocalDateTime.of(2030, 1, 2, 9, 30)), RepeatRule()))
        // The action runs its callback and starts a chooser around a SEND intent.
        TaskShareAction(activity, { next = true }, "9:30", " ", "Buy milk", details, "Jan 2", "Weekly").invoke()
        assertTrue(next)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text is the category in capitals, a dashed rule, a date line, a time line, a blank
        // line, the name and a fixed link; the "Weekly" label and the one-space argument do not
        // appear in it.
        assertEquals(
            "HOME\n--------------------\n\uD83D\uDCC5 Jan 2\n\uD83D\uDD14 9:30\n\nBuy milk\nhttps://tasks.example",
            send.getStringExtra(Intent.EXTRA_TEXT),
        )
    }
}
