package unnamed

import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** Events a view model sends to its screen: a string to show, or a route to open. */
sealed interface UiEvent
data class ShowStringEvent(@StringRes val resId: Int) : UiEvent
data class RouteEvent(val route: String) : UiEvent

/** Base of the app's view models: one-shot UI events, error reporting and new ids. */
open class BaseViewModel : ViewModel() {
    private val _uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 16)
    val uiEvents: SharedFlow<UiEvent> = _uiEvents

    fun sendEvent(event: UiEvent) {
        viewModelScope.launch { _uiEvents.emit(event) }
    }

    fun showError(exception: Throwable, @StringRes message: Int) {
        Log.e(javaClass.simpleName, "request failed", exception)
        sendEvent(ShowStringEvent(message))
    }

    fun generateId(): String = UUID.randomUUID().toString()
}
