/*
 * Forwarders for material3 buttons in their R8-trimmed shapes (the removed arguments go back as
 * null, the caller's ints are passed on): button/outlinedButton/textButton = Button /
 * OutlinedButton / TextButton; iconButton = the 1.4 IconButton with shape.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.foundation.BorderStroke;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Static forwarders that take their style arguments as Object, cast each one to its material3
 * type, and call ButtonKt or IconButtonKt. They put null in the slots no caller supplies and pass
 * the composer and change flags through unchanged. An argument of the wrong type fails with a
 * ClassCastException at its cast, before the library is reached.
 */
public final class ListPicker {
    private ListPicker() {
    }

    public static void button(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Function3 content, Composer composer, int changed, int defaults) {
        // The two nulls fill contentPadding and interactionSource, the slots between border and
        // content.
        ButtonKt.Button(onClick, modifier, enabled, (Shape) shape, (ButtonColors) colors, (ButtonElevation) elevation,
                (BorderStroke) border, null, null, content, composer, changed, defaults);
    }

    /** R8 removed the default mask too: everything after enabled takes its default. */
    public static void outlinedButton(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Function3 content, Composer composer, int changed) {
        // 510 is binary 111111110: bits 1 to 8 are set, and bit 0, for onClick, is clear.
        ButtonKt.OutlinedButton(onClick, modifier, enabled, (Shape) shape, (ButtonColors) colors, (ButtonElevation) elevation,
                (BorderStroke) border, null, null, content, composer, changed, 510);
    }

    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Function3 content, Composer composer, int changed, int defaults) {
        // This takes no border from the caller, so its three nulls fill border, contentPadding and
        // interactionSource.
        ButtonKt.TextButton(onClick, modifier, enabled, (Shape) shape, (ButtonColors) colors, (ButtonElevation) elevation,
                null, null, null, content, composer, changed, defaults);
    }

    public static void iconButton(Function0 onClick, Modifier modifier, boolean enabled, Object colors, Object interactionSource,
            Function2 content, Composer composer, int changed, int defaults) {
        // The null goes to shape, which in this IconButton overload comes after interactionSource.
        // The content here is a two-argument function, unlike the three-argument content of the
        // buttons above.
        IconButtonKt.IconButton(onClick, modifier, enabled, (IconButtonColors) colors, (MutableInteractionSource) interactionSource,
                null, content, composer, changed, defaults);
    }
}
