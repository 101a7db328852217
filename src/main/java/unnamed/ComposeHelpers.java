/*
 * R8 outlines and forwarders: setCompositeHash = key-hash step plus reconcile of the inlined Layout;
 * rememberInteractionSource = remember { MutableInteractionSource() }; rememberContext =
 * rememberCompositionContext; lazyColumn = foundation LazyColumn with reverseLayout (removed by R8)
 * put back as false; graphicsLayer = the alpha-only graphicsLayer (SheetsMirrors.kt).
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static void setCompositeHash(int keyHash, Composer composer, Function2 setKeyHash, Composer sameComposer, Function1 reconcile) {
        KeyHashes.apply(keyHash, composer, setKeyHash, sameComposer, reconcile);
    }

    public static MutableInteractionSource rememberInteractionSource(Composer composer) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = InteractionSourceKt.MutableInteractionSource();
            composer.updateRememberedValue(value);
        }
        return (MutableInteractionSource) value;
    }

    public static CompositionContext rememberContext(Composer composer) {
        return ComposablesKt.rememberCompositionContext(composer, 0);
    }

    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, Arrangement.Vertical arrangement,
            Alignment.Horizontal alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect,
            Function1 content, Composer composer, int changed, int defaults) {
        LazyDslKt.LazyColumn(modifier, state, contentPadding, false, arrangement, alignment, flingBehavior, userScrollEnabled,
                overscrollEffect, content, composer, changed, defaults);
    }

    public static Modifier graphicsLayer(Modifier modifier, float alpha, float unused, Shape shape, boolean clip, int defaults) {
        return GraphicsLayers.alpha(modifier, alpha, defaults);
    }
}
