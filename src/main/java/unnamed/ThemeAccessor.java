/*
 * MaterialTheme reads of the date/time sheet: colors/typography as the app's field holders
 * (from the LocalColorScheme / LocalTypography that MaterialTheme provides), compoundHash =
 * Composer.getCompositeKeyHashCode; rememberThemeContext = rememberCompositionContext.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;

public final class ThemeAccessor {
    private ThemeAccessor() {
    }

    public static AppColors colors(Composer composer) {
        return composer.consume(ColorLocals.localColors);
    }

    public static AppTypography typography(Composer composer) {
        return composer.consume(TypographyLocals.localTypography);
    }

    public static long compoundHash(Composer composer) {
        return composer.getCompositeKeyHashCode();
    }

    public static CompositionContext rememberThemeContext(Composer composer) {
        return ComposablesKt.rememberCompositionContext(composer, 0);
    }
}
