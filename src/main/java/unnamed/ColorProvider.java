/*
 * Colour source of ThemeColors: keeps the colour scheme ThemeColors is built from. Only the member
 * ThemeColors calls.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;

public final class ColorProvider {
    public final ColorScheme source;

    public ColorProvider(ColorScheme source) {
        this.source = source;
    }
}
