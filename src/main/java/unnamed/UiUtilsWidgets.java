/*
 * Java forwarders for the composable calls in UiUtils.kt. UiUtils.kt is hand-expanded Kotlin that
 * passes the composer explicitly, and the Compose compiler refuses direct calls to @Composable
 * functions from there; Java calls their compiled shape (…, Composer, changed[, default]) instead.
 * Each forwarder passes the caller's change and default ints on unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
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
import kotlin.jvm.functions.Function1;

public final class UiUtilsWidgets {
    private UiUtilsWidgets() {
    }

    /** The change flags a restart lambda passes back in (runtime updateChangedFlags). */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** DisposableEffect(key1, effect). */
    @SuppressWarnings("unchecked")
    public static void disposable(Object key, Function1<?, ?> effect, Composer composer) {
        EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    /** rememberCompositionContext(). */
    public static CompositionContext rememberContext(Composer composer) {
        return ComposablesKt.rememberCompositionContext(composer, 0);
    }

    /** ScrollableDefaults.flingBehavior(). */
    public static FlingBehavior fling(Composer composer) {
        return ScrollableDefaults.INSTANCE.flingBehavior(composer, 6);
    }

    /** rememberOverscrollEffect(). */
    public static OverscrollEffect rememberOverscroll(Composer composer) {
        return OverscrollKt.rememberOverscrollEffect(composer, 0);
    }

    /** foundation LazyGrid, vertical and not reversed (the two arguments R8 removed). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void lazyList(Modifier modifier, LazyGridState state, LazyGridSlotsProvider slots, PaddingValues padding,
            FlingBehavior fling, boolean userScrollEnabled, OverscrollEffect overscroll, Arrangement.Vertical vertical,
            Arrangement.Horizontal horizontal, Function1<?, ?> content, Composer composer, int changed, int changed1) {
        LazyGridKt.LazyGrid(modifier, state, slots, padding, false, true, fling, userScrollEnabled, overscroll, vertical,
                horizontal, (Function1) content, composer, changed, changed1, 0);
    }
}
