/*
 * The parts of foundation's internal CoreTextFieldSemanticsModifierNode and LegacyTextFieldState
 * that ViewActionFunction uses: the field's current value, whether it takes edits (enabled and not
 * read-only), its edit state, and the node's text replacement from semantics.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

class TextFieldSemanticsOwner(
    val fieldState: TextFieldEditState,
    var textValue: TextFieldValue,
    var editable: Boolean,
) {
    companion object {
        /**
         * Replaces the whole text. In an input session it goes through the edit processor (delete
         * all, then commit) and the session hears of the new value; otherwise the cursor lands at
         * the end of the new text. Nothing happens when the field takes no edits.
         */
        fun applyText(state: TextFieldEditState, text: String, editable: Boolean) {
            if (!editable) return
            val session = state.inputSession
            if (session != null) {
                val newValue = state.editProcessor.apply(listOf(DeleteAllCommand(), CommitTextCommand(text, 1)))
                session.updateState(null, newValue)
                state.onValueChange(newValue)
            } else {
                state.onValueChange(TextFieldValue(text, TextRange(text.length)))
            }
        }
    }
}

/** LegacyTextFieldState's members: autofill flags, last layout, input session, edit processor, value callback. */
class TextFieldEditState(
    val editProcessor: EditProcessor,
    val onValueChange: (TextFieldValue) -> Unit,
) {
    val autofilled = mutableStateOf(false)
    val autofillHighlight = mutableStateOf(false)
    var inputSession: TextInputSession? = null
    var layoutResult: FieldLayout? = null

    fun currentLayout(): FieldLayout? = layoutResult

    /** The text layout the field last measured. */
    class FieldLayout(val layout: TextLayoutResult)
}
