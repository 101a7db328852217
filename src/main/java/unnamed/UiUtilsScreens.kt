/*
 * The app's small pieces that the screens in UiUtils.kt construct: the date-time sheet's values,
 * the grouped list's content, header and scroll effects, and the registration screen's callbacks
 * and field labels. Factories named like the classes the compiled code constructed return the
 * real lambda types (a suspend effect body, a composable lambda, a plain callback).
 */
@file:OptIn(ExperimentalMaterial3Api::class)
@file:JvmName("UiUtilsScreens")

package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.daldefen.R

// --- dateTimePickerSheet ---

/** The picked date-time and whether it is all-day (compared by value as a remember key). */
data class DateTimeSelection(val dateTime: LocalDateTime, val allDay: Boolean)

/** Days from today on are selectable (kind 0); todayStart is the local midnight of today in millis. */
class SelectableRange(private val kind: Int, private val todayStart: Long) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val day = Instant.ofEpochMilli(utcTimeMillis).atOffset(ZoneOffset.UTC).toLocalDate()
        val today = Instant.ofEpochMilli(todayStart).atZone(ZoneId.systemDefault()).toLocalDate()
        return !day.isBefore(today)
    }

    override fun isSelectableYear(year: Int): Boolean =
        year >= Instant.ofEpochMilli(todayStart).atZone(ZoneId.systemDefault()).year
}

// --- categoryList / categoryHeader ---

/**
 * The list screen's UI state: the list's scroll state, a pending scroll target (an item index,
 * set when an item was added or opened elsewhere), and the filters the list is shown with.
 */
class ListUiState(
    val listState: LazyListState,
    val pendingScroll: MutableStateFlow<Int?>,
    val query: StateFlow<String?>,
    val primaryOption: StateFlow<Boolean>,
    val secondaryOption: StateFlow<Boolean>,
)

/** How the grouped list draws one row (the row composable of the list pane that calls categoryList). */
fun interface ItemDecor {
    @Composable
    fun Row(item: Any?, onItemAction: Function1<*, *>, handleToggle: Function1<*, *>)
}

/** The group shown in the sticky header: its key, done fraction and item count. */
data class HeaderInfo(val key: String, val progress: Float, val count: Int)

/** A group of the list: key (day start instant, or category id), its items. */
class UiUtilsGroup(val key: String, val items: List<Task>) {
    val done: Int get() = items.count { it.state == TASK_DONE }
    val progress: Float get() = if (items.isEmpty()) 0f else done.toFloat() / items.size
}

/** The task state that counts as done. */
const val TASK_DONE = 0

/**
 * Groups the list's tasks: by category for the Category kind, otherwise by the day of their
 * schedule (the ISO instant of that day's local midnight; undated tasks under "").
 */
fun uiUtilsGroups(list: List<*>, kind: ItemStatus): List<UiUtilsGroup> {
    val zone = ZoneId.systemDefault()
    val tasks = list.filterIsInstance<Task>()
    val grouped = LinkedHashMap<String, MutableList<Task>>()
    for (task in tasks) {
        val key = if (kind == ItemStatus.Category) {
            task.categoryId ?: ""
        } else {
            task.schedule.dateTime?.toLocalDate()?.atStartOfDay(zone)?.toInstant()?.toString() ?: ""
        }
        grouped.getOrPut(key) { ArrayList() }.add(task)
    }
    return grouped.map { UiUtilsGroup(it.key, it.value) }
}

/** A group is expanded unless toggled; Category groups start collapsed, the others expanded. */
private fun isExpanded(expanded: SnapshotStateMap<Any?, Any?>, key: String, kind: ItemStatus): Boolean =
    (expanded[key] as Boolean?) ?: (kind != ItemStatus.Category)

/**
 * The list content: per group a header item (its toggle flips the group's expanded entry) and, when
 * the group is expanded, one row per task drawn by decor.
 */
fun ListContent(
    list: List<*>, expanded: SnapshotStateMap<Any?, Any?>, kind: ItemStatus, categoryMap: Map<*, *>,
    headerProgress: Float, onItemAction: Function1<*, *>, handleToggle: Function1<*, *>, uiState: ListUiState,
    decor: ItemDecor,
): LazyListScope.() -> Unit = {
    for (group in uiUtilsGroups(list, kind)) {
        val open = isExpanded(expanded, group.key, kind)
        if (kind != ItemStatus.New) {
            item(key = "header:" + group.key) {
                GroupHeader(group.key, HeaderInfo(group.key, group.progress, group.items.size), open, kind, expanded, categoryMap)
            }
        }
        if (open || kind == ItemStatus.New) {
            items(group.items.size, key = { "item:" + group.items[it].id }) { index ->
                decor.Row(group.items[index], onItemAction, handleToggle)
            }
        }
    }
}

@Composable
private fun GroupHeader(
    key: String, info: HeaderInfo, open: Boolean, kind: ItemStatus, expanded: SnapshotStateMap<Any?, Any?>,
    categoryMap: Map<*, *>,
) {
    val title = groupTitle(key, kind)
    val color = if (kind == ItemStatus.Category) {
        uiUtilsColorsFor(key, categoryMap).color
    } else {
        androidx.compose.material3.MaterialTheme.colorScheme.outline.value.toLong()
    }
    UiUtils.categoryHeader(title, info.progress, open, { expanded[key] = !open }, info.count, color, kind, currentComposer, 0)
}

/** The header of the group the first visible row belongs to, or null before the first group. */
fun VisibleHeaderCalc(
    kind: ItemStatus, listState: LazyListState, list: List<*>, expanded: SnapshotStateMap<Any?, Any?>, unused: Int,
): () -> HeaderInfo? = {
    val first = listState.firstVisibleItemIndex
    var index = 0
    var found: HeaderInfo? = null
    for (group in uiUtilsGroups(list, kind)) {
        val size = (if (kind != ItemStatus.New) 1 else 0) +
            (if (isExpanded(expanded, group.key, kind) || kind == ItemStatus.New) group.items.size else 0)
        if (first < index + size) {
            found = HeaderInfo(group.key, group.progress, group.items.size)
            break
        }
        index += size
    }
    found
}

/** The sticky header over the list: categoryHeader for the top visible group. */
fun StickyHeaderContent(
    headerKey: String, info: HeaderInfo, isExpanded: Boolean, color: Long, kind: ItemStatus,
    expanded: SnapshotStateMap<Any?, Any?>,
): (Composer, Int) -> Unit = UiUtilsSupport.block2 {
    UiUtils.categoryHeader(
        groupTitle(headerKey, kind), info.progress, isExpanded, { expanded[headerKey] = !isExpanded }, info.count, color, kind,
        currentComposer, 0
    )
}

/** The categories whose names title the Category groups (ListPanes provides them around the list). */
val LocalCategories = compositionLocalOf { emptyList<Category>() }

/** A group's title: its category's name, "No category" for the group without one; outside Category mode the key (a day). */
@Composable
private fun groupTitle(key: String, kind: ItemStatus): String = when {
    kind != ItemStatus.Category -> key
    key.isEmpty() -> stringResource(R.string.no_category)
    else -> LocalCategories.current.firstOrNull { it.id == key }?.name ?: key
}

/** A header's click: toggles its group. */
fun ToggleClick(kind: Int, onToggle: Function0<*>): () -> Unit = { onToggle() }

/** The animated progress the header's bar reads. */
fun ProgressProvider(state: State<*>, kind: Int): () -> Float = { (state.value as Number).toFloat() }

/** When the filters change: back to the top of the list, then mark the list as scrolled. */
fun ScrollEffect(listState: LazyListState, scrolled: MutableState<Any?>, unused: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    listState.scrollToItem(0)
    scrolled.value = true
}

/** Once the list is placed, scrolls to a pending target and clears it. */
fun ScrollRestoreEffect(
    listState: LazyListState, scrolled: MutableState<Any?>, scrollTarget: State<*>, uiState: ListUiState, unused: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val target = scrollTarget.value as Int?
    if (target != null && scrolled.value == true) {
        listState.scrollToItem(target)
        uiState.pendingScroll.value = null
    }
}

/** A category's colour (its "#rrggbb" colour string), looked up by id or name. */
class UiUtilsCategoryColor(@JvmField val color: Long)

@Composable
@JvmName("colorsFor")
fun uiUtilsColorsFor(key: Any?, categories: Map<*, *>): UiUtilsCategoryColor {
    val category = categories[key] as Category?
    val parsed = category?.color?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() }
    val color = if (parsed != null) Color(parsed) else MaterialTheme.colorScheme.outline
    return UiUtilsCategoryColor(color.value.toLong())
}

// --- verificationScreen / registrationScreen ---

/** Verifies the e-mail link's code when the screen opens. */
fun VerificationEffect(viewModel: AuthViewModel, code: VerificationCode, unused: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    viewModel.verify(code)
}

/** What the verification screen shows once verified: the registration form. */
fun VerificationContent(viewModel: AuthViewModel, kind: Int): (Composer, Int) -> Unit = UiUtilsSupport.block2 {
    UiUtils.registrationScreen(viewModel, currentComposer, 0)
}

/** The e-mail field is fixed: its changes are ignored. */
fun EmailChange(kind: Int): (String) -> Unit = {}

/** Submits the registration with the current name, password and token. */
fun RegisterClick(
    viewModel: AuthViewModel, email: String, code: String, tokenState: State<*>, nameState: MutableState<Any?>,
    passwordState: MutableState<Any?>,
): () -> Unit = {
    viewModel.register(
        tokenState.value as String,
        RegisterUserRequest(
            code, nameState.value as String, passwordState.value as String, email, Locale.getDefault().toLanguageTag(),
        )
    )
}

/** Labels and placeholders of the registration fields, and the submit button's text. */
object UiUtilsLabels {
    @JvmField
    val emailLabel: @Composable () -> Unit = { Text("E-mail") }

    @JvmField
    val emailExtra: @Composable () -> Unit = { Text("name@example.com") }

    @JvmField
    val nameLabel: @Composable () -> Unit = { Text("Name") }

    @JvmField
    val nameExtra: @Composable () -> Unit = { Text("4 to 20 characters") }

    @JvmField
    val passwordLabel: @Composable () -> Unit = { Text("Password") }

    @JvmField
    val passwordExtra: @Composable () -> Unit = { Text("6 to 20 characters") }

    @JvmField
    val nextLabel: @Composable RowScope.() -> Unit = { Text(stringResource(ru.daldefen.R.string.next)) }
}
