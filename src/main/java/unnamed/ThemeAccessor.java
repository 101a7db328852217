/*
 * MaterialTheme reads of the date/time sheet: colors/typography as the app's field holders
 * (from the LocalColorScheme / LocalTypography that MaterialTheme provides).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ThemeAccessor {
    private ThemeAccessor() {
    }

    public static AppColors colors(Composer composer) {
        return composer.consume(ColorLocals.localColors);
    }

    public static AppTypography typography(Composer composer) {
        return composer.consume(TypographyLocals.localTypography);
    }
}
