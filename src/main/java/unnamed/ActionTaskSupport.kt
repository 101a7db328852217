/*
 * Kotlin-only pieces of ActionTask's library branches: TextFieldValue's selection and composition
 * (value-class getters Java cannot name) and the coroutine bodies two branches launch.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.TooltipState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

object ActionTaskSupport {
    @JvmStatic
    fun selection(value: TextFieldValue): Any = value.selection

    @JvmStatic
    fun composition(value: TextFieldValue): Any? = value.composition

    /** Opcode 8's block: shows the tooltip. */
    @JvmStatic
    @OptIn(ExperimentalMaterial3Api::class)
    fun showTooltip(state: TooltipState): suspend CoroutineScope.() -> Unit = { state.show() }

    /** Opcode 26's block: moves the sheet to its partially expanded anchor. */
    @JvmStatic
    @OptIn(ExperimentalMaterial3Api::class)
    fun partialExpand(state: SheetState): suspend CoroutineScope.() -> Unit = { state.partialExpand() }
}
