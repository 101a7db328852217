/*
 * Renders the sign-in, password-change and profile screens, plus a task card with its top-bar
 * actions, inside a plain ComponentActivity. It drives them with AppDriver's typing and clicking,
 * then checks the visible texts, the server's answers and the stored session. Before each test,
 * `setUp` creates an account by calling AuthApi directly: `requestCode` makes the server record a
 * link, and the verification id cut from that link is passed to `register`. Each screen gets a
 * lambda that appends to `routes`, so navigation is checked as the exact list of route names
 * emitted. `await` is the only wait used once an action goes to the server.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.net.ConnectivityManager
import androidx.navigation.compose.rememberNavController
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Card
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import java.time.LocalDateTime
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.first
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

/** The sign-in and password-change screens as a person uses them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Assigned in `setUp` and stopped in `tearDown`, so each test has its own running server.
     */
    private lateinit var server: StandInServer
    private val app get() = AppDriver.app as Application0600
    /**
     * A getter, so each use builds AuthApi from the container's lazy Retrofit instance of the
     * current application.
     */
    private val api get() = app.container.retrofit.value.create(AuthApi::class.java)
    /**
     * JUnit makes a new instance per test, so this list starts empty in each test.
     */
    private val routes = mutableListOf<String>()

    @Before
    fun setUp() {
        server = AppDriver.startServer()
        AppDriver.setOnline()
        runBlocking { // ann has an account (password "secret1") but no session on this device
            api.requestCode(EmailRequest("ann@example.com"))
            // The code is everything after the first `verification_id=` in the link the server
            // recorded for this address.
            val code = server.lastLink("ann@example.com").substringAfter("verification_id=")
            api.register(RegisterUserRequest(code, "Ann", "secret1", "ann@example.com", "en"))
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        // A fresh activity on each call; the settle lets the first composition finish before any
        // lookup.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        AppDriver.settle()
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Up to 300 tries of 2 frames and 20 ms, about 6 s of sleep; it returns at the first true
        // check, otherwise it fails with the texts then on screen.
        repeat(300) { if (condition()) return; AppDriver.frames(2); Thread.sleep(20) }
        throw AssertionError("$what; visible: ${AppDriver.texts()}")
    }

    /**
     * `first` throws if no clickable node carries exactly this text; the button counts as enabled
     * when it lacks the Disabled property.
     */
    private fun enabled(text: String): Boolean = AppDriver.windows().flatMap(AppDriver::nodes).first {
        it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
    }.config.contains(SemanticsProperties.Disabled).not()

    @Test
    fun signInRefusesBadInputAndWrongPasswordThenSignsIn() {
        show { SignInScreen(viewModel(factory = UserViewModel.Factory)) { routes += it } }
        assertFalse("empty e-mail", enabled("Sign in"))
        AppDriver.type("E-mail", "ann@")
        AppDriver.type("Password", "secret1")
        // An address like `ann@` keeps the button disabled even with a valid 7-character password.
        assertFalse("invalid e-mail", enabled("Sign in"))
        AppDriver.type("E-mail", "ann@example.com")
        AppDriver.type("Password", "short")
        // "short" has 5 characters and is refused, while "wrong12" with 7 enables the button, so
        // the wrong-password path reaches the server.
        assertFalse("short password", enabled("Sign in"))
        AppDriver.type("Password", "wrong12")
        AppDriver.click("Sign in")
        await("wrong password refused") { "Wrong e-mail or password" in AppDriver.texts() }
        // A refused login must emit no route at all.
        assertTrue(routes.isEmpty())
        AppDriver.type("Password", "secret1")
        AppDriver.click("Sign in")
        await("signed in") { routes == listOf("Home") }
        assertTrue(runBlocking { app.container.userPreferencesRepository.userPreferences.first().accessToken.isNotEmpty() })
    }

    @Test
    fun forgotPasswordAsksTheServerForALink() {
        show { SignInScreen(viewModel(factory = UserViewModel.Factory)) { routes += it } }
        // Captured first, so the check below proves that a new link was issued rather than the
        // registration one.
        val before = server.lastLink("ann@example.com")
        AppDriver.type("E-mail", "ann@example.com")
        AppDriver.click("Forgot password?")
        await("link sent") { "We sent you a link, check your e-mail" in AppDriver.texts() }
        // The link must use the `pwd` form that MainActivity opens as PasswordChange.
        assertTrue(server.lastLink("ann@example.com") != before && server.lastLink("ann@example.com").startsWith("app://pwd"))
    }

    @Test
    fun passwordLinkSetsTheNewPassword() {
        runBlocking { api.requestPasswordCode(EmailRequest("ann@example.com")) }
        val id = server.lastLink("ann@example.com").substringAfter("verification_id=")
        show { PasswordChangeScreen(viewModel(factory = AuthViewModel.Factory), id) { routes += it } }
        AppDriver.type("Password", "newpass1")
        AppDriver.type("Repeat password", "newpass2")
        // Different repeats keep the button disabled even when each password alone is acceptable.
        assertFalse("passwords differ", enabled("Change password"))
        AppDriver.type("Repeat password", "newpass1")
        AppDriver.click("Change password")
        await("changed") { routes == listOf("SignIn") }
        runBlocking {
            // After the change, the old password gets 401 and only the new one logs in.
            assertEquals(401, api.login(LoginRequest("ann@example.com", "secret1")).code())
            assertTrue(api.login(LoginRequest("ann@example.com", "newpass1")).isSuccessful)
        }
    }

    @Test
    fun logoutIsRefusedOfflineWithUnsyncedTasksAndSyncsFirstOnline() {
        runBlocking {
            val session = api.login(LoginRequest("ann@example.com", "secret1")).body()!!
            app.container.userPreferencesRepository.saveSession("ann@example.com", "Ann", session.token)
            app.container.taskRepository.addItem(Task(id = newId(), name = "Pending"))
        }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Empty capabilities on the active network make the device look offline to the app.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        show { ProfileRoute(rememberNavController(), WindowWidthClass(0), viewModel(factory = UserViewModel.Factory)) { routes += it } }
        AppDriver.click("Log out")
        // With the unsynced "Pending" task and no network, logout is refused with a dialog instead
        // of signing out.
        await("refused offline") { "Unsynced changes" in AppDriver.texts() }
        AppDriver.click("Cancel")
        AppDriver.setOnline()
        AppDriver.click("Log out")
        // Once online, the same button syncs first and then routes to SignIn; the absence of "Sync
        // failed" shows that the sync succeeded.
        await("synced and signed out") { routes == listOf("SignIn") }
        assertFalse("Sync failed" in AppDriver.texts())
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Test
    fun taskCardShowsTheTaskAndTopBarTogglesFlipTheListFlags() {
        val task = Task(name = "Call mum", schedule = TaskSchedule(LocalDateTime.of(2026, 1, 5, 9, 30)),
            repetition = RepeatRule(frequency = 2, interval = RepeatPeriod.Week, daysOfWeekMask = 1))
        lateinit var vm: AssistantViewModel
        val opened = mutableListOf<Task>()
        show {
            vm = viewModel(factory = AssistantViewModel.Factory)
            // Each wrapper returns composable content whose function type includes a scope
            // receiver; it is cast and called with that scope, `currentComposer` and 0.
            val bar = ComposeContentWrapper(ItemStatus.Task, vm, {}, rememberCoroutineScope(), rememberDrawerState(DrawerValue.Closed))
            val card = ComposeContentWrapper(task, { t: Task -> opened += t }, vm, ItemStatus.Task, CardActions())
            Column {
                TopAppBar(title = { Text("Tasks") }, actions = { (bar as (RowScope, Composer, Int) -> Unit)(this, currentComposer, 0) })
                Card { (card as (ColumnScope, Composer, Int) -> Unit)(this, currentComposer, 0) }
            }
        }
        val texts = AppDriver.texts()
        // The card line must hold the name, the schedule's day and time in the form asserted, and
        // the repeat label "Every 2 weeks" from frequency 2 and interval Week.
        assertTrue(texts.toString(), texts.any { it.startsWith("Call mum") && "5 Jan 09:30" in it && "Every 2 weeks" in it })
        AppDriver.click("Call mum")
        assertEquals(listOf(task), opened)
        AppDriver.click("Done")
        // The first toggle turns `timezone` on and leaves `preferences` off; the second then sets
        // `preferences`.
        await("first toggle") { vm.timezone.value && !vm.preferences.value }
        AppDriver.click("Overdue")
        await("second toggle") { vm.preferences.value }
    }
}
