/*
 * Forwarder for the clickable material3 Surface-o_FOJdg in its R8-trimmed shape: puts back the
 * removed interactionSource (null) and changed1 (0), passes changed and the default mask on.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipFactory {
    private ChipFactory() {
    }

    public static void create(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, long color, long contentColor,
            float tonalElevation, float shadowElevation, BorderStroke border, Function2 content, Composer composer, int changed, int defaults) {
        SheetsMirrorsKt.clickableSurface(onClick, modifier, enabled, shape, color, contentColor, tonalElevation, shadowElevation,
                border, null, content, composer, changed, 0, defaults);
    }
}
