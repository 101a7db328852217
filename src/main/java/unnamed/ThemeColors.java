/*
 * Theme palette holder: seven fixed color tokens, primary through onSurface, plus a ColorProvider
 * built from the given ThemeSource. The tokens are the same for every instance; only the provider
 * depends on the constructor argument.
 */
package unnamed;

public final class ThemeColors {
    public final ColorToken primaryColor = ColorToken.PRIMARY;
    public final ColorToken secondaryColor = ColorToken.SECONDARY;
    public final ColorToken tertiaryColor = ColorToken.TERTIARY;
    public final ColorToken surfaceColor = ColorToken.SURFACE;
    public final ColorToken backgroundColor = ColorToken.BACKGROUND;
    public final ColorToken errorColor = ColorToken.ERROR;
    public final ColorToken onSurfaceColor = ColorToken.ON_SURFACE;
    public final ColorProvider provider;

    public ThemeColors(ThemeSource source) {
        this.provider = new ColorProvider(source);
    }
}
