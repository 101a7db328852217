/*
 * Shared defaults: the outline-variant color token and a stroke width of 1.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public abstract class ThemeDefaults {

    public static final ColorSchemeKeyTokens outlineVariantColor = ColorSchemeKeyTokens.OutlineVariant;

    public static final float defaultStrokeWidth = (float) 1.0;
}
