/*
 * The main item screen's panes that ComposeUtils.renderItemScreen and PaddedContentLayout call with
 * an explicit composer: the list pane and its scroll button, the details pane, and the navigation
 * contents of the rail, the permanent drawer and the compact top bar. Each entry builds a
 * composable lambda and runs it in the caller's composer.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.daldefen.R
import unnamed.AppUiUtils.repetitionLabel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [body] in [composer], as a call from hand-expanded code to a composable. */
@Suppress("UNCHECKED_CAST")
internal fun runComposable(composer: Composer, body: @Composable () -> Unit) {
    (body as (Composer, Int) -> Unit)(composer, 0)
}

object ListPanes {
    /**
     * The list of the selected status, grouped by UiUtils.categoryList (day headers Today/Tomorrow/dates,
     * or categories, sticky), overdue tasks first; above it the search field and the quick add row. A tap
     * opens the task through [itemAction]; a row's check box marks it done or active again.
     */
    @JvmStatic
    fun content(
        itemAction: ItemAction, itemCallback: ItemCallback, padding: PaddingValues, spacing: Float,
        contentMode: ContentMode, openedItem: Task?, windowClass: WindowWidthClass, secondaryCallback: ItemCallback,
        assistant: AssistantViewModel, snackbarHostState: SnackbarHostState, itemPropsViewModel: ItemEditorViewModel,
        categoriesViewModel: CategoriesViewModel, listState: LazyListState, navController: NavHostController,
        composer: Composer, changed: Int, changed1: Int,
    ) = runComposable(composer) {
        // The column stacks the search and quick-add rows above the grouped list, so the list
        // scrolls beneath them rather than scrolling them away.
        Column(Modifier.fillMaxSize().testTag("item_list")) {
            SearchAndQuickAdd(assistant)
            val items by assistant.items.collectAsState()
            val status by assistant.statusFlow.collectAsState()
            // The Category section keeps the view model's order; every other section goes through
            // overdueFirst. A null list stays null, and the sort reruns only when the items or the
            // status change.
            val ordered = remember(items, status) { items?.let { if (status == ItemStatus.Category) it else overdueFirst(it) } }
            // Flips state between 0 and 1: 0 becomes 1, and any other value, such as 2, becomes 0.
            // The update is launched in the view model's scope, so leaving the composition does
            // not cancel it.
            val toggle: (Task) -> Unit = remember(assistant) {
                { task -> assistant.viewModelScope.launch { assistant.updateItem(task.copy(state = if (task.state == 0) 1 else 0)) {} } }
            }
            // Built once per list state and view model. The MutableStateFlow(null) is new each
            // time this remember recomputes, so it resets whenever listState or assistant changes.
            val listUi = remember(listState, assistant) {
                ListUiState(listState, MutableStateFlow(null), assistant.textFlow, assistant.timezone, assistant.preferences)
            }
            // Keyed on status so that rows are rebuilt with the new section when the tab changes.
            // The decor gets untyped arguments, which are cast back to Task and to Task callbacks
            // here.
            val decor = remember(assistant, status) {
                ItemDecor { item, open, done ->
                    @Suppress("UNCHECKED_CAST")
                    HomeTaskRow(item as Task, assistant, status, open as (Task) -> Unit, done as (Task) -> Unit)
                }
            }
            val categories by categoriesViewModel.categories.collectAsState()
            // Provides the current categories to everything categoryList composes, so rows can
            // resolve a categoryId without being handed the list.
            CompositionLocalProvider(LocalCategories provides categories) {
                UiUtils.categoryList(ordered, padding, 0f, decor, itemAction, toggle, status, categoriesViewModel, listUi, currentComposer, 0)
            }
        }
    }

    /** Back to the top once the list is scrolled; otherwise the add button ([itemCallback]: the assistant). */
    @JvmStatic
    fun scrollButton(listState: LazyListState, itemCallback: ItemCallback, assistant: AssistantViewModel, modifier: Modifier, composer: Composer, changed: Int) =
        runComposable(composer) {
            val scope = rememberCoroutineScope()
            // derivedStateOf limits recomposition to the moment the first visible index crosses
            // from 0 to above 0 or back, not every scroll step.
            val scrolled by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
            if (scrolled) {
                // animateScrollToItem suspends, so it needs the remembered coroutine scope; a
                // plain click lambda cannot call it.
                SmallFloatingActionButton({ scope.launch { listState.animateScrollToItem(0) } }, modifier) {
                    Icon(Icons.Filled.KeyboardArrowUp, stringResource(R.string.scroll_up))
                }
            } else {
                SmallFloatingActionButton(itemCallback, modifier) { Icon(Icons.Filled.Add, stringResource(R.string.drawer_assistant)) }
            }
        }
}

/** Active tasks whose date (or reminder) lies before now come first, then by date; undated last; names keep their order. */
internal fun overdueFirst(tasks: List<Task>): List<Task> {
    val now = LocalDateTime.now()
    // A task's time is its schedule date, or its reminder when the task has no schedule date.
    fun whenOf(t: Task) = t.schedule.dateTime ?: t.reminder.dateTime
    // The first key is 0 for a task whose state is not 0 and whose time lies before now; every
    // other task gets 1. The second key is that time, with LocalDateTime.MAX for tasks without
    // one. At 10:00, a state-1 task due at 09:00 sorts before a state-0 task due at 08:00.
    // sortedWith is stable, so ties keep their input order.
    return tasks.sortedWith(compareBy<Task>({ if (it.state != 0 && whenOf(it)?.isBefore(now) == true) 0 else 1 }, { whenOf(it) ?: LocalDateTime.MAX }))
}

/**
 * The search field writes every change back through updateQuery. Its value comes from textFlow, so
 * the view model is the only source of the query text.
 */
@Composable
private fun SearchAndQuickAdd(assistant: AssistantViewModel) {
    val query by assistant.textFlow.collectAsState()
    val scope = rememberCoroutineScope()
    // The draft name lives in remember and not rememberSaveable, so it survives recomposition but
    // not recreation of the activity.
    var newName by remember { mutableStateOf("") }
    OutlinedTextField(query, assistant::updateQuery, Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        label = { Text(stringResource(R.string.search)) }, singleLine = true)
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Input is cut to NAME_MAX (200) characters while typing. Pasting 250 characters keeps
        // only the first 200.
        OutlinedTextField(newName, { newName = it.take(NAME_MAX) }, Modifier.weight(1f),
            label = { Text(stringResource(R.string.quick_add)) }, singleLine = true)
        // A name that is empty after trimming does nothing. The draft is cleared only when
        // saveItem returns a non-null task, so a failed save keeps what the user typed.
        TextButton({
            val name = newName.trim()
            // No notes, date, reminder or category: the task shows under New.
            if (name.isNotEmpty()) scope.launch { if (assistant.saveItem(Task(id = assistant.generateId(), name = name)) != null) newName = "" }
        }) { Text(stringResource(R.string.add)) }
    }
}

/** One task of the list: a card whose body is ComposeContentWrapper's task card (kind 1) with a done button. */
@Composable
private fun HomeTaskRow(task: Task, assistant: AssistantViewModel, status: ItemStatus, open: (Task) -> Unit, toggle: (Task) -> Unit) {
    // The card passes its own ColumnScope as this to the wrapper, so the task card lays out inside
    // the card's column.
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp)) {
        ComposeContentWrapper(task, open, assistant, status, CardActions(onDone = toggle)).invoke(this, currentComposer, 0)
    }
}

/** The longest task name the details pane accepts. */
internal const val NAME_MAX = 200

/**
 * Forwards to TaskDetails, with secondaryCallback serving as the back action.
 */
object DetailsPane {
    /**
     * The opened (or edited) task: name (not empty, at most 200 characters), date and reminder,
     * category, notes; save through the item editor, delete, share as text; back closes it.
     */
    @JvmStatic
    fun render(
        windowClass: WindowWidthClass, secondaryCallback: ItemCallback, item: Task, snackbarHostState: SnackbarHostState,
        itemPropsViewModel: ItemEditorViewModel, assistant: AssistantViewModel, categoriesViewModel: CategoriesViewModel,
        navController: NavHostController, editing: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) = runComposable(composer) { TaskDetails(secondaryCallback, item, snackbarHostState, itemPropsViewModel, assistant, categoriesViewModel) }
}

/**
 * The opt-in is needed because this screen uses Material3 components that are still marked
 * experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TaskDetails(
    onBack: () -> Unit, item: Task, snackbar: SnackbarHostState, editor: ItemEditorViewModel, assistant: AssistantViewModel,
    categoriesViewModel: CategoriesViewModel,
) {
    // Keyed on item. The editor is reloaded only when it holds a different instance (a reference
    // comparison), so recomposing with the same object keeps edits already made.
    LaunchedEffect(item) { if (editor.opened !== item) editor.edit(item) }
    val state by editor.uiState.collectAsState()
    // Until the editor has loaded this task, its uiState may still hold the previous one. The ids
    // are compared so that the screen shows the passed item in the meantime.
    val task = if (state.task.id == item.id) state.task else item
    val categories by categoriesViewModel.categories.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // name, notes and nameError are keyed on item.id, so opening another task resets the fields
    // instead of carrying over the last task's draft.
    var name by remember(item.id) { mutableStateOf(item.name) }
    var notes by remember(item.id) { mutableStateOf(item.notes.orEmpty()) }
    var nameError by remember(item.id) { mutableStateOf<Int?>(null) }
    // Names the open sheet: "schedule", "repeat" or "reminder", or null when no sheet is open. The
    // block at the end of this function reads it.
    var picker by remember { mutableStateOf<String?>(null) }
    var categoryMenu by remember { mutableStateOf(false) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the save coroutine below.
    val savedText = stringResource(R.string.saved)
    val formatter = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm")
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("details_pane"),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
            Text(task.name, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        }
        // Any edit clears the error, so the message shows only until the next keystroke after a
        // failed save.
        OutlinedTextField(name, { name = it; nameError = null }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.task_name)) },
            isError = nameError != null, supportingText = nameError?.let { { Text(stringResource(it)) } })
        TextButton({ picker = "schedule" }) {
            Text(stringResource(R.string.date_time) + ": " + (task.schedule.dateTime?.format(formatter) ?: stringResource(R.string.no_date)))
        }
        TextButton({ picker = "repeat" }) { Text(stringResource(R.string.repeat_section) + ": " + task.repetition.repetitionLabel(currentComposer)) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton({ picker = "reminder" }, Modifier.weight(1f)) {
                Text(stringResource(R.string.reminder) + ": " + (task.reminder.dateTime?.format(formatter) ?: stringResource(R.string.no_reminder)))
            }
            // Clearing goes through setReminder(null, false). The picker below sets a reminder
            // with true.
            if (task.reminder.dateTime != null) TextButton({ editor.setReminder(null, false) }) { Text(stringResource(R.string.cancel)) }
        }
        Box {
            TextButton({ categoryMenu = true }) {
                Text(stringResource(R.string.task_category) + ": " +
                    (categories.firstOrNull { it.id == task.categoryId }?.name ?: stringResource(R.string.no_category)))
            }
            DropdownMenu(categoryMenu, { categoryMenu = false }) {
                categories.forEach { category ->
                    DropdownMenuItem({ Text(category.name) }, { editor.setCategory(category.id); categoryMenu = false })
                }
            }
        }
        OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.task_notes)) }, minLines = 2)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Validation on save: a name that trims to nothing, such as "   ", gets name_empty;
            // more than 200 characters gets name_too_long. Only a null error proceeds.
            Button({
                val trimmed = name.trim()
                nameError = when {
                    trimmed.isEmpty() -> R.string.name_empty
                    trimmed.length > NAME_MAX -> R.string.name_too_long
                    else -> null
                }
                if (nameError == null) {
                    // Name and notes are written into the editor before the coroutine reads
                    // editor.uiState.value.task.
                    editor.setName(trimmed)
                    editor.setNotes(notes)
                    scope.launch {
                        // a previewed task that is not stored yet (no id) is added, a stored one edited
                        val edited = editor.uiState.value.task
                        // An empty id adds the task through saveItem, which returns the stored
                        // task or null. Otherwise editor.save() reports success as a boolean, and
                        // takeIf turns true into the edited task and false into null.
                        val saved = if (edited.id.isEmpty()) assistant.saveItem(edited) else edited.takeIf { editor.save() }
                        if (saved != null) {
                            // Only a successful save reopens the task and shows the saved
                            // snackbar. A null result leaves the screen unchanged without a
                            // message.
                            assistant.openTask(saved)
                            snackbar.showSnackbar(savedText)
                        }
                    }
                }
            }) { Text(stringResource(R.string.save)) }
            OutlinedButton({ assistant.deleteItem(task) }) { Text(stringResource(R.string.delete)) }
            // activity is null when the composition's context is not an Activity; the share action
            // receives it as it is.
            val activity = context as? Activity
            // rememberUpdatedState keeps one State object whose value follows the latest category
            // name, schedule and repetition on each recomposition.
            val details = rememberUpdatedState(TaskShareDetails(categories.firstOrNull { it.id == task.categoryId }?.name ?: "",
                task.schedule, task.repetition))
            val scheduleText = task.schedule.dateTime?.format(formatter).orEmpty()
            val reminderText = task.reminder.dateTime?.format(formatter) ?: stringResource(R.string.no_reminder)
            val repeatText = task.repetition.repetitionLabel(currentComposer)
            // The share action is built at click time from the texts formatted in this composition
            // and invoked at once.
            OutlinedButton({ TaskShareAction(activity, {}, reminderText, task.notes, task.name, details, scheduleText, repeatText).invoke() }) {
                Text(stringResource(R.string.share))
            }
        }
    }
    // Only one sheet shows at a time, chosen by picker. Each sheet's dismiss or confirm sets
    // picker back to null, which closes it.
    val which = picker
    if (which == "schedule") TaskDateTimeSheet(task, editor) { picker = null }
    else if (which == "repeat") TaskRepeatSheet(task, editor) { picker = null }
    else if (which == "reminder") {
        // Picking a date sets the reminder with true and closes the sheet. The picker's boolean
        // argument is ignored here.
        UiUtils.dateTimePickerSheet({ picker = null }, task.reminder.dateTime, false, { dateTime: LocalDateTime, _: Boolean ->
            editor.setReminder(dateTime, true)
            picker = null
        }, true, currentComposer, 0)
    }
}

/** The rail's entries: one per list status. */
fun RailContent(items: List<NavigationItem>, assistant: AssistantViewModel, onItemTypeClicked: (ItemStatus) -> Unit, kind: Int):
    @Composable ColumnScope.() -> Unit = {
    val status by assistant.statusFlow.collectAsState()
    items.forEach { item ->
        NavigationRailItem(status == item.type, { onItemTypeClicked(item.type) }, { Icon(painterResource(item.icon), null) }, label = { Text(item.label) })
    }
}

/** The permanent drawer's sheet: one entry per list status. */
fun FabContent(assistant: AssistantViewModel, onItemTypeClicked: (ItemStatus) -> Unit, items: List<NavigationItem>, windowClass: WindowWidthClass, kind: Int):
    @Composable () -> Unit = {
    val status by assistant.statusFlow.collectAsState()
    PermanentDrawerSheet {
        // An entry is selected when its type equals the collected status, so exactly the entries
        // whose type matches the current section are highlighted.
        items.forEach { item ->
            NavigationDrawerItem({ Text(item.label) }, status == item.type, { onItemTypeClicked(item.type) }, icon = { Icon(painterResource(item.icon), null) })
        }
    }
}

/** The permanent drawer's content: the list pane without scaffold padding. */
fun FabScaffoldBody(
    itemCallback: ItemCallback, secondaryCallback: ItemCallback, itemAction: ItemAction, categoriesViewModel: CategoriesViewModel,
    contentMode: ContentMode, itemPropsViewModel: ItemEditorViewModel, assistant: AssistantViewModel, listState: LazyListState,
    navController: NavHostController, snackbarHostState: SnackbarHostState, windowClass: WindowWidthClass,
): @Composable () -> Unit = {
    PaddedContentLayout(itemCallback, secondaryCallback, itemAction, categoriesViewModel, contentMode, itemPropsViewModel, assistant,
        listState, navController, snackbarHostState, windowClass).invoke(PaddingValues(0.dp), androidx.compose.runtime.currentComposer, 0)
}

/** The compact layout's top bar: the list statuses, the selected one in the accent colour. */
fun BottomBarContent(
    assistant: AssistantViewModel, drawerState: DrawerState, scope: CoroutineScope, items: List<NavigationItem>, accentColor: Long,
    onItemTypeClicked: (ItemStatus) -> Unit, selectionState: State<ItemStatus>, expandedState: State<Boolean>, itemsState: State<List<Task>?>,
): @Composable () -> Unit = {
    NavigationBar {
        // The accent colour tints only the selected entry's icon. Other icons get
        // Color.Unspecified, which leaves the default tint to the bar.
        items.forEach { item ->
            NavigationBarItem(selectionState.value == item.type, { onItemTypeClicked(item.type) },
                { Icon(painterResource(item.icon), null, tint = if (selectionState.value == item.type) Color(accentColor.toULong()) else Color.Unspecified) },
                label = { Text(item.label) })
        }
    }
}
