/*
 * Java forwarders for the composable calls in UiUtils.kt. UiUtils.kt is hand-expanded Kotlin that
 * passes the composer explicitly, and the Compose compiler refuses direct calls to @Composable
 * functions from there; Java calls their compiled shape (…, Composer, changed[, default]) instead.
 * Each forwarder passes the caller's change and default ints on unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.gestures.ScrollableDefaults;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.grid.LazyGridKt;
import androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.ui.Modifier;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlinx.coroutines.flow.StateFlow;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Static forwarders that take the Composer, and usually the caller's change and mask ints, and
 * hand them to a Compose or UiUtilsMirrors function, filling fixed literals into the parameters
 * the caller does not supply.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class UiUtilsWidgets {
    // Only static members are used, so the class is never instantiated.
    private UiUtilsWidgets() {
    }

    /** ScrollableDefaults.flingBehavior(). */
    public static FlingBehavior flingBehavior(Composer composer) {
        // ScrollableDefaults is a Kotlin object reached through INSTANCE; the change int here is
        // the fixed literal 6, not a value from the caller.
        return ScrollableDefaults.INSTANCE.flingBehavior(composer, 6);
    }

    /** rememberOverscrollEffect(). */
    public static OverscrollEffect rememberOverscrollEffect(Composer composer) {
        // No change int comes from the caller; 0 is always passed.
        return OverscrollKt.rememberOverscrollEffect(composer, 0);
    }

    /** foundation LazyGrid, vertical and not reversed (the two arguments R8 removed). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void lazyList(Modifier modifier, LazyGridState state, LazyGridSlotsProvider slots, PaddingValues padding,
            FlingBehavior fling, boolean userScrollEnabled, OverscrollEffect overscroll, Arrangement.Vertical vertical,
            Arrangement.Horizontal horizontal, Function1<?, ?> content, Composer composer, int changed, int changed1) {
        // The literals false and true fill the two Boolean parameters between padding and fling,
        // in the order the doc comment names. Content is cast raw to Function1 because the
        // wildcard type does not match LazyGrid's scope lambda. The caller's two change ints pass
        // through, and the final 0 fills the last int slot.
        LazyGridKt.LazyGrid(modifier, state, slots, padding, false, true, fling, userScrollEnabled, overscroll, vertical,
                horizontal, (Function1) content, composer, changed, changed1, 0);
    }

    // --- layout pieces of the inlined Row / Column / Box ---

    public static final BoxScope boxScope = BoxScopeInstance.INSTANCE;

    /** RowScope/ColumnScope.weight(weight, fill): the same LayoutWeightElement for both. */
    public static Modifier weight(float weight, boolean fill) {
        // Applying weight to the bare Modifier.Companion gives a modifier that holds only the
        // weight element. Callers chain it onto their own modifier with then.
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }

    /** Spacer(modifier). */
    public static void spacer(Modifier modifier, Composer composer, int changed) {
        // A straight pass-through; the caller's change int reaches Spacer unchanged.
        SpacerKt.Spacer(modifier, composer, changed);
    }

    /** Spacer(modifier), called with the composer first. */
    public static void spacerFirst(Composer composer, Modifier modifier) {
        // The caller gives no change int, so 0 is passed.
        SpacerKt.Spacer(modifier, composer, 0);
    }

    // --- state, effects, resources, theme ---

    public static State<Object> collectAsState(StateFlow<?> flow, Composer composer) {
        // The raw cast lets a StateFlow of any element type through to the generic collectAsState.
        // The State's value is typed Object, so callers cast what they read from it.
        return SnapshotStateKt.collectAsState((StateFlow) flow, null, composer, 0, 1);
    }


    /** rememberComposableLambda(key, tracked = true, block). */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // The composer remembers the ComposableLambda, so repeated calls from the same position
        // return the same instance with its block replaced. The change int is the fixed literal
        // 54.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /** LaunchedEffect(key1, block), called with the key last. */
    public static void launchedOnce(Function2<?, ?, ?> block, Composer composer, Object key) {
        // LaunchedEffect cancels the running block and starts it again whenever key differs from
        // the previous composition. With an unchanged key, the block runs once per entry into the
        // composition.
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 6);
    }

    /** animateFloatAsState(target, spec, label); visibilityThreshold and finishedListener are defaulted (mask 20). */
    public static State<Float> animateFloatAsState(float target, AnimationSpec<Float> spec, String label, Composer composer, int changed, int mask) {
        // 0.01f and null sit in the visibilityThreshold and finishedListener slots. Whether they
        // are used depends on the caller's mask, not on these literals.
        return AnimateAsStateKt.animateFloatAsState(target, spec, 0.01f, label, null, composer, changed, mask);
    }

    // --- material3 pieces ---

    /** rememberModalBottomSheetState(skipPartiallyExpanded = true); confirmValueChange defaulted. */
    public static SheetState rememberModalBottomSheetState(int changed, int mask, Composer composer) {
        // With skipPartiallyExpanded true, the sheet has no half-open stop. The null occupies the
        // confirmValueChange slot, and the caller's mask decides whether it is used.
        return ModalBottomSheetKt.rememberModalBottomSheetState(true, null, composer, changed, mask);
    }

    /** ModalBottomSheet with the caller's 14 arguments; its second change int was removed by R8. */
    public static void modalBottomSheet(Function0<?> onDismiss, Modifier modifier, SheetState state, float maxWidth, boolean gesturesEnabled,
            androidx.compose.ui.graphics.Shape shape, long containerColor, long contentColor, float tonalElevation, long scrimColor,
            Function2<?, ?, ?> dragHandle, Function2<?, ?, ?> windowInsets, Object properties, Function3<?, ?, ?, ?> content,
            Composer composer, int changed, int mask) {
        // Goes to the UiUtilsMirrors copy, not the material3 function. A 0 is placed as the second
        // change int between the caller's changed and mask. Properties must really be
        // ModalBottomSheetProperties, or the cast throws ClassCastException here.
        UiUtilsMirrors.modalBottomSheet((Function0) onDismiss, modifier, state, maxWidth, gesturesEnabled, shape, containerColor,
                contentColor, tonalElevation, scrimColor, (Function2) dragHandle, (Function2) windowInsets,
                (androidx.compose.material3.ModalBottomSheetProperties) properties, (Function3) content, composer, changed, 0, mask);
    }

    /** rememberDatePickerState(initialSelectedDateMillis, selectableDates = range). */
    public static DatePickerState rememberDatePickerState(Long millis, SelectableDates range, Composer composer) {
        // A null millis means no date starts out selected. Range limits which dates the picker
        // lets the user choose. The change int is fixed at 0.
        return UiUtilsMirrors.rememberDatePicker(millis, range, composer, 0);
    }

    /** rememberTimePickerState(initialHour, initialMinute). */
    public static TimePickerState rememberTimePickerState(int hour, int minute, Composer composer) {
        // The false fills the is24Hour parameter. TimePickerState rejects an hour outside 0 to 23
        // or a minute outside 0 to 59.
        return TimePickerKt.rememberTimePickerState(hour, minute, false, composer, 0, 4);
    }

    // Colours arrive as packed Color longs and strokeCap as the StrokeCap int, the Java view of
    // those value classes.
    public static void circularProgress(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed, int mask) {
        // The caller's changed and mask pass through unchanged.
        UiUtilsMirrors.circularProgress(modifier, color, strokeWidth, trackColor, strokeCap, gapSize, composer, changed, mask);
    }

    /** LinearProgressIndicator with every argument given (R8 removed the default mask). */
    public static void linearProgress(Function0<?> progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize,
            Function1<?, ?> drawStopIndicator, Composer composer, int changed) {
        // The 0 after the caller's changed is the mask. Every parameter is therefore taken as
        // given, and none falls back to a default.
        UiUtilsMirrors.linearProgress((Function0) progress, modifier, color, trackColor, strokeCap, gapSize, (Function1) drawStopIndicator,
                composer, changed, 0);
    }

    // The colours are packed Color longs, and the two elevations are Dp values seen as plain
    // floats.
    public static void surface(Modifier modifier, androidx.compose.ui.graphics.Shape shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, androidx.compose.foundation.BorderStroke border, Function2<?, ?, ?> content, Composer composer, int changed,
            int mask) {
        // Content is cast raw to Function2 so the wildcard lambda matches the mirror's composable
        // slot.
        UiUtilsMirrors.surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, (Function2) content, composer,
                changed, mask);
    }

    // Tint is a packed Color long, and description goes to the icon unchanged, including null.
    public static void icon(ImageVector icon, String description, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        UiUtilsMirrors.icon(icon, description, modifier, tint, composer, changed, mask);
    }

    /** material3 Button; R8 removed two of the defaulted parameters (contentPadding, interactionSource), back in as null. */
    public static void button(Function0<?> onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Object content, Composer composer, int changed, int mask) {
        // Shape, colors, elevation, border and content arrive as Object and are cast to the
        // material3 types. A mismatched object throws ClassCastException at this call, not inside
        // Button.
        ButtonKt.Button((Function0) onClick, modifier, enabled, (androidx.compose.ui.graphics.Shape) shape,
                (androidx.compose.material3.ButtonColors) colors, (androidx.compose.material3.ButtonElevation) elevation,
                (androidx.compose.foundation.BorderStroke) border, null, null, (Function3) content, composer, changed, mask);
    }

    /** LazyColumn(modifier, state, contentPadding, content); R8 removed reverseLayout, which goes back in as false. */
    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues padding, Arrangement.Vertical arrangement,
            Alignment.Horizontal alignment, FlingBehavior fling, boolean userScrollEnabled, OverscrollEffect overscroll,
            Function1<?, ?> content, Composer composer, int changed, int mask) {
        // The literal false fills the reverseLayout slot. The caller's mask decides which of the
        // remaining arguments take their defaults.
        LazyDslKt.LazyColumn(modifier, state, padding, false, arrangement, alignment, fling, userScrollEnabled, overscroll,
                (Function1) content, composer, changed, mask);
    }

    // --- the app pieces the composables call ---

    /** The category colour of a group key (a category's id or name), or the theme's outline colour. */
    public static UiUtilsCategoryColor colorsFor(Object key, Map<?, ?> categories, Composer composer) {
        // The change int is fixed at 0, so the lookup is treated as having unknown inputs on every
        // call.
        return UiUtilsScreens.colorsFor(key, categories, composer, 0);
    }

    // The parameter order is the reverse of the mirror's, which takes the composer first and
    // changed second.
    public static void formHeader(int changed, Composer composer) {
        UiUtilsMirrors.formHeader(composer, changed);
    }

    public static void inputField(Object label, String value, Function1<?, ?> onValueChange, Object placeholder,
            boolean readOnly, String testTag, int keyboardType, Object visualTransformation, Composer composer, int changed, int mask) {
        // Label and placeholder are typed Object here but must be composable Function2 slots.
        // visualTransformation must be a VisualTransformation, or the casts fail at this call.
        UiUtilsMirrors.inputField((Function2) label, value, (Function1) onValueChange, (Function2) placeholder, readOnly, testTag,
                keyboardType, (androidx.compose.ui.text.input.VisualTransformation) visualTransformation, composer, changed, mask);
    }

    public static void completionBadge(boolean completed, Modifier modifier, Object a, Object b, Object c, Composer composer, int changed) {
        // Masking with 0x7e keeps only bits 1 to 6 of the caller's change int. For example, 0x1ff
        // becomes 0x7e and 0x81 becomes 0. The literal 2 is passed as the mask.
        UiUtilsMirrors.completionBadge(completed, modifier, composer, changed & 0x7e, 2);
    }

    public static void screenContent(Object state, Modifier modifier, Object onRetry, Function2<?, ?, ?> content, Composer composer, int changed) {
        // onRetry is cast to Function0 and content to Function2. The literal 6 takes the last int
        // position after the caller's changed.
        UiUtilsMirrors.screenContent(state, modifier, (Function0) onRetry, (Function2) content, composer, changed, 6);
    }
}
