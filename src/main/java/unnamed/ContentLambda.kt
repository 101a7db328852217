/*
 * Renders the activity's root UI from its kind, then routes between screens. A spinner shows until
 * the app state leaves CHECKING and the stored access token has been read, and that token picks
 * the start route. Navigation then moves on three paths: activity screen changes through a keyed
 * effect, route callbacks from the screens, and Registration's ui events. openRoute maps these to
 * routes and decides whether the back stack is cleared.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ru.daldefen.Application0600
import ru.daldefen.MainActivity

/**
 * MainActivity's root content (kind 1): the app's theme, the start-up check's progress while the
 * app state is CHECKING, then the app; once shown, the notification permission is asked and the
 * device is registered (DispatchingSuspendLambda kind 1). The navigation starts at the items when a
 * session is stored, else at sign-in; the screens' route events and the activity's links
 * (verification, password change, one item) move it.
 */
class ContentLambda(private val activity: MainActivity, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Only kind 1 draws anything; any other kind leaves the content empty.
        when (kind) {
            1 -> MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    // Null means the preferences have not been read yet. first() takes a single
                    // snapshot, so signing in or out later does not change this value or the start
                    // route.
                    val signedIn = produceState<Boolean?>(null) {
                        value = (activity.application as Application0600).container.userPreferencesRepository
                            .userPreferences.first().accessToken.isNotEmpty()
                    }.value
                    if (activity.currentAppState() == AppState.CHECKING || signedIn == null) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    } else {
                        val context = LocalContext.current
                        // The cast gives the dispatching object the suspend lambda type
                        // LaunchedEffect expects. Keyed on Unit, it runs once per entry into this
                        // branch, so going back to the spinner and returning would run it again.
                        @Suppress("UNCHECKED_CAST")
                        LaunchedEffect(Unit, block = DispatchingSuspendLambda(context, activity.deviceInfoViewModel, activity, null, 1)
                            as suspend CoroutineScope.() -> Unit)
                        AppNavigation(if (signedIn) ITEMS else SIGN_IN)
                    }
                }
            }
        }
    }

    @Composable
    private fun AppNavigation(start: String) {
        val navController = rememberNavController()
        val user: UserViewModel = viewModel(factory = UserViewModel.Factory)
        val auth: AuthViewModel = viewModel(factory = AuthViewModel.Factory)
        val windowClass = WindowWidthClass.fromWidthDp(LocalConfiguration.current.screenWidthDp)
        val screen = activity.screenState.value
        // Keyed on screen, so it runs only when screenState changes value. ItemProps with a null
        // itemId neither opens an item nor navigates.
        LaunchedEffect(screen) {
            when (screen) {
                Screen.Registration -> navController.navigate(Screen.Registration.name)
                Screen.PasswordChange -> navController.navigate(Screen.PasswordChange.name)
                Screen.ItemProps -> activity.linkParams.itemId?.let {
                    activity.itemsViewModel.openItem(it)
                    navController.navigate(Screen.ItemProps.name)
                }
                else -> {}
            }
        }
        NavHost(navController, start) {
            composable(SIGN_IN) { SignInScreen(user) { navController.openRoute(it) } }
            composable(Screen.Registration.name) {
                // Collects for as long as the Registration destination is composed; only
                // RouteEvent values navigate, and other events are ignored here.
                LaunchedEffect(auth) { auth.uiEvents.collect { if (it is RouteEvent) navController.openRoute(it.route) } }
                UiUtils.verificationScreen(auth, VerificationCode(activity.linkParams.verificationId), currentComposer, 0)
            }
            composable(Screen.PasswordChange.name) {
                PasswordChangeScreen(auth, activity.linkParams.verificationId) { navController.openRoute(it) }
            }
            composable(ITEMS) { entry -> homeScreenContent(activity, navController, windowClass).invoke(this, entry, currentComposer, 0) }
            // Shows the same content as ITEMS; the item to show comes from openItem, which the
            // screen effect calls before navigating here.
            composable(Screen.ItemProps.name) { entry -> homeScreenContent(activity, navController, windowClass).invoke(this, entry, currentComposer, 0) }
            composable(PROFILE) { ProfileRoute(navController, windowClass, user) { navController.openRoute(it) } }
        }
    }

    /** Signing in or out starts a new back stack; other routes stack up. */
    private fun NavHostController.openRoute(route: String) {
        // No destination is registered under Screen.Home.name, so it is mapped to ITEMS. Example:
        // openRoute(Screen.Home.name) goes to "Items" and popUpTo(0) clears the stack, while
        // openRoute("Profile") is pushed on top.
        val target = if (route == Screen.Home.name) ITEMS else route
        navigate(target) { if (target == ITEMS || target == SIGN_IN) popUpTo(0) }
    }

    /**
     * These strings are the destination routes, and any route passed to openRoute must match one
     * of them or a Screen name.
     */
    private companion object {
        const val SIGN_IN = "SignIn"
        const val ITEMS = "Items"
        const val PROFILE = "Profile"
    }
}
