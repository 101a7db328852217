/*
 * R8 outlines of the sheets: setCompositeHash = key-hash step plus reconcile of the inlined Layout;
 * rememberInteractionSource = remember { MutableInteractionSource() }.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static void setCompositeHash(int keyHash, Composer composer, Function2 setKeyHash, Composer sameComposer, Function1 reconcile) {
        KeyHashes.apply(keyHash, composer, setKeyHash, sameComposer, reconcile);
    }

    public static MutableInteractionSource rememberInteractionSource(Composer composer) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = InteractionSourceKt.MutableInteractionSource();
            composer.updateRememberedValue(value);
        }
        return (MutableInteractionSource) value;
    }
}
