/*
 * The main item screen's panes that ComposeUtils.renderItemScreen and PaddedContentLayout call with
 * an explicit composer: the list pane and its scroll button, the details pane, and the navigation
 * contents of the rail, the permanent drawer and the compact top bar. Each entry builds a
 * composable lambda and runs it in the caller's composer.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
    /** The list of the selected status; a tap opens the task through [itemAction]. */
    @JvmStatic
    fun content(
        itemAction: ItemAction, itemCallback: ItemCallback, padding: PaddingValues, spacing: Float,
        contentMode: ContentMode, openedItem: Task?, detailsModel: WindowWidthClass, secondaryCallback: ItemCallback,
        uiState: AssistantViewModel, settingsModel: SnackbarHostState, itemPropsViewModel: ItemEditorViewModel,
        categoriesViewModel: CategoriesViewModel, listState: LazyListState, navController: NavHostController,
        composer: Composer, changed: Int, changed1: Int,
    ) = runComposable(composer) {
        val items by uiState.items.collectAsState()
        LazyColumn(Modifier.fillMaxSize().testTag("item_list"), listState, padding, verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
            items(items.orEmpty(), key = { it.id }) { task ->
                Text(task.name, Modifier.fillMaxWidth().clickable { itemAction(task) }.padding(8.dp))
            }
        }
    }

    /** Back to the top once the list is scrolled. */
    @JvmStatic
    fun scrollButton(listState: LazyListState, itemCallback: ItemCallback, uiState: AssistantViewModel, modifier: Modifier, composer: Composer, changed: Int) =
        runComposable(composer) {
            val scope = rememberCoroutineScope()
            if (listState.firstVisibleItemIndex > 0) {
                SmallFloatingActionButton({ scope.launch { listState.animateScrollToItem(0) } }, modifier) { Text("↑") }
            }
        }
}

object DetailsPane {
    /** The opened (or edited) task; back closes it. */
    @JvmStatic
    fun render(
        detailsModel: WindowWidthClass, secondaryCallback: ItemCallback, item: Task, settingsModel: SnackbarHostState,
        itemPropsViewModel: ItemEditorViewModel, uiState: AssistantViewModel, categoriesViewModel: CategoriesViewModel,
        navController: NavHostController, editing: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) = runComposable(composer) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(item.name)
            TextButton(secondaryCallback) { Text("Back") }
        }
    }
}

/** The rail's entries: one per list status. */
fun RailContent(items: List<NavigationItem>, uiState: AssistantViewModel, onItemTypeClicked: (ItemStatus) -> Unit, kind: Int):
    @Composable ColumnScope.() -> Unit = {
    val status by uiState.statusFlow.collectAsState()
    items.forEach { item ->
        NavigationRailItem(status == item.type, { onItemTypeClicked(item.type) }, { Icon(painterResource(item.icon), null) }, label = { Text(item.label) })
    }
}

/** The permanent drawer's sheet: one entry per list status. */
fun FabContent(uiState: AssistantViewModel, onItemTypeClicked: (ItemStatus) -> Unit, items: List<NavigationItem>, detailsModel: WindowWidthClass, kind: Int):
    @Composable () -> Unit = {
    val status by uiState.statusFlow.collectAsState()
    PermanentDrawerSheet {
        items.forEach { item ->
            NavigationDrawerItem({ Text(item.label) }, status == item.type, { onItemTypeClicked(item.type) }, icon = { Icon(painterResource(item.icon), null) })
        }
    }
}

/** The permanent drawer's content: the list pane without scaffold padding. */
fun FabScaffoldBody(
    itemCallback: ItemCallback, secondaryCallback: ItemCallback, itemAction: ItemAction, categoriesViewModel: CategoriesViewModel,
    contentMode: ContentMode, itemPropsViewModel: ItemEditorViewModel, uiState: AssistantViewModel, listState: LazyListState,
    navController: NavHostController, settingsModel: SnackbarHostState, detailsModel: WindowWidthClass,
): @Composable () -> Unit = {
    PaddedContentLayout(itemCallback, secondaryCallback, itemAction, categoriesViewModel, contentMode, itemPropsViewModel, uiState,
        listState, navController, settingsModel, detailsModel).invoke(PaddingValues(0.dp), androidx.compose.runtime.currentComposer, 0)
}

/** The compact layout's top bar: the list statuses, the selected one in the accent colour. */
fun BottomBarContent(
    uiState: AssistantViewModel, searchModel: DrawerState, scope: CoroutineScope, items: List<NavigationItem>, accentColor: Long,
    onItemTypeClicked: (ItemStatus) -> Unit, selectionState: State<ItemStatus>, expandedState: State<Boolean>, itemsState: State<List<Task>?>,
): @Composable () -> Unit = {
    NavigationBar {
        items.forEach { item ->
            NavigationBarItem(selectionState.value == item.type, { onItemTypeClicked(item.type) },
                { Icon(painterResource(item.icon), null, tint = if (selectionState.value == item.type) Color(accentColor.toULong()) else Color.Unspecified) },
                label = { Text(item.label) })
        }
    }
}
