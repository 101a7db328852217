/*
 * Java forwarders for the composables that ComposeUtils.kt, AppUiUtils.kt and PaddedContentLayout.java
 * call with an explicit composer (hand-expanded code may not call @Composable functions itself). Each
 * forwards to the real Compose / material3 / lifecycle function, or to a mirror in ComposeUtilsLayout.kt
 * where the real name is hyphen-mangled. Changed/default ints are passed on unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.compose.FlowExtKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class ComposeUtilsWidgets {
    private ComposeUtilsWidgets() {
    }

    // ---- state, effects, resources
    public static <T> State<T> rememberUpdatedState(T value, Composer c) {
        return SnapshotStateKt.rememberUpdatedState(value, c, 0);
    }

    public static <T> MutableState<T> mutableStateOf(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** collectAsStateWithLifecycle(flow) with the default owner, STARTED and the empty context. */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer c) {
        return FlowExtKt.collectAsStateWithLifecycle(flow, (androidx.lifecycle.LifecycleOwner) null, null, null, c, 0, 7);
    }

    /** collectAsState(flow, initial) of the runtime, with the caller's changed and default ints. */
    public static <T> State<T> collectAsState(Flow<? extends T> flow, T initial, Composer c, int changed, int defaults) {
        return SnapshotStateKt.collectAsState(flow, initial, null, c, changed, defaults);
    }

    public static float dimensionResource(int id, Composer c) {
        return PrimitiveResources_androidKt.dimensionResource(id, c, 0);
    }

    public static String stringResource(int id, Composer c) {
        return StringResources_androidKt.stringResource(id, c, 0);
    }

    public static String pluralStringResource(int id, int count, Object[] args, Composer c) {
        return StringResources_androidKt.pluralStringResource(id, count, args, c, 0);
    }

    public static void disposableEffect(Object key, Function1 effect, Composer c) {
        EffectsKt.DisposableEffect(key, effect, c, 0);
    }

    public static void sideEffect(Function0<Unit> effect, Composer c) {
        EffectsKt.SideEffect(effect, c, 0);
    }

    public static void launchedEffect(Object[] keys, Function2 block, Composer c) {
        EffectsKt.LaunchedEffect(keys, block, c, 0);
    }

    public static void launchedEffect(Object key, Function2 block, Composer c, int changed) {
        EffectsKt.LaunchedEffect(key, block, c, changed);
    }

    /** The scope rememberCoroutineScope() keeps in its slot. */
    public static CoroutineScope createCompositionCoroutineScope(Composer c) {
        return EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, c);
    }

    public static CompositionContext rememberCompositionContext(Composer c) {
        return ComposablesKt.rememberCompositionContext(c, 0);
    }

    public static Object rememberSaveable(Object[] inputs, Function0 init, Composer c, int changed) {
        return RememberSaveableKt.<Object>rememberSaveable(inputs, (Saver<Object, ? extends Object>) null, (String) null, (Function0<? extends Object>) init, c, changed, 6);
    }

    public static LazyListState rememberLazyListState(int firstVisibleItemIndex, int defaults, Composer c) {
        return LazyListStateKt.rememberLazyListState(firstVisibleItemIndex, 0, c, 0, defaults);
    }

    /**
     * rememberComposableLambda(key, true, block). A block that already is a composable lambda (a Kotlin
     * @Composable lambda literal) is used as it is: wrapped again, the runtime would cast it with Kotlin's
     * function-arity check, which a composable lambda object fails for more than two parameters.
     */
    public static androidx.compose.runtime.internal.ComposableLambda rememberLambda(int key, Object block, Composer c) {
        if (block instanceof androidx.compose.runtime.internal.ComposableLambda) {
            return (androidx.compose.runtime.internal.ComposableLambda) block;
        }
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, c, 54);
    }

    // ---- layout policies and node pieces
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer c, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, c, changed);
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer c, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, c, changed);
    }

    public static Modifier materializeModifier(Composer c, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(c, modifier);
    }

    // ---- node setters (ComposeUiNode is internal to Kotlin callers, so they see raw function types)
    public static final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function1 ApplyOnDeactivatedNodeAssertion = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();

    /** Updater.set: writes value into the node when inserting or when it differs from the slot. */
    @SuppressWarnings("unchecked")
    public static void setNodeValue(Function2 setter, Composer c, Object value) {
        if (c.getInserting() || !java.util.Objects.equals(c.rememberedValue(), value)) {
            c.updateRememberedValue(value);
            c.apply(value, setter);
        }
    }

    /** Updater.reconcile (ui 1.10): runs block on the current node on every composition. */
    @SuppressWarnings("unchecked")
    public static void applyKeyHash(Composer c, Function1 block) {
        c.apply(Unit.INSTANCE, (Function2<Object, Unit, Unit>) (node, u) -> {
            block.invoke(node);
            return Unit.INSTANCE;
        });
    }

    /** BoxScope.align for hand-expanded callers (BoxScopeInstance is internal to Kotlin). */
    public static final class BoxAlign {
        public Modifier align(Modifier modifier, Alignment alignment) {
            return androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(modifier, alignment);
        }
    }

    public static final BoxAlign boxScope = new BoxAlign();

    /** material3 LocalColorScheme and LocalTypography (internal to Kotlin callers). */
    public static final androidx.compose.runtime.ProvidableCompositionLocal<androidx.compose.material3.ColorScheme> LocalColorScheme =
            androidx.compose.material3.ColorSchemeKt.getLocalColorScheme();
    public static final androidx.compose.runtime.ProvidableCompositionLocal<androidx.compose.material3.Typography> LocalTypography =
            androidx.compose.material3.TypographyKt.getLocalTypography();

    /** The restart flags a recompose scope passes back: the caller's changed ints with "force" set. */
    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** The measure policy of foundation's Spacer (package-private there; own copy). */
    public static final MeasurePolicy spacerPolicy = ComposeUtilsSpacerPolicy.INSTANCE;

    // ---- widgets
    /** NavigationRail with the windowInsets argument R8 removed and every optional one defaulted. */
    public static void navigationRail(Modifier modifier, long containerColor, long contentColor, Function3 header, Function3 content, Composer c, int changed) {
        ComposeUtilsLayoutKt.composeUtilsNavigationRail(modifier, containerColor, contentColor, header, null, content, c, changed, 30);
    }

    public static void permanentNavigationDrawer(Function2 drawerContent, Modifier modifier, Function2 content, Composer c, int changed) {
        NavigationDrawerKt.PermanentNavigationDrawer(drawerContent, modifier, content, c, changed, 0);
    }

    public static void scaffold(Modifier modifier, Function2 topBar, Function2 bottomBar, Function2 snackbarHost, Function2 fab, int fabPosition, long containerColor, long contentColor, Object windowInsets, Function3 content, Composer c, int changed, int defaults) {
        ComposeUtilsLayoutKt.composeUtilsScaffold(modifier, topBar, bottomBar, snackbarHost, fab, fabPosition, containerColor, contentColor, (androidx.compose.foundation.layout.WindowInsets) windowInsets, content, c, changed, defaults);
    }

    /** AlertDialog with all 14 real parameters (the caller inserts the icon R8 removed). */
    public static void alertDialog(Function0 onDismiss, Function2 confirmButton, Modifier modifier, Function2 dismissButton, Function2 icon, Function2 title, Function2 text, Object shape, long containerColor, long iconColor, long titleColor, long textColor, float tonalElevation, Object properties, Composer c, int changed, int changed1, int defaults) {
        ComposeUtilsLayoutKt.composeUtilsAlertDialog(onDismiss, confirmButton, modifier, dismissButton, icon, title, text, (androidx.compose.ui.graphics.Shape) shape, containerColor, iconColor, titleColor, textColor, tonalElevation, (androidx.compose.ui.window.DialogProperties) properties, c, changed, changed1, defaults);
    }

    /**
     * TextButton: border, contentPadding and interactionSource (removed by R8) are defaulted. content is a
     * RowScope composable lambda, taken as Object so that Kotlin callers need no arity-checked cast (a
     * composable lambda object reports arity 2 to Kotlin's function-type casts).
     */
    public static void textButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation, Object content, Composer c, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, (androidx.compose.ui.graphics.Shape) shape, (androidx.compose.material3.ButtonColors) colors, (androidx.compose.material3.ButtonElevation) elevation, null, (PaddingValues) null, null, (Function3) content, c, changed, defaults | 448);
    }

    public static void text(String text, Composer c) {
        ComposeUtilsLayoutKt.composeUtilsText(text, c, 0);
    }
}
