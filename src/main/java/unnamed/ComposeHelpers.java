/*
 * rememberInteractionSource = remember { MutableInteractionSource() }, as the sheets call it.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    /**
     * Reads the composer's current remembered slot; only when it still holds Composer's empty
     * marker, as on first composition, is a new MutableInteractionSource created and stored, so
     * recompositions get back the same instance.
     */
    public static MutableInteractionSource rememberInteractionSource(Composer composer) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = InteractionSourceKt.MutableInteractionSource();
            composer.updateRememberedValue(value);
        }
        return (MutableInteractionSource) value;
    }
}
