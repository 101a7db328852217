/* Merged composable lambdas (ColumnScope content). Kind 4: the repeat card's two-option row. */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TabRowBuilder implements Function3 {
    public final int kind;
    public final List<String> labels;
    /**
     * Shared with sheetTabRow together with labels, so the row reads and writes the same state its
     * caller holds.
     */
    public final MutableState<Boolean> selected;

    public TabRowBuilder(int kind, List<String> labels, MutableState<Boolean> selected) {
        this.kind = kind;
        this.labels = labels;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 4:
                // The row is composed unless changed & 17 equals 16: for example, changed 16 skips
                // to the group end, while 0 or 17 composes; bit 0 is also handed on to
                // shouldExecute.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    SheetsMirrorsKt.sheetTabRow(labels, selected, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Only kind 4 has a body; any other kind throws instead of returning Unit.
            default:
                throw new IllegalStateException("TabRowBuilder kind " + kind);
        }
    }
}
