/*
 * Forwarder for material3 AlertDialog-Oix01E0 in its R8-trimmed shape: icon was removed, so the
 * values go back in as (…, dismissButton, icon = null, title, text, …); the caller's ints pass on.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogBlock {
    private DialogBlock() {
    }

    public static void show(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton,
            Function2 title, Function2 text, Shape shape, long containerColor, long iconContentColor, long titleContentColor,
            long textContentColor, float tonalElevation, DialogProperties properties, Composer composer, int changed, int changed1,
            int defaults) {
        SheetsMirrorsKt.alertDialog(onDismissRequest, confirmButton, modifier, dismissButton, null, title, text, shape, containerColor,
                iconContentColor, titleContentColor, textContentColor, tonalElevation, properties, composer, changed, changed1, defaults);
    }
}
