/*
 * localColors: the app's AppColors, computed from the material3 LocalColorScheme that MaterialTheme
 * provides. palette: the material3 LocalColorScheme itself.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ColorLocals {
    public static final ProvidableCompositionLocal<ColorScheme> palette = ColorSchemeKt.getLocalColorScheme();
    public static final ProvidableCompositionLocal<AppColors> localColors = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
            scope -> new AppColors(scope.getCurrentValue(ColorSchemeKt.getLocalColorScheme())));

    private ColorLocals() {
    }
}
