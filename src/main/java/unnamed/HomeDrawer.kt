/*
 * The home screen's drawer pieces that ModalDrawerContent and ComposableInvoker call (DelayKt is the
 * R8-merged holder of drawerScreen and showText): the drawer sheet's profile header, its two entry
 * labels, the main scaffold body (DrawerContentBlock around ComposeUtils.renderItemScreen) and the
 * undo bar for the last deleted task (drawerScreen, restarted through ComposableInvoker).
 */
@file:JvmName("DelayKt")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import ru.daldefen.R

/** What the main scaffold body needs beside the view model: layout, drawer, snackbar, view models, navigation, callbacks. */
class DrawerStateHolder(
    @JvmField val assistant: AssistantViewModel,
    @JvmField val drawerState: DrawerState,
    @JvmField val layoutMode: LayoutMode,
    @JvmField val contentMode: ContentMode,
    @JvmField val windowClass: WindowWidthClass,
    @JvmField val snackbar: SnackbarHostState,
    @JvmField val editor: ItemEditorViewModel,
    @JvmField val categories: CategoriesViewModel,
    @JvmField val navController: NavHostController,
    @JvmField val itemAction: ItemAction,
    @JvmField val itemCallback: ItemCallback,
)

/** The list section switch: a status tab, rail or drawer entry selects the list's ItemStatus. */
class SectionState(@JvmField val onItemTypeClicked: (ItemStatus) -> Unit)

/** The drawer sheet's two entry labels. */
object DrawerItems {
    @JvmField
    val first: @Composable () -> Unit = { Text(stringResource(R.string.drawer_assistant)) }

    @JvmField
    val second: @Composable () -> Unit = { Text(stringResource(R.string.drawer_sync)) }
}

/**
 * The main scaffold's body (ModalDrawerContent variant 0's surface content): the item screen for the
 * window's layout, a progress bar while [spinner] (a sync) is on, and the undo bar of the last deleted
 * task. [selectedItem] closes an opened task; [onNavigate] (the profile route) is not needed here.
 */
class DrawerContentBlock(
    private val holder: DrawerStateHolder,
    private val viewModel: AssistantViewModel,
    private val onNavigate: () -> Unit,
    private val section: SectionState,
    private val selectedItem: () -> Unit,
    private val padding: PaddingValues,
    private val spinner: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = runComposable(composer) {
        Box(Modifier.fillMaxSize()) {
            ComposeUtils.renderItemScreen(
                holder.layoutMode, holder.contentMode, section.onItemTypeClicked, holder.itemAction, holder.itemCallback,
                viewModel, holder.windowClass, selectedItem, holder.drawerState, holder.snackbar, holder.editor,
                holder.categories, holder.navController, currentComposer, 0,
            )
            if (spinner.value) LinearProgressIndicator(Modifier.fillMaxWidth().align(Alignment.TopCenter))
            val deleted by viewModel.lastDeleted.collectAsState()
            Box(Modifier.align(Alignment.BottomCenter)) {
                deleted?.let { drawerScreen(!spinner.value, holder, it, true, currentComposer, 0) }
            }
        }
    }
}

/** The drawer sheet's header: the profile title; a tap opens the profile. 0 size / 0 colour mean the theme's. */
fun showText(title: String, size: Float, color: Long, background: Long, onClick: () -> Unit, composer: Composer, changed: Int) =
    runComposable(composer) {
        Text(
            title,
            Modifier.fillMaxWidth().testTag("profile_header").clickable(onClick = onClick).padding(vertical = 8.dp),
            color = if (color == 0L) Color.Unspecified else Color(color.toULong()),
            fontSize = if (size == 0f) MaterialTheme.typography.titleLarge.fontSize else size.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

/**
 * The undo bar of a deleted task: its name and, when [enabled], an Undo button that puts it back.
 * Restarts on its own through ComposableInvoker.
 */
fun drawerScreen(enabled: Boolean, holder: DrawerStateHolder, task: Task, visible: Boolean, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1180723417)
    if (visible) {
        runComposable(c) {
            Surface(Modifier.fillMaxWidth().padding(8.dp).testTag("undo_bar"), tonalElevation = 6.dp, shape = MaterialTheme.shapes.small) {
                Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.task_deleted, task.name), Modifier.weight(1f))
                    TextButton({ holder.assistant.undoDelete() }, enabled = enabled) { Text(stringResource(R.string.undo)) }
                }
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(ComposableInvoker(enabled, holder, task, visible, changed) as (Composer, Int) -> Unit)
}
