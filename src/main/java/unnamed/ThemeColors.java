/*
 * Theme palette holder: seven fixed color tokens, primary through onSurface, plus a ColorProvider
 * built from the given ColorScheme. The tokens are the same for every instance; only the provider
 * depends on the constructor argument.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ThemeColors {
    public final ColorSchemeKeyTokens primaryColor = ColorSchemeKeyTokens.Primary;
    public final ColorSchemeKeyTokens secondaryColor = ColorSchemeKeyTokens.Secondary;
    public final ColorSchemeKeyTokens tertiaryColor = ColorSchemeKeyTokens.Tertiary;
    public final ColorSchemeKeyTokens surfaceColor = ColorSchemeKeyTokens.Surface;
    public final ColorSchemeKeyTokens backgroundColor = ColorSchemeKeyTokens.Background;
    public final ColorSchemeKeyTokens errorColor = ColorSchemeKeyTokens.Error;
    public final ColorSchemeKeyTokens onSurfaceColor = ColorSchemeKeyTokens.OnSurface;
    public final ColorProvider provider;

    public ThemeColors(ColorScheme source) {
        this.provider = new ColorProvider(source);
    }
}
