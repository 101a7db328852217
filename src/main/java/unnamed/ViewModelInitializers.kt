/*
 * Builds the view model that a factory asks for from its creation extras. The Application0600
 * stored under APPLICATION_KEY supplies the container, and the container's repositories, session
 * source and network monitor are passed with the application into UserViewModel.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import ru.daldefen.Application0600

/** View-model initializers for the factories; kind 14 builds UserViewModel from the container. */
class ViewModelInitializers(private val kind: Int) : (CreationExtras) -> UserViewModel {
    override fun invoke(extras: CreationExtras): UserViewModel {
        val application = extras[APPLICATION_KEY] as Application0600
        val container = application.container
        return when (kind) {
            // Only kind 14 is handled; any other kind throws IllegalArgumentException, so a new
            // view model needs its own branch here.
            14 -> UserViewModel(
                container.authRepository,
                container.userRepository,
                container.taskRepository,
                container.categoriesRepository,
                container.sessionSource,
                application,
                container.networkMonitor,
            )
            else -> throw IllegalArgumentException("no initializer $kind")
        }
    }
}
