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
    public final AssistantViewModel assistant;
    public final NavHostController navController;
    public final WindowWidthClass windowClass;
    public final ClickHandler onItemClick;
    public final Function0 onCloseItem;
    public final MenuState menuState;
    public final Function0 onShowAssistant;
    public final AppContainer container;
    public final ItemEditorViewModel editor;
    public final CategoriesViewModel categories;
    public final DeviceInfoViewModel deviceInfo;
    public final UserViewModel user;

    /**
     * Arguments are stored by position: the fifth parameter goes to onItemClick, the sixth to onCloseItem,
     * and so on, until the thirteenth becomes user.
     */
    public ScreenContent(Context context, AssistantViewModel assistant, NavHostController navController, WindowWidthClass windowClass, ClickHandler onItemClick, Function0 onCloseItem, MenuState menuState, Function0 onShowAssistant, AppContainer container, ItemEditorViewModel editor, CategoriesViewModel categories, DeviceInfoViewModel deviceInfo, UserViewModel user) {
        this.context = context;
        this.assistant = assistant;
        this.navController = navController;
        this.windowClass = windowClass;
        this.onItemClick = onItemClick;
        this.onCloseItem = onCloseItem;
        this.menuState = menuState;
        this.onShowAssistant = onShowAssistant;
        this.container = container;
        this.editor = editor;
        this.categories = categories;
        this.deviceInfo = deviceInfo;
        this.user = user;
    }

    @Override
    public final Unit invoke(AnimatedContentScope p1, NavBackStackEntry p2, Composer p3, Integer p4) {
        AnimatedContentScope composableScope = p1;
        NavBackStackEntry backStackEntry = p2;
        Composer composer = p3;
        p4.getClass();
        Intrinsics.checkNotNullParameter(composableScope, "$this$composable");
        Intrinsics.checkNotNullParameter(backStackEntry, "$unused$var$");
        Pair<String, Long> config = ScreenContentConfig.getConfig(this.context);
        AssistantViewModel assistantViewModel = this.assistant;
        // A new ScreenStatusAction is made only when changedInstance reports a change for assistantViewModel or
        // the remembered slot still holds the Composer.Empty marker; otherwise the cached instance is
        // reused, so its identity stays stable across runs.
        boolean changedInstance = composer.changedInstance(assistantViewModel);
        Object rememberedValue = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (changedInstance || rememberedValue == empty) {
            rememberedValue = new ScreenStatusAction(assistantViewModel, 2);
            composer.updateRememberedValue(rememberedValue);
        }
        Function1 onItemTypeClicked = (Function1) rememberedValue;
        AppContainer container = this.container;
        boolean containerChanged = composer.changedInstance(container);
        Object syncSlot = composer.rememberedValue();
        // The container's SnackbarAction, built with kind 5, follows the same caching rule.
        if (containerChanged || syncSlot == empty) {
            syncSlot = new SnackbarAction(container, 5);
            composer.updateRememberedValue(syncSlot);
        }
        Function0 onSync = (Function0) syncSlot;
        AppScreenKt.AppScreen(assistantViewModel, this.navController, windowClass, onItemTypeClicked, onItemClick, onCloseItem, this.menuState, this.onShowAssistant, onSync, config, this.editor, categories, deviceInfo, user, container, composer, 8);
        return Unit.INSTANCE;
    }
}
