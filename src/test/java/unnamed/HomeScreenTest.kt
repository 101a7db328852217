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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.daldefen.AppDriver
import ru.daldefen.Application0600
import ru.daldefen.standin.StandInServer

/** The home destination (ScreenContent → AppScreen) in a NavHost, on the app's container and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // other test runs on this machine may hold the server port for a while
        server = generateSequence { runCatching { AppDriver.startServer() }.onFailure { Thread.sleep(2000) }.getOrNull() }.take(60).first()
        AppDriver.setOnline()
        val app = AppDriver.app as Application0600
        val api = app.container.retrofit.value.create(AuthApi::class.java)
        runBlocking {
            api.requestCode(EmailRequest("ann@example.com"))
            val code = server.lastLink("ann@example.com").substringAfter("verification_id=")
            val session = api.register(RegisterUserRequest(code, "Ann", "secret1", "ann@example.com", "en")).body()!!
            app.container.userPreferencesRepository.saveSession("ann@example.com", "Ann", session.token)
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun texts() = AppDriver.texts()

    @Test
    fun listGroupsOpensEditsDeletesAndDrawerRoutes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val provider = ViewModelProvider(activity.viewModelStore, AssistantViewModel.Factory, activity.defaultViewModelCreationExtras)
        val vm = provider[AssistantViewModel::class.java]
        val device = ViewModelProvider(activity.viewModelStore, DeviceInfoViewModel.viewModelFactory, activity.defaultViewModelCreationExtras)[DeviceInfoViewModel::class.java]
        val today = runBlocking { vm.saveItem(Task(name = "Pay rent", schedule = TaskSchedule(LocalDate.now().atTime(23, 59))))!! }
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
        AppDriver.settle()
        // New (the start status) holds neither dated task; the Tasks tab groups them under Today / Tomorrow
        assertFalse(texts().toString(), "Pay rent" in texts())
        AppDriver.click("Tasks")
        AppDriver.settle()
        val list = texts()
        println("DEBUG status=" + vm.statusFlow.value + " items=" + vm.items.value?.map { it.name })
        val order = listOf("Today", "Pay rent", "Tomorrow", "Call mum").map { list.indexOf(it) }
        assertTrue(list.toString(), order.all { it >= 0 } && order == order.sorted())

        // a tap opens the details; an empty name is refused, a good one is saved
        AppDriver.click("Pay rent")
        AppDriver.settle()
        assertTrue(texts().toString(), "[Name] Pay rent" in texts())
        AppDriver.type("Name", "  ")
        AppDriver.click("Save")
        AppDriver.settle()
        assertTrue(texts().toString(), "The name must not be empty" in texts())
        AppDriver.type("Name", "Pay the rent")
        AppDriver.click("Save")
        AppDriver.settle()
        val app = AppDriver.app as Application0600
        val stored = runBlocking { app.container.taskRepository.fetchItem(today.id) }
        assertEquals("Pay the rent", (stored as RequestResult.Success).data.name)

        // delete: back to the list without it, and the undo bar names it
        AppDriver.click("Delete")
        AppDriver.settle()
        assertFalse(texts().toString(), texts().any { it == "Pay the rent" })
        assertTrue(texts().toString(), "Deleted: Pay the rent" in texts() && "Call mum" in texts())

        // the drawer opens from the menu button; its profile header routes to Profile
        AppDriver.click("Menu")
        AppDriver.settle()
        assertTrue(texts().toString(), "Sync now" in texts())
        AppDriver.click("Ann")
        AppDriver.settle()
        assertTrue(texts().toString(), "Profile screen" in texts())
    }
}
