/*
 * Forwarder for material3 Text-Nvy7gAk in its R8-trimmed shape (15 values): puts back the removed
 * fontStyle, fontFamily and textDecoration as null and passes the caller's changed/default ints on
 * unchanged to the 18-parameter mirror (SheetsMirrors.kt).
 */
package unnamed;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import kotlin.jvm.functions.Function1;

public final class TextDisplay {
    private TextDisplay() {
    }

    public static void Text(String text, Modifier modifier, long color, Object autoSize, long fontSize, Object fontWeight,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        SheetsMirrorsKt.materialText(text, modifier, color, (TextAutoSize) autoSize, fontSize, null, (FontWeight) fontWeight, null,
                letterSpacing, null, (TextAlign) textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
                composer, changed, changed1, defaults);
    }
}
