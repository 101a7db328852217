/*
 * Shared defaults: the outline-variant color token and a stroke width of 1.
 */
package unnamed;

public abstract class ThemeDefaults {

    public static final ColorToken outlineVariantColor = ColorToken.OutlineVariant;

    public static final float defaultStrokeWidth = (float) 1.0;
}
