/*
 * The app's typography as read by field: a snapshot of the material3 Typography that
 * MaterialTheme provides (TypographyLocals.localTypography computes it from LocalTypography).
 */
package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;

public final class AppTypography {
    public final TextStyle headlineSmall;
    public final TextStyle titleLarge;
    public final TextStyle titleMedium;
    public final TextStyle bodyLarge;
    public final TextStyle bodyMedium;
    public final TextStyle bodySmall;
    public final TextStyle labelLarge;
    /** The sheets' label, title and body styles. */
    public final TextStyle labelStyle;
    public final TextStyle titleStyle;
    public final TextStyle bodyStyle;

    public AppTypography(Typography typography) {
        this.headlineSmall = typography.getHeadlineSmall();
        this.titleLarge = typography.getTitleLarge();
        this.titleMedium = typography.getTitleMedium();
        this.bodyLarge = typography.getBodyLarge();
        this.bodyMedium = typography.getBodyMedium();
        this.bodySmall = typography.getBodySmall();
        this.labelLarge = typography.getLabelLarge();
        this.labelStyle = typography.getLabelLarge();
        this.titleStyle = typography.getTitleMedium();
        this.bodyStyle = typography.getBodyLarge();
    }
}
