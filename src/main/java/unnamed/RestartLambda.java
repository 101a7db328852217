/*
 * Restart block DialogLayout.Content registers with its recompose scope (a merged restart lambda;
 * kind 5 is the only one built): it runs Content again with the changed flags it was first
 * called with, marked as forced.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RestartLambda implements Function2<Composer, Integer, Unit> {
    private final DialogLayout owner;
    private final int changed;
    private final int kind;

    public RestartLambda(DialogLayout owner, int changed, int kind) {
        this.owner = owner;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // kind 5: DialogLayout.Content
        owner.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
