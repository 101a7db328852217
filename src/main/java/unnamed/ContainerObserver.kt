package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import ru.daldefen.Application0600

/** Syncs whenever the app comes to the foreground (the process lifecycle reaches STARTED). */
class ContainerObserver(private val container: AppContainer, private val application: Application0600) :
    DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        application.scope.launch { StartupCoroutine.syncSignedIn(container) }
    }
}
