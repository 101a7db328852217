/*
 * Runs one of four text-field actions, picked by `kind`, against the owner's field state. The
 * actions are: accept an autofilled value, report the current text layout, replace the text with
 * an item's text, or insert an item's text at the selection. Every branch returns a Boolean that
 * tells the caller whether the action was handled. The secondary constructor always builds kind 3
 * and does not keep the scope it receives.
 */
package unnamed

import androidx.compose.ui.autofill.FillableData
import androidx.compose.ui.autofill.toAutofillValue
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue

class ViewActionFunction(
    val owner: TextFieldSemanticsOwner,
    val kind: Int,
) : (Any?) -> Any? {
    constructor(owner: TextFieldSemanticsOwner, scope: SemanticsPropertyReceiver) : this(owner, 3)

    override fun invoke(arg: Any?): Any? {
        val owner = owner
        val kind = kind
        return when (kind) {
            0 -> {
                val event = arg as FillableData
                // A value that is not text (a toggle or a list choice) is not handled.
                if (event.toAutofillValue()?.isText != true) return false
                // Both flags are set before the text is applied, so the field already counts as
                // autofilled when its new text arrives.
                owner.fieldState.autofilled.value = true
                owner.fieldState.autofillHighlight.value = true
                val s = owner.fieldState
                val str =
                    if (event.toAutofillValue()?.isText == true) {
                        event.toAutofillValue()?.textValue
                    } else {
                        null
                    }
                val value = str
                TextFieldSemanticsOwner.applyText(s, value.toString(), owner.editable)
                true
            }

            1 -> {
                val target = arg as MutableList<Any?>
                // The layout is appended only when one exists; with no layout the list stays
                // untouched and the result is false.
                return if (owner.fieldState.currentLayout() != null) {
                    target.add(owner.fieldState.currentLayout()!!.layout)
                    true
                } else {
                    false
                }
            }

            2 -> {
                val event = arg as AnnotatedString
                TextFieldSemanticsOwner.applyText(owner.fieldState, event.text, owner.editable)
                true
            }

            else -> {
                val event = arg as AnnotatedString
                if (owner.editable) {
                    val session = owner.fieldState.inputSession
                    // With an active input session, the insert goes through the edit processor as
                    // finish-composing then commit, and the session gets the new value. Without a
                    // session, the text is spliced in directly.
                    if (session != null) {
                        val list =
                            listOf(
                                FinishComposingTextCommand(),
                                CommitTextCommand(event, 1),
                            )
                        val state = owner.fieldState
                        val processor = state.editProcessor
                        val onValueChange = state.onValueChange
                        val newValue = processor.apply(list)
                        session.updateState(null, newValue)
                        onValueChange.invoke(newValue)
                    } else {
                        val current = owner.textValue
                        val text = current.annotatedString.text
                        val selection = current.selection
                        // The selection runs from its start to its end
                        val insert =
                            text.replaceRange(
                                selection.start,
                                selection.end,
                                event,
                            ).toString()
                        // The cursor lands just after the inserted text. For example, selection
                        // 1..3 on "hello" with item text "XY" gives "hXYlo" and a collapsed cursor
                        // at 1 + 2 = 3.
                        val start = owner.textValue.selection.start
                        val cursor = event.text.length + start
                        val range = TextRange(cursor, cursor)
                        owner.fieldState.onValueChange.invoke(TextFieldValue(insert, range))
                    }
                    true
                } else {
                    false
                }
            }
        }
    }
}
