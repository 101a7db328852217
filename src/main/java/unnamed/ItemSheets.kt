/*
 * The task sheets and the assistant sheet as composables for the home screen's panes: the
 * reminder date/time sheet (ModalBottomSheetContent), the repeat-rule sheet (ModalSheetContent),
 * both saving through ItemEditorViewModel (TaskRepository.editItem), and the assistant sheet
 * (text -> preview -> saved task) driven by SheetViewModel and StateSyncTask.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch
import ru.daldefen.R
import unnamed.AppUiUtils.repetitionLabel

/** Starts editing [task] unless the editor already holds it (keeping its unsaved edits). */
@Composable
private fun EditOnce(task: Task, editor: ItemEditorViewModel) {
    remember(task.id) {
        if (editor.uiState.value.task.id != task.id) editor.edit(task)
        task.id
    }
}

/** The edited task with its repetition changed, written through TaskRepository; the sheet closes once saved. */
private fun saveRepetition(editor: ItemEditorViewModel, onDismiss: () -> Unit, change: (RepeatRule) -> RepeatRule) {
    val edited = editor.uiState.value.task
    editor.edit(edited.copy(repetition = change(edited.repetition)))
    editor.viewModelScope.launch { if (editor.save()) onDismiss() }
}

/**
 * The reminder sheet: date, then (after a tap on the hour or minute) the time dial with the
 * "important" star switch, the repeat section (a repeating task: the reminder for the whole series
 * or this task only), delete, cancel and save (disabled for a moment in the past).
 */
@Composable
fun TaskDateTimeSheet(task: Task, editor: ItemEditorViewModel, onDismiss: () -> Unit) {
    EditOnce(task, editor)
    val start = remember(task.id) {
        task.reminder.dateTime ?: task.schedule.dateTime ?: LocalDateTime.now().plusHours(1).withSecond(0).withNano(0)
    }
    val dateState = rememberDatePickerState(start.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
    val timeState = rememberTimePickerState(start.hour, start.minute, is24Hour = true)
    val timeShown = remember { mutableStateOf(false) }
    val important = remember { mutableStateOf(task.reminder.isImportant) }
    val infoShown = remember { mutableStateOf(false) }
    val thisTaskOnly = remember { mutableStateOf(task.repetition.reminderOnlyForCurrTask) }
    val date = dateState.selectedDateMillis?.let { Instant.ofEpochMilli(it).atOffset(ZoneOffset.UTC).toLocalDate() }
    val picked = date?.atTime(timeState.hour, timeState.minute)
    val label = date?.format(DateTimeFormatter.ofPattern(if (date.year == LocalDate.now().year) "dd MMMM" else "dd MMMM yyyy", Locale.getDefault()))
    val save: (Any?, Any?, Any?) -> Unit = { _, checked, onlyThis ->
        if (picked != null) {
            editor.setReminder(picked, checked as Boolean)
            val series = editor.uiState.value.task.repetition.interval != null
            saveRepetition(editor, onDismiss) { if (series) it.copy(reminderOnlyForCurrTask = onlyThis as Boolean) else it }
        }
    }
    val delete: (Any?) -> Unit = {
        editor.setReminder(null, false)
        editor.viewModelScope.launch { editor.save() }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        ModalBottomSheetContent(
            dateState, timeState, label, timeShown, onDismiss, important, task, infoShown, thisTaskOnly,
            task.reminder.dateTime == null, onDismiss, delete, editor, save, picked == null || picked.isBefore(LocalDateTime.now()),
        ).invoke(this, currentComposer, 0)
    }
}

/**
 * The repeat-rule sheet: a period, then its interval (1 to the period's maximum), then for weekly
 * the weekdays. Saved as the task's series (a new series is keyed by the task's id), so
 * TaskRepository moves a weekly task onto its first chosen weekday and builds the occurrences.
 */
@Composable
fun TaskRepeatSheet(task: Task, editor: ItemEditorViewModel, onDismiss: () -> Unit) {
    EditOnce(task, editor)
    val rule = task.repetition
    val mode = remember { mutableStateOf<Any>(ViewMode.INTERVAL) }
    val period = remember { mutableStateOf<Any?>(rule.interval) }
    val text = remember { mutableStateOf<Any>(rule.frequency?.toString() ?: "1") }
    val mask = remember { mutableIntStateOf(rule.daysOfWeekMask) }
    val max = (period.value as RepeatPeriod?)?.maxFrequency() ?: 1
    val frequency = (text.value as String).trim().toIntOrNull()?.takeIf { it in 1..max }
    val save: (Any?, Any?, Any?) -> Unit = { day, chosen, days ->
        saveRepetition(editor, onDismiss) {
            it.copy(
                parentId = it.parentId ?: editor.uiState.value.task.id, frequency = (day as Byte).toInt(),
                interval = chosen as RepeatPeriod, daysOfWeekMask = (days as Int?) ?: 0,
            )
        }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        ModalSheetContent(frequency == null, max, max, mode, period, text, frequency?.toByte(), save, mask)
            .invoke(this, currentComposer, 0)
    }
}

/** The assistant's error codes as the sheet shows them. */
@Composable
private fun errorText(code: String): String = when (code) {
    SheetCompletion.SAVE_FAILED -> stringResource(R.string.assistant_save_error)
    "AI_OFFLINE" -> stringResource(R.string.assistant_error_offline)
    "AI_INVALID_TEXT" -> stringResource(R.string.assistant_error_text)
    "AI_UNSUPPORTED_REPETITION" -> stringResource(R.string.assistant_error_repetition)
    else -> stringResource(R.string.assistant_error_other, code)
}

/**
 * The assistant sheet: the text goes to the text-to-task service, the task it gives is shown as a
 * preview, and Save stores it (a text changed after the preview is turned into a task again and
 * saved). Errors show in a dialog; a dismiss request closes the dialog first and cancels a running
 * request before it closes the sheet.
 */
@Composable
fun AssistantSheet(assistant: AssistantViewModel, onDismiss: () -> Unit) {
    val sheets = remember { SheetViewModel() }
    var text by remember { mutableStateOf("") }
    val ui by assistant.uiState.collectAsState()
    val error by assistant.errorMessage.collectAsState()
    val current = AssistantSheetState(text, ui.loading || sheets.loading.value)
    val state = remember { mutableStateOf(current) }
    state.value = current
    val close = {
        sheets.dismissing = true
        onDismiss()
    }
    val confirm = StateSyncTask(state, sheets, true, assistant, close)
    val dismiss = StateSyncTask(sheets, close, false, { sheets.cancel() }, state)
    val density = LocalDensity.current
    val sheetState = remember {
        StateSyncTask(true, { with(density) { 56.dp.toPx() } }, { with(density) { 125.dp.toPx() } }, SheetValue.Hidden, { true })
            .invoke() as SheetState
    }
    DisposableEffect(Unit) {
        assistant.errorMessage.value = null
        onDispose { sheets.cancel() }
    }
    LaunchedEffect(error) { if (assistant.errorMessage.value != null) sheets.setConfirmVisible(true) }
    ModalBottomSheet(onDismissRequest = { dismiss.invoke() }, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.assistant_title), style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.assistant_input)) }, enabled = !current.inProgress,
            )
            val preview = assistant.previewItem
            if (!sheets.pendingOpen.value && preview != null) {
                OutlinedCard(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(preview.name, style = MaterialTheme.typography.titleMedium)
                        preview.schedule.dateTime?.let {
                            Text(it.format(DateTimeFormatter.ofPattern(if (preview.schedule.allDay) "EEEE, dd MMMM" else "EEEE, dd MMMM, HH:mm", Locale.getDefault())))
                        }
                        if (preview.repetition.interval != null) Text(preview.repetition.repetitionLabel(currentComposer))
                    }
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { dismiss.invoke() }) { Text(stringResource(R.string.cancel)) }
                Button(onClick = { confirm.invoke() }, enabled = text.isNotBlank() && !current.inProgress) {
                    Text(stringResource(if (sheets.pendingOpen.value) R.string.assistant_create else R.string.save))
                }
            }
        }
        val shownError = error
        if (sheets.confirmVisible.value && shownError != null) {
            AlertDialog(
                onDismissRequest = { sheets.setConfirmVisible(false) },
                confirmButton = { TextButton(onClick = { sheets.setConfirmVisible(false) }) { Text(stringResource(android.R.string.ok)) } },
                text = { Text(errorText(shownError)) },
            )
        }
    }
}
