/*
 * Merged click lambdas of the sheets that need Kotlin (coroutines, value-class setters).
 */
package unnamed

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerSelectionMode
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Merged Function0 of the drawer sheet. Kind 10: close the drawer, then run the close callback.
 * Kind 11: close the drawer, then run the selected item's callback.
 */
class ClickHandlerBlock(
    @JvmField val scope: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10, 11 -> scope.launch {
                drawerState.close()
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit)()
            }
            else -> error("ClickHandlerBlock kind $kind")
        }
    }
}

/** The top bar's menu button: open the drawer. */
class MenuOpener(@JvmField val scope: CoroutineScope, @JvmField val drawerState: DrawerState) : () -> Unit {
    override fun invoke() {
        scope.launch { drawerState.open() }
    }
}

/** Reads the time picker's selected field for Java: 0 = hour, 1 = minute. */
object TimePickerFields {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun activeField(state: TimePickerState): Int = if (state.selection == TimePickerSelectionMode.Hour) 0 else 1
}

/**
 * Merged Function0 of the date/time sheet's time fields: kind 0 selects the hour, kind 1 the minute,
 * and both show the time picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SetCountdownAction(
    @JvmField val state: TimePickerState,
    @JvmField val pickerShown: MutableState<Boolean>,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.selection = TimePickerSelectionMode.Hour
            1 -> state.selection = TimePickerSelectionMode.Minute
            else -> error("SetCountdownAction kind $kind")
        }
        pickerShown.value = true
    }
}

/** Merged Function0 of the date/time sheet's dialog. Kind 28: the dialog's dismiss closes it. */
class ShowHandler(@JvmField val state: MutableState<Boolean>, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            28 -> state.value = false
            else -> error("ShowHandler kind $kind")
        }
    }
}

/** Merged Function0 of the date/time sheet. Kind 16: the tertiary (delete) button hands the edited item on, then runs the retry callback. */
class TripleArgAction(
    @JvmField val onRetry: () -> Unit,
    @JvmField val onAction: (Any?) -> Unit,
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> {
                onAction(target)
                onRetry()
            }
            else -> error("TripleArgAction kind $kind")
        }
    }
}

/** Merged Function0 of the date/time sheet. Kind 8: save: the content callback gets the item and the two switch values. */
class QuadArgAction(
    @JvmField val content: Any?,
    @JvmField val target: Any?,
    @JvmField val checked: Any?,
    @JvmField val expanded: Any?,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (content as (Any?, Any?, Any?) -> Any?)(target, (checked as State<*>).value, (expanded as State<*>).value)
            }
            else -> error("QuadArgAction kind $kind")
        }
    }
}
