/* Merged composable lambdas. Kind 5: the repeat dialog's confirm button. */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Acts as a composable lambda taking a composer and the changed bit flags; kind selects which body
 * runs.
 */
public final class AnimatedContentBlock implements Function2 {
    public final MutableState<Boolean> shown;
    public final int kind;

    public AnimatedContentBlock(MutableState<Boolean> shown, int kind) {
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 5:
                // When the low two bits of changed equal 2, for example changed = 2, the first
                // argument is false and the composer may skip the body and jump to the group's
                // end.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    SheetsMirrorsKt.sheetDialogConfirm(shown, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 5 is a programming error.
                throw new IllegalStateException("AnimatedContentBlock kind " + kind);
        }
    }
}
