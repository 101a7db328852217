package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.daldefen.AppDriver
import ru.daldefen.Application0600
import ru.daldefen.standin.StandInServer

/** The home destination (ScreenContent → AppScreen) in a NavHost, on the app's container and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class HomeScreenTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // other test runs on this machine may hold the server port for a while
        server = generateSequence { runCatching { AppDriver.startServer() }.onFailure { Thread.sleep(2000) }.getOrNull() }.take(60).first()
        AppDriver.setOnline()
        AppDriver.signIn(server, "ann@example.com")
    }

    @After
    fun tearDown() = server.stop()

    private fun texts() = AppDriver.texts()

    /** AppDriver.settle, then the Compose roots laid out, so taps find the nodes where they are now. */
    private fun settle() {
        AppDriver.settle()
        layout()
    }

    private fun layout() {
        AppDriver.windows().forEach { w -> AppDriver.composeRoots(w).forEach { it.measureAndLayoutForTest() } }
        AppDriver.frames()
    }

    private fun click(text: String) {
        layout()
        AppDriver.click(text)
        settle()
    }

    private fun type(label: String, text: String) {
        layout()
        AppDriver.type(label, text)
        layout()
    }

    @Test
    fun listGroupsOpensEditsDeletesAndDrawerRoutes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val provider = ViewModelProvider(activity.viewModelStore, AssistantViewModel.Factory, activity.defaultViewModelCreationExtras)
        val vm = provider[AssistantViewModel::class.java]
        val device = ViewModelProvider(activity.viewModelStore, DeviceInfoViewModel.viewModelFactory, activity.defaultViewModelCreationExtras)[DeviceInfoViewModel::class.java]
        val rentTask = runBlocking { vm.saveItem(Task(name = "Pay rent", schedule = TaskSchedule(LocalDate.now().atTime(23, 59))))!! }
        runBlocking { vm.saveItem(Task(name = "Call mum", schedule = TaskSchedule(LocalDate.now().plusDays(1).atTime(10, 0)))) }
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, "Home") {
                composable("Home") { entry ->
                    homeScreenContent(activity, vm, device, nav, WindowWidthClass(0)).invoke(this, entry, currentComposer, 0)
                }
                composable("Profile") { Text("Profile screen") }
            }
        }
        settle()
        // New (the start status) holds neither dated task; the Tasks tab groups them under Today / Tomorrow
        assertTrue(texts().toString(), texts().none { it.startsWith("Pay rent") })
        // a quick-added task (no notes, date or category) shows under New
        type("New task", "Buy milk")
        click("Add")
        repeat(100) { if (texts().none { it.startsWith("Buy milk") }) AppDriver.frames(3).also { Thread.sleep(50) } }
        assertTrue(texts().toString(), texts().any { it.startsWith("Buy milk") })
        click("Tasks")
        // the list arrives from the database on its own threads
        repeat(100) { if (texts().none { it.startsWith("Pay rent") }) AppDriver.frames(3).also { Thread.sleep(50) } }
        val list = texts()
        val today = list.indexOf("Today")
        val tomorrow = list.indexOf("Tomorrow")
        val rent = list.indexOfFirst { it.startsWith("Pay rent") }
        val mum = list.indexOfFirst { it.startsWith("Call mum") }
        assertTrue(list.toString(), today >= 0 && tomorrow >= 0 && rent >= 0 && rent < mum)

        // a tap opens the details; an empty name is refused, a good one is saved
        click("Pay rent")
        assertTrue(texts().toString(), "[Name] Pay rent" in texts())
        type("Name", "  ")
        click("Save")
        assertTrue(texts().toString(), texts().any { "The name must not be empty" in it })
        type("Name", "Pay the rent")
        click("Save")
        val app = AppDriver.app as Application0600
        val stored = runBlocking { app.container.taskRepository.fetchItem(rentTask.id) }
        assertEquals("Pay the rent", (stored as RequestResult.Success).data.name)
        // closed, changed in the store and opened again by its link, it shows as stored
        click("Back")
        val moved = LocalDate.now().plusDays(2).atTime(9, 0)
        runBlocking { app.container.taskRepository.editItem(stored.data.copy(schedule = TaskSchedule(moved))) }
        vm.openItem(rentTask.id)
        val shown = "Date and time: " + moved.format(DateTimeFormatter.ofPattern("d MMM yyyy HH:mm"))
        repeat(100) { if (shown !in texts()) settle().also { Thread.sleep(50) } }
        assertTrue(texts().toString(), shown in texts())

        // delete: back to the list without it, and the undo bar names it
        click("Delete")
        assertTrue(texts().toString(), texts().none { it.startsWith("Pay the rent") } && texts().any { it.startsWith("Call mum") })
        assertTrue(texts().toString(), "Deleted: Pay the rent" in texts())

        // the drawer opens from the menu button; "Sync now" also brings the categories another device made
        server.addCategory("ann@example.com", "Work")
        click("Menu")
        click("Sync now")
        repeat(100) { if (runBlocking { app.container.categoriesRepository.observeCategories().first() }.none { it.name == "Work" }) AppDriver.frames(3).also { Thread.sleep(50) } }
        assertTrue(runBlocking { app.container.categoriesRepository.observeCategories().first() }.any { it.name == "Work" })
        // its profile header routes to Profile
        click("Menu")
        click("Ann")
        assertTrue(texts().toString(), "Profile screen" in texts())
    }
}
