/*
 * The home destination: ScreenContent.invoke calls AppScreen with the stored collaborators. AppScreen
 * picks the layout from the window width class, makes the drawer state and hosts the modal drawer
 * (ModalDrawerContent variant 1: profile header → "Profile", the assistant and sync entries, the
 * version label) around a Scaffold with the top bar, whose body is ModalDrawerContent variant 0
 * (DrawerContentBlock → ComposeUtils.renderItemScreen). homeScreenContent builds the ScreenContent
 * for the root NavHost.
 */
@file:JvmName("AppScreenKt")

package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import ru.daldefen.Application0600
import ru.daldefen.MainActivity
import ru.daldefen.R

/** A tap on a task in the list: starts editing it and opens it in the details pane. */
class ClickHandler(private val viewModel: AssistantViewModel, private val editor: ItemEditorViewModel) : (Task) -> Unit {
    override fun invoke(task: Task) {
        editor.edit(task)
        viewModel.openTask(task)
    }
}

/** The home screen's menu state: whether the assistant sheet is shown (the drawer's first entry, the list's add button). */
class MenuState {
    @JvmField
    val assistantShown: MutableState<Boolean> = mutableStateOf(false)
}

/** Merged Function0 over the app container; kind 5 = the drawer's "Sync now": uploads and downloads the tasks and categories. */
class SnackbarAction(private val container: AppContainer, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // items, then categories, as the start-up and foreground syncs do
            5 -> ProcessLifecycleOwner.get().lifecycleScope.launch { StartupCoroutine.syncSignedIn(container) }
            else -> error("SnackbarAction kind $kind")
        }
    }
}

/**
 * The home screen as ScreenContent calls it (15 values, the composer and 8). The parameter roles:
 * [onItemClick] opens a task, [onCloseItem] goes back to the list, [onShowAssistant] opens the
 * assistant, [onSync] syncs now, [config] is (version name, version code).
 */
fun AppScreen(
    assistant: AssistantViewModel, navController: NavHostController, windowClass: WindowWidthClass,
    onItemTypeClicked: (ItemStatus) -> Unit, onItemClick: ClickHandler, onCloseItem: () -> Unit, menuState: MenuState,
    onShowAssistant: () -> Unit, onSync: () -> Unit, config: Pair<String, Long>, editor: ItemEditorViewModel,
    categories: CategoriesViewModel, deviceInfo: DeviceInfoViewModel, user: UserViewModel, container: AppContainer,
    composer: Composer, changed: Int,
) = runComposable(composer) {
    HomeScreen(assistant, navController, windowClass, onItemTypeClicked, onItemClick, onCloseItem, menuState, onShowAssistant,
        onSync, config, editor, categories, user)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeScreen(
    assistant: AssistantViewModel, navController: NavHostController, windowClass: WindowWidthClass,
    onItemTypeClicked: (ItemStatus) -> Unit, onItemClick: ClickHandler, onCloseItem: () -> Unit, menuState: MenuState,
    onShowAssistant: () -> Unit, onSync: () -> Unit, config: Pair<String, Long>, editor: ItemEditorViewModel,
    categories: CategoriesViewModel, user: UserViewModel,
) {
    val layoutMode = LayoutMode.entries[windowClass.widthSizeClass.coerceIn(0, 2)]
    val contentMode = if (layoutMode == LayoutMode.Drawer) ContentMode.Split else ContentMode.Single
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val loaded = user.profileState.collectAsState()
    val preferences = user.userPreferencesFlow.collectAsState()
    // the drawer header: the loaded profile, else the signed-in user stored with the session
    val profile = remember {
        derivedStateOf { loaded.value.takeIf { it.title.isNotEmpty() } ?: loaded.value.copy(email = preferences.value.email, userName = preferences.value.userName) }
    }
    val signedIn = remember { derivedStateOf { preferences.value.accessToken.isNotEmpty() } }
    val syncing by user.isSyncing.collectAsState()
    val spinner = remember { mutableStateOf(false) }
    SideEffect { spinner.value = syncing }
    val openProfile = remember(navController) { { navController.navigate("Profile") } }
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet {
                ModalDrawerContent(scope, drawerState, onShowAssistant, onSync, openProfile, profile, signedIn)
                    .invoke(this, currentComposer, 0)
            }
        },
        drawerState = drawerState,
    ) {
        Scaffold(
            topBar = { HomeTopBar(assistant, drawerState, onCloseItem) },
            snackbarHost = { SnackbarHost(snackbar) },
        ) { padding ->
            val holder = DrawerStateHolder(assistant, drawerState, layoutMode, contentMode, windowClass, snackbar, editor,
                categories, navController, onItemClick, onShowAssistant)
            ModalDrawerContent(holder, assistant, openProfile, SectionState(onItemTypeClicked), onCloseItem, padding, spinner)
                .invoke(padding, currentComposer, 0)
        }
    }
    if (menuState.assistantShown.value) AssistantSheet(assistant) { menuState.assistantShown.value = false }
}

/** The top bar: its actions are ComposeContentWrapper kind 2 (the list toggles in Task mode, back, the drawer's menu button). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeTopBar(assistant: AssistantViewModel, drawerState: DrawerState, onBack: () -> Unit) {
    val status by assistant.statusFlow.collectAsState()
    val scope = rememberCoroutineScope()
    @Suppress("UNCHECKED_CAST")
    val actions = ComposeContentWrapper(status, assistant, onBack, scope, drawerState) as (RowScope, Composer, Int) -> Unit
    TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = { actions(this, currentComposer, 0) })
}

/** The Home destination's content for the root NavHost (invoke it as `.invoke(this, entry, currentComposer, 0)`). */
fun homeScreenContent(activity: MainActivity, navController: NavHostController, windowClass: WindowWidthClass): ScreenContent =
    homeScreenContent(activity, activity.itemsViewModel, activity.deviceInfoViewModel, navController, windowClass)

/** The same for any activity holding the view models (tests host it in a ComponentActivity). */
fun homeScreenContent(
    activity: ComponentActivity, assistant: AssistantViewModel, deviceInfo: DeviceInfoViewModel,
    navController: NavHostController, windowClass: WindowWidthClass,
): ScreenContent {
    val app = activity.application as Application0600
    val provider = ViewModelProvider(activity.viewModelStore, homeViewModels(app), activity.defaultViewModelCreationExtras)
    val editor = provider[ItemEditorViewModel::class.java]
    val categories = provider[CategoriesViewModel::class.java]
    val user = provider[UserViewModel::class.java]
    val menuState = provider[HomeMenuHolder::class.java].menuState
    return ScreenContent(
        activity, assistant, navController, windowClass, ClickHandler(assistant, editor), { assistant.closeItem() }, menuState,
        { menuState.assistantShown.value = true }, app.container, editor, categories, deviceInfo, user,
    )
}

/** Keeps the home screen's MenuState across recompositions and configuration changes. */
class HomeMenuHolder : androidx.lifecycle.ViewModel() {
    val menuState = MenuState()
}

private fun homeViewModels(app: Application0600): ViewModelProvider.Factory = viewModelFactory {
    initializer { ItemEditorViewModel(app.container.taskRepository) }
    initializer { CategoriesViewModel(app.container.categoriesRepository, app.container.userRepository) }
    initializer { UserViewModel.Factory.create(UserViewModel::class.java, this) }
    initializer { HomeMenuHolder() }
}
