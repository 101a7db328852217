package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import ru.daldefen.MainActivity

/**
 * MainActivity's root content (kind 1): the app's theme, the start-up check's progress while the
 * app state is CHECKING, then the app; once shown, the notification permission is asked and the
 * device is registered (DispatchingSuspendLambda kind 1). A verification link opens the
 * verification and registration screen.
 */
class ContentLambda(private val activity: MainActivity, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            1 -> MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    if (activity.currentAppState() == AppState.CHECKING) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    } else {
                        val context = LocalContext.current
                        @Suppress("UNCHECKED_CAST")
                        LaunchedEffect(Unit, block = DispatchingSuspendLambda(context, activity.deviceInfoViewModel, activity, null, 1)
                            as suspend CoroutineScope.() -> Unit)
                        if (activity.screenState.value == Screen.Registration) {
                            val auth: AuthViewModel = viewModel(factory = AuthViewModel.Factory)
                            UiUtils.verificationScreen(auth, VerificationCode(activity.linkParams.verificationId), currentComposer, 0)
                        }
                    }
                }
            }
        }
    }
}
