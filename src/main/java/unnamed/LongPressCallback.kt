/*
 * What longPressGesture starts once a press outlasts the long-press timeout (in foundation's
 * tooltip this shows the tooltip). It gets the pressed flag the gesture resets when it ends.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

fun interface LongPressCallback {
    suspend fun onLongPress(pressed: MutableStateFlow<Boolean>)
}
