/*
 * R8-merged helper holder: windowInsetsPadding, the navigation-bar insets, listOf, and
 * materialize (ComposedModifierKt.materializeModifier), newPaint / nativePaint (a Compose Paint and
 * its framework paint).
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.AndroidPaint_androidKt;
import androidx.compose.ui.graphics.Paint;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class UiHelpers {
    private UiHelpers() {
    }

    public static Modifier withInsets(Modifier modifier, WindowInsets insets) {
        return WindowInsetsPaddingKt.windowInsetsPadding(modifier, insets);
    }

    public static WindowInsets bottomInsets(Composer composer) {
        return WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6);
    }

    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Paint newPaint() {
        return AndroidPaint_androidKt.Paint();
    }

    public static android.graphics.Paint nativePaint(Paint paint) {
        return paint.asFrameworkPaint();
    }
}
