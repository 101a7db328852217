package unnamed

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.daldefen.MainActivity

/**
 * Coroutine bodies that MainActivity launches. Kind 12 is the start-up check of a plain launcher
 * start: it reads the installed version and lets the UI leave CHECKING for the app.
 */
class ActivityTask(
    private val activity: MainActivity,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            12 -> {
                if (activity.currentAppState() == AppState.CHECKING) {
                    Log.d("MainActivity", "start-up check, version " + MainActivity.getVersionCode(activity))
                    activity.setAppState(AppState.APP)
                }
            }
        }
    }
}
