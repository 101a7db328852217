/*
 * Builds one navigation destination's screen by passing the stored collaborators to
 * AppScreenKt.AppScreen when invoke runs as the composable body. Before that call it caches two
 * callback objects in the composer's slots: a ScreenStatusAction over the assistant view model and a
 * SnackbarAction over the repository. These two steps run in a fixed order on every call, and
 * AppScreen receives the composer plus the constant 8 last.
 */
package unnamed;

import android.content.Context;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenContent implements Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> {
    public final Context context;
    public final AssistantViewModel navController;
    public final NavHostController viewModel;
    public final WindowWidthClass scope;
    public final ClickHandler onClick;
    public final Function0 titleBar;
    public final MenuState menuState;
    public final Function0 snackbarHost;
    public final AppContainer repository;
    public final ItemEditorViewModel resources;
    public final CategoriesViewModel settings;
    public final DeviceInfoViewModel analytics;
    public final UserViewModel session;

    /**
     * Arguments are stored by position: the fifth parameter goes to onClick, the sixth to titleBar,
     * and so on, until the thirteenth becomes session.
     */
    public ScreenContent(Context context, AssistantViewModel navController, NavHostController viewModel, WindowWidthClass scope, ClickHandler onClick, Function0 titleBar, MenuState menuState, Function0 snackbarHost, AppContainer repository, ItemEditorViewModel resources, CategoriesViewModel settings, DeviceInfoViewModel analytics, UserViewModel session) {
        this.context = context;
        this.navController = navController;
        this.viewModel = viewModel;
        this.scope = scope;
        this.onClick = onClick;
        this.titleBar = titleBar;
        this.menuState = menuState;
        this.snackbarHost = snackbarHost;
        this.repository = repository;
        this.resources = resources;
        this.settings = settings;
        this.analytics = analytics;
        this.session = session;
    }

    @Override
    public final Unit invoke(AnimatedContentScope p1, NavBackStackEntry p2, Composer p3, Integer p4) {
        AnimatedContentScope navEntry = p1;
        NavBackStackEntry navScope = p2;
        Composer it = p3;
        p4.getClass();
        Intrinsics.checkNotNullParameter(navEntry, "$this$composable");
        Intrinsics.checkNotNullParameter(navScope, "$unused$var$");
        Pair<String, Long> config = ScreenContentConfig.getConfig(this.context);
        AssistantViewModel assistantViewModel = this.navController;
        // A new ScreenStatusAction is made only when changedInstance reports a change for assistantViewModel or
        // the remembered slot still holds the Composer.Empty marker; otherwise the cached instance is
        // reused, so its identity stays stable across runs.
        boolean changedInstance = it.changedInstance(assistantViewModel);
        Object rememberedValue = it.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (changedInstance || rememberedValue == empty) {
            rememberedValue = new ScreenStatusAction(assistantViewModel, 2);
            it.updateRememberedValue(rememberedValue);
        }
        Function1 actionFunction = (Function1) rememberedValue;
        AppContainer repository = this.repository;
        boolean changedInstance2 = it.changedInstance(repository);
        Object rememberedValue2 = it.rememberedValue();
        // The repository's SnackbarAction, built with kind 5, follows the same caching rule.
        if (changedInstance2 || rememberedValue2 == empty) {
            rememberedValue2 = new SnackbarAction(repository, 5);
            it.updateRememberedValue(rememberedValue2);
        }
        Function0 clickAction = (Function0) rememberedValue2;
        AppScreenKt.AppScreen(assistantViewModel, this.viewModel, scope, actionFunction, onClick, titleBar, this.menuState, this.snackbarHost, clickAction, config, this.resources, settings, analytics, session, repository, it, 8);
        return Unit.INSTANCE;
    }
}
