/*
 * ComposeContentWrapper's collaborators: the sign-in form's merged actions (MultiTask 11,
 * ViewModelAction 5), the top bar's list toggles (ViewModelToggle 1/2) and the task card's row
 * (CardContent.render with its CardActions).
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.time.format.DateTimeFormatter
import unnamed.AppUiUtils.repetitionLabel

/** Sign-in form action, kind 11: sign in with the e-mail and the password state's text; [hint] is the route opened on success. */
class MultiTask(
    private val viewModel: UserViewModel,
    private val hint: String,
    private val email: String,
    private val passwordState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        11 -> viewModel.signIn(email, passwordState.value as String, hint)
        else -> throw IllegalStateException("MultiTask kind $kind")
    }
}

/** Sign-in form text button, kind 5: "forgot password", a password-change link for the typed e-mail. */
class ViewModelAction(private val viewModel: UserViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        5 -> viewModel.requestPasswordLink()
        else -> throw IllegalStateException("ViewModelAction kind $kind")
    }
}

/** Top-bar toggles: kind 1 flips the view model's timezone flag, kind 2 its preferences flag. */
class ViewModelToggle(private val viewModel: AssistantViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        1 -> viewModel.setListToggle(true, !viewModel.timezone.value)
        2 -> viewModel.setListToggle(false, !viewModel.preferences.value)
        else -> throw IllegalStateException("ViewModelToggle kind $kind")
    }
}

/** A task card's own button: shown when given, called with the card's task. */
class CardActions(@JvmField val onDone: ((Task) -> Unit)? = null)

/** The task card's row: name, its time and the repetition label when it repeats; a tap starts [startAction]. */
object CardContent {
    private val timeFormat = DateTimeFormatter.ofPattern("d MMM HH:mm")
    private val dayFormat = DateTimeFormatter.ofPattern("d MMM")

    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun render(task: Task, startAction: (Task) -> Unit, viewModel: AssistantViewModel, status: ItemStatus, actions: CardActions?) {
        Row(Modifier.fillMaxWidth()) {
            Column(Modifier.weight(1f).clickable { startAction(task) }) {
                Text(task.name, style = MaterialTheme.typography.titleMedium)
                val time = task.schedule.dateTime ?: task.reminder.dateTime
                if (time != null) {
                    Text(time.format(if (task.schedule.allDay) dayFormat else timeFormat), style = MaterialTheme.typography.bodySmall)
                }
                if (task.repetition.interval != null) {
                    Text(task.repetition.repetitionLabel(currentComposer), style = MaterialTheme.typography.bodySmall)
                }
            }
            actions?.onDone?.let { done -> TextButton(onClick = { done(task) }) { Text(stringResource(ru.daldefen.R.string.task_done)) } }
        }
    }
}
