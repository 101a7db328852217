/*
 * Builds one navigation destination's screen by passing the stored collaborators to
 * AppScreenKt.AppScreen when o runs as the composable body. Before that call it caches two
 * callback objects in the b41 slots: a ViewModelAction over the assistant view model and a
 * SnackbarAction over the repository. These two steps run in a fixed order on every call, and
 * AppScreen receives b41 plus the constant 8 last.
 */
package unnamed;

import android.content.Context;

public final class ScreenContent implements m31 {
    public final Context context;
    public final AssistantViewModel navController;
    public final AppBottomNavigation viewModel;
    public final re4 scope;
    public final ClickHandler onClick;
    public final ActionTask titleBar;
    public final MenuState menuState;
    public final ActionTask snackbarHost;
    public final Repository repository;
    public final ResourceHelper resources;
    public final SettingsStore settings;
    public final DeviceInfoViewModel analytics;
    public final UserViewModel session;

    /**
     * Arguments are stored by position, not by name: the fifth parameter goes to onClick, the
     * sixth to titleBar, and so on, until the thirteenth becomes session.
     */
    public ScreenContent(Context context, AssistantViewModel navController, AppBottomNavigation viewModel, re4 scope, ClickHandler menuState, ActionTask snackbarHost, MenuState repository, ActionTask resources, Repository settings, ResourceHelper analytics, SettingsStore session, DeviceInfoViewModel userViewModel, UserViewModel deviceInfoViewModel) {
        this.context = context;
        this.navController = navController;
        this.viewModel = viewModel;
        this.scope = scope;
        this.onClick = menuState;
        this.titleBar = snackbarHost;
        this.menuState = repository;
        this.snackbarHost = resources;
        this.repository = settings;
        this.resources = analytics;
        this.settings = session;
        this.analytics = userViewModel;
        this.session = deviceInfoViewModel;
    }

    @Override
    public final Object o(Object p1, Object p2, Object p3, Object p4) {
        NavEntry navEntry = (NavEntry) p1;
        NavScope navScope = (NavScope) p2;
        b41 it = (b41) p3;
        ((Integer) p4).getClass();
        hh1.A(navEntry, "$this$composable");
        hh1.A(navScope, "$unused$var$");
        tl2 config = ButtonBlock.getConfig(this.context);
        AssistantViewModel assistantViewModel = this.navController;
        // A new ViewModelAction is made only when it.h reports a change for assistantViewModel or
        // the slot read by P still holds the k40.a marker; otherwise the cached instance is
        // reused, so its identity stays stable across runs.
        boolean changedInstance = it.h(assistantViewModel);
        Object rememberedValue = it.P();
        w71 empty = k40.a;
        if (changedInstance || rememberedValue == empty) {
            rememberedValue = new ViewModelAction(assistantViewModel, 2);
            it.l0(rememberedValue);
        }
        ActionFunction actionFunction = (ActionFunction) rememberedValue;
        Repository repository = this.repository;
        boolean changedInstance2 = it.h(repository);
        Object rememberedValue2 = it.P();
        // The repository's SnackbarAction, built with kind 5, follows the same caching rule.
        if (changedInstance2 || rememberedValue2 == empty) {
            rememberedValue2 = new SnackbarAction(repository, 5);
            it.l0(rememberedValue2);
        }
        ClickAction clickAction = (ClickAction) rememberedValue2;
        ClassKey assistantKey = AssistantViewModel.KEY;
        ClassKey resourceKey = ResourceHelper.KEY;
        ClassKey settingsKey = SettingsStore.KEY;
        ClassKey deviceInfoKey = DeviceInfoViewModel.KEY;
        ClassKey userKey = UserViewModel.KEY;
        AppScreenKt.AppScreen(assistantViewModel, this.viewModel, scope, actionFunction, onClick, titleBar, this.menuState, this.snackbarHost, clickAction, config, this.resources, settings, analytics, session, repository, it, 8);
        return h64.a;
    }
}
